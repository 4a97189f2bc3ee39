/*
 * Binds the pop_jd_product_share layout, a ConstraintLayout root, to fourteen child views: two
 * inner ConstraintLayouts, a NestedScrollView, three images and eight text views. inflate builds
 * the tree from the layout and forwards its root to bind, which looks up each id in a fixed order
 * and builds the binding only once every one has been found. Views at any depth below the root are
 * found, since each lookup searches the root's children and all their descendants. A missing view
 * stops bind with a NullPointerException naming the first absent id, and the ids after it are not
 * searched.
 */
package com.solvirel.ldz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.solvirel.ldz.R;

public final class PopJdProductShareBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot; it is the view handed to bind, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clBottomContent;

    @NonNull
    public final ConstraintLayout clProductInfoContent;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final AppCompatImageView ivCode;

    /**
     * Unlike the AppCompatImageView fields, a Material ShapeableImageView, which can clip its
     * content to a shape appearance; the view under iv_product_image must be that class.
     */
    @NonNull
    public final ShapeableImageView ivProductImage;

    /**
     * A NestedScrollView accepts a single direct child, so any scrolling content sits inside one
     * container under it.
     */
    @NonNull
    public final NestedScrollView nsvScrollContent;

    @NonNull
    public final MaterialTextView tvBottomTitle;

    @NonNull
    public final MaterialTextView tvCopyText;

    @NonNull
    public final MaterialTextView tvProductCurrentPrice;

    @NonNull
    public final MaterialTextView tvProductOriginalPrice;

    @NonNull
    public final MaterialTextView tvProductSalesVolume;

    @NonNull
    public final MaterialTextView tvProductTitle;

    @NonNull
    public final MaterialTextView tvSavePicture;

    @NonNull
    public final MaterialTextView tvText;

    private PopJdProductShareBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clBottomContent,
            @NonNull ConstraintLayout clProductInfoContent, @NonNull AppCompatImageView ivClose,
            @NonNull AppCompatImageView ivCode, @NonNull ShapeableImageView ivProductImage,
            @NonNull NestedScrollView nsvScrollContent, @NonNull MaterialTextView tvBottomTitle,
            @NonNull MaterialTextView tvCopyText, @NonNull MaterialTextView tvProductCurrentPrice,
            @NonNull MaterialTextView tvProductOriginalPrice,
            @NonNull MaterialTextView tvProductSalesVolume,
            @NonNull MaterialTextView tvProductTitle, @NonNull MaterialTextView tvSavePicture,
            @NonNull MaterialTextView tvText) {
        this.rootView = rootView;
        this.clBottomContent = clBottomContent;
        this.clProductInfoContent = clProductInfoContent;
        this.ivClose = ivClose;
        this.ivCode = ivCode;
        this.ivProductImage = ivProductImage;
        this.nsvScrollContent = nsvScrollContent;
        this.tvBottomTitle = tvBottomTitle;
        this.tvCopyText = tvCopyText;
        this.tvProductCurrentPrice = tvProductCurrentPrice;
        this.tvProductOriginalPrice = tvProductOriginalPrice;
        this.tvProductSalesVolume = tvProductSalesVolume;
        this.tvProductTitle = tvProductTitle;
        this.tvSavePicture = tvSavePicture;
        this.tvText = tvText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout type, narrowing the View declared by ViewBinding, so no
        // cast is needed for layout methods.
        return rootView;
    }

    @NonNull
    public static PopJdProductShareBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's layout_ attributes produce no LayoutParams, and the caller
        // must attach the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopJdProductShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is kept false so inflate returns the root itself; parent, when given, only
        // supplies LayoutParams of its own type.
        View root = inflater.inflate(R.layout.pop_jd_product_share, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so a missing view throws with the root already inside parent.
        return bind(root);
    }

    @NonNull
    public static PopJdProductShareBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id for the error message.
        int id;
        // Each check sets id before its lookup, so the break always carries the failing id.
        // Example: if the first five lookups succeed and nsv_scroll_content is absent, id holds
        // R.id.nsv_scroll_content, the eight text-view lookups never run, and the message names
        // that one id.
        missingId: {
            id = R.id.cl_bottom_content;
            ConstraintLayout clBottomContent = ViewBindings.findChildViewById(rootView, id);
            if (clBottomContent == null) {
                break missingId;
            }

            id = R.id.cl_product_info_content;
            ConstraintLayout clProductInfoContent = ViewBindings.findChildViewById(rootView, id);
            if (clProductInfoContent == null) {
                break missingId;
            }

            id = R.id.iv_close;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_code;
            AppCompatImageView ivCode = ViewBindings.findChildViewById(rootView, id);
            if (ivCode == null) {
                break missingId;
            }

            id = R.id.iv_product_image;
            // findChildViewById returns the declared type, so a plain ImageView at this id fails
            // with a ClassCastException instead of the missing-view message.
            ShapeableImageView ivProductImage = ViewBindings.findChildViewById(rootView, id);
            if (ivProductImage == null) {
                break missingId;
            }

            id = R.id.nsv_scroll_content;
            // Found like any other view even though it scrolls; scrolling has no effect on the
            // lookup.
            NestedScrollView nsvScrollContent = ViewBindings.findChildViewById(rootView, id);
            if (nsvScrollContent == null) {
                break missingId;
            }

            id = R.id.tv_bottom_title;
            MaterialTextView tvBottomTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBottomTitle == null) {
                break missingId;
            }

            id = R.id.tv_copy_text;
            MaterialTextView tvCopyText = ViewBindings.findChildViewById(rootView, id);
            if (tvCopyText == null) {
                break missingId;
            }

            id = R.id.tv_product_current_price;
            MaterialTextView tvProductCurrentPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvProductCurrentPrice == null) {
                break missingId;
            }

            id = R.id.tv_product_original_price;
            MaterialTextView tvProductOriginalPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvProductOriginalPrice == null) {
                break missingId;
            }

            id = R.id.tv_product_sales_volume;
            MaterialTextView tvProductSalesVolume = ViewBindings.findChildViewById(rootView, id);
            if (tvProductSalesVolume == null) {
                break missingId;
            }

            id = R.id.tv_product_title;
            MaterialTextView tvProductTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvProductTitle == null) {
                break missingId;
            }

            id = R.id.tv_save_picture;
            MaterialTextView tvSavePicture = ViewBindings.findChildViewById(rootView, id);
            if (tvSavePicture == null) {
                break missingId;
            }

            id = R.id.tv_text;
            MaterialTextView tvText = ViewBindings.findChildViewById(rootView, id);
            if (tvText == null) {
                break missingId;
            }

            // Casts the root to ConstraintLayout; any other root element type throws a
            // ClassCastException after all fourteen lookups have passed.
            return new PopJdProductShareBinding((ConstraintLayout) rootView, clBottomContent,
                    clProductInfoContent, ivClose, ivCode, ivProductImage, nsvScrollContent,
                    tvBottomTitle, tvCopyText, tvProductCurrentPrice, tvProductOriginalPrice,
                    tvProductSalesVolume, tvProductTitle, tvSavePicture, tvText);
        }
        // getResourceName renders the failing id as package:id/entry, ending in id/tv_text when
        // only the last view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // Missing views surface as a NullPointerException, so callers that want to handle them
        // must catch that class.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

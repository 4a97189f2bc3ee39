/*
 * Holds typed references to the views of the pop_contribution_value_show_new layout, so callers
 * reach them without repeated id lookups. Both inflate overloads build the view tree from that
 * layout and pass its root to bind, which is also the entry point when the tree already exists.
 * bind resolves twenty views by id in a fixed order and calls the private constructor only after
 * all of them are found, so a binding object never exists with a missing view. The layout's root
 * must be a ConstraintLayout, and getRoot returns that same instance.
 */
package com.solvirel.ldz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anythink.nativead.api.ATNativeAdView;
import com.google.android.material.textview.MaterialTextView;
import com.solvirel.ldz.R;

public final class PopContributionValueShowNewBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot; it is the same view object passed to bind, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clBottomContent;

    @NonNull
    public final ConstraintLayout clContent;

    /**
     * Declared as ATNativeAdView, so the view under fl_ad_content must be that class or a
     * subclass; a view of another type fails with a ClassCastException in bind rather than with
     * the missing-view message.
     */
    @NonNull
    public final ATNativeAdView flAdContent;

    /**
     * A ConstraintLayout Group draws nothing itself; setting its visibility applies to every view
     * it references, so one call shows or hides that whole set together.
     */
    @NonNull
    public final Group groupEnhanceTips;

    @NonNull
    public final AppCompatImageView ivActiveDetails;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final AppCompatImageView ivGoImprove;

    @NonNull
    public final AppCompatImageView ivGoImproveTag;

    @NonNull
    public final AppCompatImageView ivProgressNode1;

    @NonNull
    public final AppCompatImageView ivProgressNode2;

    @NonNull
    public final AppCompatImageView ivProgressNode3;

    @NonNull
    public final AppCompatImageView ivUnderstood;

    /**
     * A platform ProgressBar, unlike the AppCompat and Material widgets beside it.
     */
    @NonNull
    public final ProgressBar pbTargetReachedProgress;

    @NonNull
    public final MaterialTextView tvContent;

    @NonNull
    public final MaterialTextView tvProgressNode1;

    @NonNull
    public final MaterialTextView tvProgressNode2;

    @NonNull
    public final MaterialTextView tvProgressNode3;

    @NonNull
    public final MaterialTextView tvSubsidyText;

    @NonNull
    public final MaterialTextView tvTitle;

    /**
     * Typed as plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View vvBg;

    private PopContributionValueShowNewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clBottomContent, @NonNull ConstraintLayout clContent,
            @NonNull ATNativeAdView flAdContent, @NonNull Group groupEnhanceTips,
            @NonNull AppCompatImageView ivActiveDetails, @NonNull AppCompatImageView ivClose,
            @NonNull AppCompatImageView ivGoImprove, @NonNull AppCompatImageView ivGoImproveTag,
            @NonNull AppCompatImageView ivProgressNode1, @NonNull AppCompatImageView ivProgressNode2,
            @NonNull AppCompatImageView ivProgressNode3, @NonNull AppCompatImageView ivUnderstood,
            @NonNull ProgressBar pbTargetReachedProgress, @NonNull MaterialTextView tvContent,
            @NonNull MaterialTextView tvProgressNode1, @NonNull MaterialTextView tvProgressNode2,
            @NonNull MaterialTextView tvProgressNode3, @NonNull MaterialTextView tvSubsidyText,
            @NonNull MaterialTextView tvTitle, @NonNull View vvBg) {
        this.rootView = rootView;
        this.clBottomContent = clBottomContent;
        this.clContent = clContent;
        this.flAdContent = flAdContent;
        this.groupEnhanceTips = groupEnhanceTips;
        this.ivActiveDetails = ivActiveDetails;
        this.ivClose = ivClose;
        this.ivGoImprove = ivGoImprove;
        this.ivGoImproveTag = ivGoImproveTag;
        this.ivProgressNode1 = ivProgressNode1;
        this.ivProgressNode2 = ivProgressNode2;
        this.ivProgressNode3 = ivProgressNode3;
        this.ivUnderstood = ivUnderstood;
        this.pbTargetReachedProgress = pbTargetReachedProgress;
        this.tvContent = tvContent;
        this.tvProgressNode1 = tvProgressNode1;
        this.tvProgressNode2 = tvProgressNode2;
        this.tvProgressNode3 = tvProgressNode3;
        this.tvSubsidyText = tvSubsidyText;
        this.tvTitle = tvTitle;
        this.vvBg = vvBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Overrides the View-returning ViewBinding method with the narrower ConstraintLayout type,
        // so callers get layout methods without casting.
        return rootView;
    }

    @NonNull
    public static PopContributionValueShowNewBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes produce no LayoutParams, and the
        // caller must attach the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopContributionValueShowNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the root's layout_ attributes become LayoutParams for that parent
        // type, while attach stays false so inflate returns the root itself rather than parent;
        // attaching is done separately below.
        View root = inflater.inflate(R.layout.pop_contribution_value_show_new, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // In the attach case bind runs after addView, so if a lookup fails the exception is thrown
        // while the root is already inside parent.
        return bind(root);
    }

    @NonNull
    public static PopContributionValueShowNewBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id for the error message.
        int id;
        // Each failed check jumps straight to the error code after this block, and the return
        // inside it is reached only when all twenty lookups succeed. Example: if cl_bottom_content
        // and cl_content are found but fl_ad_content is not, id holds R.id.fl_ad_content at the
        // break, the remaining seventeen lookups never run, and only that id is reported.
        missingId: {
            id = R.id.cl_bottom_content;
            // findChildViewById searches the root's children and their descendants, not the root
            // view itself, and returns null when no view carries the id.
            ConstraintLayout clBottomContent = ViewBindings.findChildViewById(rootView, id);
            if (clBottomContent == null) {
                break missingId;
            }

            id = R.id.cl_content;
            ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
            if (clContent == null) {
                break missingId;
            }

            id = R.id.fl_ad_content;
            ATNativeAdView flAdContent = ViewBindings.findChildViewById(rootView, id);
            if (flAdContent == null) {
                break missingId;
            }

            // The Group is looked up like any view, so the layout must give it this id even though
            // it only references other views.
            id = R.id.group_enhance_tips;
            Group groupEnhanceTips = ViewBindings.findChildViewById(rootView, id);
            if (groupEnhanceTips == null) {
                break missingId;
            }

            id = R.id.iv_active_details;
            AppCompatImageView ivActiveDetails = ViewBindings.findChildViewById(rootView, id);
            if (ivActiveDetails == null) {
                break missingId;
            }

            id = R.id.iv_close;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_go_improve;
            AppCompatImageView ivGoImprove = ViewBindings.findChildViewById(rootView, id);
            if (ivGoImprove == null) {
                break missingId;
            }

            id = R.id.iv_go_improve_tag;
            AppCompatImageView ivGoImproveTag = ViewBindings.findChildViewById(rootView, id);
            if (ivGoImproveTag == null) {
                break missingId;
            }

            id = R.id.iv_progress_node_1;
            AppCompatImageView ivProgressNode1 = ViewBindings.findChildViewById(rootView, id);
            if (ivProgressNode1 == null) {
                break missingId;
            }

            id = R.id.iv_progress_node_2;
            AppCompatImageView ivProgressNode2 = ViewBindings.findChildViewById(rootView, id);
            if (ivProgressNode2 == null) {
                break missingId;
            }

            id = R.id.iv_progress_node_3;
            AppCompatImageView ivProgressNode3 = ViewBindings.findChildViewById(rootView, id);
            if (ivProgressNode3 == null) {
                break missingId;
            }

            id = R.id.iv_understood;
            AppCompatImageView ivUnderstood = ViewBindings.findChildViewById(rootView, id);
            if (ivUnderstood == null) {
                break missingId;
            }

            id = R.id.pb_target_reached_progress;
            ProgressBar pbTargetReachedProgress = ViewBindings.findChildViewById(rootView, id);
            if (pbTargetReachedProgress == null) {
                break missingId;
            }

            id = R.id.tv_content;
            MaterialTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_progress_node_1;
            MaterialTextView tvProgressNode1 = ViewBindings.findChildViewById(rootView, id);
            if (tvProgressNode1 == null) {
                break missingId;
            }

            id = R.id.tv_progress_node_2;
            MaterialTextView tvProgressNode2 = ViewBindings.findChildViewById(rootView, id);
            if (tvProgressNode2 == null) {
                break missingId;
            }

            id = R.id.tv_progress_node_3;
            MaterialTextView tvProgressNode3 = ViewBindings.findChildViewById(rootView, id);
            if (tvProgressNode3 == null) {
                break missingId;
            }

            id = R.id.tv_subsidy_text;
            MaterialTextView tvSubsidyText = ViewBindings.findChildViewById(rootView, id);
            if (tvSubsidyText == null) {
                break missingId;
            }

            id = R.id.tv_title;
            MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.vv_bg;
            View vvBg = ViewBindings.findChildViewById(rootView, id);
            if (vvBg == null) {
                break missingId;
            }

            // The cast assumes the layout's root element is a ConstraintLayout; any other root
            // type throws a ClassCastException here, after every lookup has already passed.
            return new PopContributionValueShowNewBinding((ConstraintLayout) rootView,
                    clBottomContent, clContent, flAdContent, groupEnhanceTips, ivActiveDetails,
                    ivClose, ivGoImprove, ivGoImproveTag, ivProgressNode1, ivProgressNode2,
                    ivProgressNode3, ivUnderstood, pbTargetReachedProgress, tvContent,
                    tvProgressNode1, tvProgressNode2, tvProgressNode3, tvSubsidyText, tvTitle, vvBg);
        }
        // id still holds the id whose lookup returned null, because the break skips every later
        // assignment; getResourceName turns it into text of the form package:id/entry, ending in
        // id/vv_bg when only that last view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // Missing views surface as a NullPointerException, so code that wants to handle them must
        // catch that class.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

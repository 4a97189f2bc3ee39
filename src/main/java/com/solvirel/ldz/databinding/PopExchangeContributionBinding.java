/*
 * Binds the pop_exchange_contribution layout, whose root is a LinearLayoutCompat rather than a
 * ConstraintLayout, to a button, two images and two text views. inflate turns the layout into a
 * view tree and passes its root to bind; bind resolves btn_exchange, iv_close, iv_tag, tv_tips and
 * tv_title in that order and creates the binding only after all five are found. getRoot returns
 * the LinearLayoutCompat itself, so callers can use its orientation and weight methods without a
 * cast.
 */
package com.solvirel.ldz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.solvirel.ldz.R;

public final class PopExchangeContributionBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * Declared as MaterialButton, so the view under btn_exchange must be that class or a subclass,
     * or bind fails with a ClassCastException.
     */
    @NonNull
    public final MaterialButton btnExchange;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final AppCompatImageView ivTag;

    @NonNull
    public final MaterialTextView tvTips;

    @NonNull
    public final MaterialTextView tvTitle;

    /**
     * Private, so bind is the only path to an instance and every field is set from a lookup that
     * returned non-null.
     */
    private PopExchangeContributionBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull MaterialButton btnExchange, @NonNull AppCompatImageView ivClose,
            @NonNull AppCompatImageView ivTag, @NonNull MaterialTextView tvTips,
            @NonNull MaterialTextView tvTitle) {
        this.rootView = rootView;
        this.btnExchange = btnExchange;
        this.ivClose = ivClose;
        this.ivTag = ivTag;
        this.tvTips = tvTips;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static PopExchangeContributionBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent leaves the root without LayoutParams until the caller attaches it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopExchangeContributionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is always false here, so inflate returns the root rather than parent, and bind
        // looks up views under the right node.
        View root = inflater.inflate(R.layout.pop_exchange_contribution, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs after any addView, so a failed lookup throws while the root is already attached.
        return bind(root);
    }

    @NonNull
    public static PopExchangeContributionBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id for the error message.
        int id;
        // Lookups stop at the first null. Example: with btn_exchange and iv_close present but
        // iv_tag absent, id is R.id.iv_tag at the break, tv_tips and tv_title are never searched,
        // and the message names iv_tag only.
        missingId: {
            id = R.id.btn_exchange;
            MaterialButton btnExchange = ViewBindings.findChildViewById(rootView, id);
            if (btnExchange == null) {
                break missingId;
            }

            id = R.id.iv_close;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_tag;
            AppCompatImageView ivTag = ViewBindings.findChildViewById(rootView, id);
            if (ivTag == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            MaterialTextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            id = R.id.tv_title;
            MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a LinearLayoutCompat; a different
            // root type throws a ClassCastException here.
            return new PopExchangeContributionBinding((LinearLayoutCompat) rootView, btnExchange,
                    ivClose, ivTag, tvTips, tvTitle);
        }
        // id is the value set just before the failing lookup; getResourceName renders it as
        // package:id/entry for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the pop_customer_service layout, a ConstraintLayout root holding a close image and two
 * text views. inflate builds the tree from the layout and hands its root to bind, which looks up
 * iv_close, tv_text and tv_title in that order and builds the binding only when all three exist.
 * On the first missing view it throws a NullPointerException naming that id, and the views after
 * it are not checked.
 */
package com.solvirel.ldz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.solvirel.ldz.R;

public final class PopCustomerServiceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final MaterialTextView tvText;

    @NonNull
    public final MaterialTextView tvTitle;

    private PopCustomerServiceBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivClose, @NonNull MaterialTextView tvText,
            @NonNull MaterialTextView tvTitle) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.tvText = tvText;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root as ConstraintLayout, narrowing the View type declared by ViewBinding.
        return rootView;
    }

    @NonNull
    public static PopCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes produce no LayoutParams until the caller
        // attaches it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopCustomerServiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false makes inflate return the root itself; passing parent still
        // gives the root LayoutParams suited to it.
        View root = inflater.inflate(R.layout.pop_customer_service, parent, false);
        // attachToParent true with a null parent throws a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopCustomerServiceBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id for the error message.
        int id;
        // Example: if iv_close is found but tv_text is not, id is R.id.tv_text at the break and
        // tv_title is never looked up.
        missingId: {
            id = R.id.iv_close;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tv_text;
            MaterialTextView tvText = ViewBindings.findChildViewById(rootView, id);
            if (tvText == null) {
                break missingId;
            }

            id = R.id.tv_title;
            MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws after all three lookups
            // succeed.
            return new PopCustomerServiceBinding((ConstraintLayout) rootView, ivClose, tvText,
                    tvTitle);
        }
        // getResourceName gives text of the form package:id/entry for the id that failed, here one
        // of the three checked above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps the activity_order_confirm layout, exposing only its ConstraintLayout root. inflate
 * creates the tree and bind wraps it with no ID lookups, so there is no missing-view check and no
 * NullPointerException path.
 */
package com.solvirel.ldz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solvirel.ldz.R;

/**
 * Binding for R.layout.activity_order_confirm; the screen's code reads no view of it.
 */
public final class ActivityOrderConfirmBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityOrderConfirmBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOrderConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated with parent for its layout params and added by addView only when
     * attachToParent is true, which then needs a non-null parent.
     */
    @NonNull
    public static ActivityOrderConfirmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_order_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Any root view is accepted if it is a ConstraintLayout; any other type throws
     * ClassCastException at this cast.
     */
    @NonNull
    public static ActivityOrderConfirmBinding bind(@NonNull View rootView) {
        return new ActivityOrderConfirmBinding((ConstraintLayout) rootView);
    }
}

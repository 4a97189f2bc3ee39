/*
 * Binds the pop_conversation_menu layout, whose root is a ConstraintLayout, to its single
 * RecyclerView child rv_list. inflate builds the tree from the layout and passes its root to bind;
 * bind throws if rv_list is absent, so a returned binding always holds a non-null list.
 */
package com.solvirel.ldz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvirel.ldz.R;

public final class PopConversationMenuBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvList;

    private PopConversationMenuBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView rvList) {
        this.rootView = rootView;
        this.rvList = rvList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopConversationMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopConversationMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies LayoutParams only; attaching happens below so bind receives the inflated
        // root rather than parent.
        View root = inflater.inflate(R.layout.pop_conversation_menu, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopConversationMenuBinding bind(@NonNull View rootView) {
        // With one required view no labeled block is needed; the error message is built directly
        // inside the null check.
        int id = R.id.rv_list;
        RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
        if (rvList == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Throws a ClassCastException if the layout's root is not a ConstraintLayout.
        return new PopConversationMenuBinding((ConstraintLayout) rootView, rvList);
    }
}

/*
 * Binds the list row for adding a group member, exposing its root, add icon and label. inflate
 * creates the tree and passes its root to bind. bind uses the root as the item container and looks
 * up the icon and label by their camel-case ids, throwing at the first one missing.
 */
package com.solvirel.ldz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvirel.ldz.R;

public final class ItemChatGroupAddMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same view as rootView, because bind stores the cast root in both fields.
   */
  @NonNull
  public final ConstraintLayout clItem;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final TextView tvAddMember;

  /**
   * Private so that only bind, after its null checks, creates instances.
   */
  private ItemChatGroupAddMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItem, @NonNull ImageView ivAdd, @NonNull TextView tvAddMember) {
    this.rootView = rootView;
    this.clItem = clItem;
    this.ivAdd = ivAdd;
    this.tvAddMember = tvAddMember;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatGroupAddMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatGroupAddMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. If attachToParent is true, parent must be non-null for the addView
    // below.
    View root = inflater.inflate(R.layout.item_chat_group_add_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatGroupAddMemberBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Casting the root first means a root of any other type throws ClassCastException before the
      // child lookups.
      ConstraintLayout clItem = (ConstraintLayout) rootView;

      // The ids here are camel-case, unlike the snake_case ids in the chat message rows, so
      // renaming them in the layout must be matched here.
      id = R.id.ivAdd;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.tvAddMember;
      TextView tvAddMember = ViewBindings.findChildViewById(rootView, id);
      if (tvAddMember == null) {
        break missingId;
      }

      // Reached only when both children were found, so no field of the new binding is null.
      return new ItemChatGroupAddMemberBinding((ConstraintLayout) rootView, clItem, ivAdd,
          tvAddMember);
    }
    // id still holds whichever of ivAdd or tvAddMember was not found; it is converted to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the item_chat_group_homework_manage_completed_list layout: a
 * ConstraintLayout root, exposed as clItem and via getRoot, with two text views tv_name and
 * tv_state. Both inflate overloads end in bind. bind checks tv_name, then tv_state, and throws
 * NullPointerException naming the first one missing.
 */
package com.solvirel.ldz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.solvirel.ldz.R;

public final class ItemChatGroupHomeworkManageCompletedListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind passes the cast root for both constructor parameters.
   */
  @NonNull
  public final ConstraintLayout clItem;

  @NonNull
  public final MaterialTextView tvName;

  @NonNull
  public final MaterialTextView tvState;

  private ItemChatGroupHomeworkManageCompletedListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItem, @NonNull MaterialTextView tvName,
      @NonNull MaterialTextView tvState) {
    this.rootView = rootView;
    this.clItem = clItem;
    this.tvName = tvName;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatGroupHomeworkManageCompletedListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent only supplies LayoutParams because false goes to the inflater. Attachment
   * happens via addView, so attachToParent true requires a non-null parent.
   */
  @NonNull
  public static ItemChatGroupHomeworkManageCompletedListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_group_homework_manage_completed_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatGroupHomeworkManageCompletedListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // Casting the root first means a root of another type fails with ClassCastException before
      // either child is searched for.
      ConstraintLayout clItem = (ConstraintLayout) rootView;

      id = R.id.tv_name;
      MaterialTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_state;
      MaterialTextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      return new ItemChatGroupHomeworkManageCompletedListBinding((ConstraintLayout) rootView,
          clItem, tvName, tvState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

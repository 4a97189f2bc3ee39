/*
 * Gives typed access to the children of the pop_chat_group_join layout through public final
 * fields. inflate builds the hierarchy and passes its root to bind, which looks up each child by
 * ID, fails fast on the first one it cannot find, and otherwise builds the instance through the
 * private constructor. Because of that, no field of a returned instance is ever null.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.solvirel.ldz.R;

public final class PopChatGroupJoinBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; bind's cast means the layout's root must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ShapeableImageView ivGroupAvatar;

  @NonNull
  public final MaterialButton tvCancel;

  @NonNull
  public final MaterialButton tvConfirm;

  @NonNull
  public final MaterialTextView tvGroupId;

  @NonNull
  public final MaterialTextView tvGroupName;

  @NonNull
  public final MaterialTextView tvTitle;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private PopChatGroupJoinBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ShapeableImageView ivGroupAvatar, @NonNull MaterialButton tvCancel,
      @NonNull MaterialButton tvConfirm, @NonNull MaterialTextView tvGroupId,
      @NonNull MaterialTextView tvGroupName, @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivGroupAvatar = ivGroupAvatar;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvGroupId = tvGroupId;
    this.tvGroupName = tvGroupName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent, so the result is not attached anywhere.
   */
  @NonNull
  public static PopChatGroupJoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopChatGroupJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here so that the call returns the inflated root itself; attaching, if asked
    // for, happens on the next lines.
    View root = inflater.inflate(R.layout.pop_chat_group_join, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopChatGroupJoinBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Each failed lookup breaks out with id set to that view's ID. For example, if divider is
    // present but iv_group_avatar is missing, the error names iv_group_avatar and the remaining
    // views are never looked up.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_group_avatar;
      ShapeableImageView ivGroupAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupAvatar == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      MaterialButton tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      MaterialButton tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_group_id;
      MaterialTextView tvGroupId = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupId == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      MaterialTextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only after all seven lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new PopChatGroupJoinBinding((ConstraintLayout) rootView, divider, ivGroupAvatar,
          tvCancel, tvConfirm, tvGroupId, tvGroupName, tvTitle);
    }
    // Converts the ID into a readable resource name, so the exception message shows which view was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the pop_chat_group_password_join layout. inflate creates
 * the hierarchy, optionally adds it to a parent, and delegates to bind. bind resolves the children
 * in a fixed order and either returns a fully populated instance through the private constructor
 * or throws NullPointerException naming the first ID it could not find.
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

public final class PopChatGroupPasswordJoinBinding implements ViewBinding {
  /**
   * Exposed by getRoot; bind casts the incoming root to ConstraintLayout, so a layout with another
   * root type cannot be bound.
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
  public final MaterialTextView tvGroupName;

  @NonNull
  public final MaterialTextView tvGroupPassword;

  @NonNull
  public final MaterialTextView tvTitle;

  /**
   * Private, so every instance comes from bind with all seven child views already resolved.
   */
  private PopChatGroupPasswordJoinBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull ShapeableImageView ivGroupAvatar,
      @NonNull MaterialButton tvCancel, @NonNull MaterialButton tvConfirm,
      @NonNull MaterialTextView tvGroupName, @NonNull MaterialTextView tvGroupPassword,
      @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivGroupAvatar = ivGroupAvatar;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvGroupName = tvGroupName;
    this.tvGroupPassword = tvGroupPassword;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, leaving the caller to place the root.
   */
  @NonNull
  public static PopChatGroupPasswordJoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopChatGroupPasswordJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout root instead of the
    // parent, so bind always receives the root of this layout.
    View root = inflater.inflate(R.layout.pop_chat_group_password_join, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent has to be non-null, since this call dereferences it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopChatGroupPasswordJoinBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // The order of the lookups decides which ID is reported. If all views up to tv_group_name
    // exist but tv_group_password does not, id still holds R.id.tv_group_password when the break
    // leaves the block.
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

      id = R.id.tv_group_name;
      MaterialTextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tv_group_password;
      MaterialTextView tvGroupPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupPassword == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after every lookup is non-null; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new PopChatGroupPasswordJoinBinding((ConstraintLayout) rootView, divider, ivGroupAvatar,
          tvCancel, tvConfirm, tvGroupName, tvGroupPassword, tvTitle);
    }
    // The name is built from id as it was at the break, so it always matches the first missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the item_chat_group_homework_submit_pop_image layout: its
 * ConstraintLayout root, exposed both as clItem and through getRoot, with the iv_delete and
 * iv_image children. Both inflate overloads finish in bind. bind looks up iv_delete, then
 * iv_image, and throws NullPointerException naming the first missing one.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.solvirel.ldz.R;

public final class ItemChatGroupHomeworkSubmitPopImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, since bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout clItem;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final ShapeableImageView ivImage;

  private ItemChatGroupHomeworkSubmitPopImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItem, @NonNull AppCompatImageView ivDelete,
      @NonNull ShapeableImageView ivImage) {
    this.rootView = rootView;
    this.clItem = clItem;
    this.ivDelete = ivDelete;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatGroupHomeworkSubmitPopImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * false is passed to the inflater, so a given parent only supplies LayoutParams. The view is
   * attached by addView afterwards, which requires a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ItemChatGroupHomeworkSubmitPopImageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_group_homework_submit_pop_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatGroupHomeworkSubmitPopImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // The root doubles as clItem, and this cast rejects a root that is not a ConstraintLayout
      // before any child lookup runs.
      ConstraintLayout clItem = (ConstraintLayout) rootView;

      id = R.id.iv_delete;
      AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      // Reached only after iv_delete was found, so a failure at this point names iv_image in the
      // message.
      id = R.id.iv_image;
      ShapeableImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      return new ItemChatGroupHomeworkSubmitPopImageBinding((ConstraintLayout) rootView, clItem,
          ivDelete, ivImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

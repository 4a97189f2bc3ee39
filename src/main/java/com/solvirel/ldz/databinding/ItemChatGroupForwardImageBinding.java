/*
 * Holds typed references to the item_chat_group_forward_image layout: its ConstraintLayout root,
 * exposed both as clItem and through getRoot, plus the iv_delete and iv_image children. Both
 * inflate overloads end in bind, which looks the two children up in that order. It throws
 * NullPointerException naming the first one that is missing.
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

public final class ItemChatGroupForwardImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the private rootView; bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout clItem;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final ShapeableImageView ivImage;

  private ItemChatGroupForwardImageBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemChatGroupForwardImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent only supplies LayoutParams, because false is passed to the inflater. Attaching
   * is done by addView afterwards, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ItemChatGroupForwardImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_group_forward_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatGroupForwardImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // If iv_delete is absent, the break leaves id holding iv_delete, so the message names it even
    // when iv_image is absent too. The root cast runs before either lookup and rejects a root that
    // is not a ConstraintLayout.
    missingId: {
      ConstraintLayout clItem = (ConstraintLayout) rootView;

      id = R.id.iv_delete;
      AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ShapeableImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      return new ItemChatGroupForwardImageBinding((ConstraintLayout) rootView, clItem, ivDelete,
          ivImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the menu item layout, a ConstraintLayout root holding an image view and a text view. The
 * root doubles as clItem, and bind finds the two children by ID, throwing NullPointerException
 * that names the first absent one; inflate builds the layout and passes it to bind.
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

public final class ItemChatMessageMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clItem;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final MaterialTextView tvText;

  private ItemChatMessageMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItem, @NonNull AppCompatImageView ivImage,
      @NonNull MaterialTextView tvText) {
    this.rootView = rootView;
    this.clItem = clItem;
    this.ivImage = ivImage;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_message_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // clItem is the root view itself, so getRoot and clItem return the same object; a root that
      // is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout clItem = (ConstraintLayout) rootView;

      id = R.id.iv_image;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_text;
      MaterialTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // Reached only after both lookups returned non-null views.
      return new ItemChatMessageMenuBinding((ConstraintLayout) rootView, clItem, ivImage, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

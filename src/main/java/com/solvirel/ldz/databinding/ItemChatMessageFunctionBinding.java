/*
 * Binds the function item layout, whose root is a LinearLayoutCompat holding an image view and a
 * title text view. bind reuses the root as clItem and looks up the two children, throwing
 * NullPointerException with the resource name of the first one that is missing; inflate creates
 * the layout and routes it through bind.
 */
package com.solvirel.ldz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.solvirel.ldz.R;

public final class ItemChatMessageFunctionBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat clItem;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final MaterialTextView tvTitle;

  private ItemChatMessageFunctionBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat clItem, @NonNull AppCompatImageView ivImage,
      @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.clItem = clItem;
    this.ivImage = ivImage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the new root; when attachToParent is true, the
    // root is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.item_chat_message_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageFunctionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // clItem is the root itself, cast rather than looked up, so both fields point to one view; a
      // root of another type throws ClassCastException here.
      LinearLayoutCompat clItem = (LinearLayoutCompat) rootView;

      // id is set before each lookup so the failure path below can name the view that was not
      // found.
      id = R.id.iv_image;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemChatMessageFunctionBinding((LinearLayoutCompat) rootView, clItem, ivImage,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

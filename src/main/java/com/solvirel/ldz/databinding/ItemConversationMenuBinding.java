/*
 * Wraps a ConstraintLayout row that holds an image view and a text view: inflate builds the layout
 * and passes it to bind, which looks up both children by ID and throws if either is absent.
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

public final class ItemConversationMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clItem;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final MaterialTextView tvText;

  private ItemConversationMenuBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemConversationMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConversationMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; addView below attaches the view and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_conversation_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConversationMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so breaking out of this block leaves id holding the
    // first missing view's ID for the error below.
    missingId: {
      // clItem is the root cast, so clItem and getRoot() return the same layout.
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

      return new ItemConversationMenuBinding((ConstraintLayout) rootView, clItem, ivImage, tvText);
    }
    // getResourceName turns the numeric ID into its full resource name, so a missing tv_text is
    // reported by name and not as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

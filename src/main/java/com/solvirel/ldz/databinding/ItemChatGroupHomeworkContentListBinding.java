/*
 * Holds typed references to the item_chat_group_homework_content_list layout: a LinearLayoutCompat
 * root with an image view iv_image and a text view tv_text. inflate inflates the layout and
 * delegates to bind. bind returns a binding only when both children exist and otherwise throws
 * NullPointerException naming the missing id.
 */
package com.solvirel.ldz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.solvirel.ldz.R;

public final class ItemChatGroupHomeworkContentListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ShapeableImageView ivImage;

  @NonNull
  public final MaterialTextView tvText;

  private ItemChatGroupHomeworkContentListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ShapeableImageView ivImage, @NonNull MaterialTextView tvText) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvText = tvText;
  }

  /**
   * Returns the root typed as LinearLayoutCompat, narrowing ViewBinding's View return type so no
   * cast is needed.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatGroupHomeworkContentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatGroupHomeworkContentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_group_homework_content_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatGroupHomeworkContentListBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept so it can be reported by name.
    int id;
    // Here id is written only on a failure path, and every break is preceded by such an
    // assignment. Java's definite-assignment rule needs this so that id can be read after the
    // block.
    missingId: {
      ShapeableImageView ivImage = ViewBindings.findChildViewById(rootView, R.id.iv_image);
      if (ivImage == null) {
        id = R.id.iv_image;
        break missingId;
      }

      MaterialTextView tvText = ViewBindings.findChildViewById(rootView, R.id.tv_text);
      if (tvText == null) {
        id = R.id.tv_text;
        break missingId;
      }

      // The root cast runs only after both lookups. A root of another type that still holds both
      // children therefore fails here with ClassCastException.
      return new ItemChatGroupHomeworkContentListBinding((LinearLayoutCompat) rootView, ivImage,
          tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

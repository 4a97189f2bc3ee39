/*
 * Holds a typed reference to iv_image, the single required child of the
 * item_chat_group_homework_submit_image layout, whose root must be a ConstraintLayout. Both
 * inflate overloads delegate to bind, which finds iv_image or throws.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.solvirel.ldz.R;

public final class ItemChatGroupHomeworkSubmitImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivImage;

  private ItemChatGroupHomeworkSubmitImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivImage) {
    this.rootView = rootView;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatGroupHomeworkSubmitImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies LayoutParams; attaching is done by addView, so attachToParent true
   * needs a non-null parent.
   */
  @NonNull
  public static ItemChatGroupHomeworkSubmitImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_group_homework_submit_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatGroupHomeworkSubmitImageBinding bind(@NonNull View rootView) {
    // With one required child there is no labeled block: a missing iv_image is reported at once,
    // by resource name, in a NullPointerException.
    int id = R.id.iv_image;
    ShapeableImageView ivImage = ViewBindings.findChildViewById(rootView, id);
    if (ivImage == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The root is cast only after iv_image is found, so a wrong root type that holds iv_image
    // fails here with ClassCastException.
    return new ItemChatGroupHomeworkSubmitImageBinding((ConstraintLayout) rootView, ivImage);
  }
}

package com.solvirel.ldz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solvirel.ldz.R;

/** Binding for widget_chat_message_image. */
public final class WidgetChatMessageImageBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final com.google.android.material.textview.MaterialTextView btnRetry;

  @NonNull
  public final com.google.android.material.imageview.ShapeableImageView ivImage;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  private WidgetChatMessageImageBinding(@NonNull android.widget.FrameLayout rootView, @NonNull com.google.android.material.textview.MaterialTextView btnRetry, @NonNull com.google.android.material.imageview.ShapeableImageView ivImage, @NonNull android.widget.ProgressBar progressBar) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.ivImage = ivImage;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetChatMessageImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetChatMessageImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_chat_message_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetChatMessageImageBinding bind(@NonNull View rootView) {
    int id = 0;
    missingId: {
      id = R.id.btn_retry;
      com.google.android.material.textview.MaterialTextView btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.iv_image;
      com.google.android.material.imageview.ShapeableImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      android.widget.ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new WidgetChatMessageImageBinding((android.widget.FrameLayout) rootView, btnRetry, ivImage, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

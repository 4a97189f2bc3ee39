/*
 * Binds the single-item media viewer popup layout, whose FrameLayout root holds close, play and
 * preview image views, a save text view and a VideoView. inflate builds the tree and hands it to
 * bind. bind resolves the five children in a fixed order and either returns a binding with every
 * field set or throws naming the first absent id.
 */
package com.solvirel.ldz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solvirel.ldz.R;

/** Binding for pop_chat_message_video_viewer. */
public final class PopChatMessageVideoViewerBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivClose;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivImage;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivPlay;

  @NonNull
  public final com.google.android.material.textview.MaterialTextView tvSave;

  @NonNull
  public final android.widget.VideoView vvVideo;

  private PopChatMessageVideoViewerBinding(@NonNull android.widget.FrameLayout rootView, @NonNull androidx.appcompat.widget.AppCompatImageView ivClose, @NonNull androidx.appcompat.widget.AppCompatImageView ivImage, @NonNull androidx.appcompat.widget.AppCompatImageView ivPlay, @NonNull com.google.android.material.textview.MaterialTextView tvSave, @NonNull android.widget.VideoView vvVideo) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivImage = ivImage;
    this.ivPlay = ivPlay;
    this.tvSave = tvSave;
    this.vvVideo = vvVideo;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopChatMessageVideoViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no parent layout params and stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopChatMessageVideoViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_chat_message_video_viewer, parent, false);
    if (attachToParent) {
      // Setting attachToParent with a null parent fails here, so the two arguments must be passed
      // together.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopChatMessageVideoViewerBinding bind(@NonNull View rootView) {
    // The 0 start value is never reported: id is overwritten before the first lookup, and every
    // break follows an assignment.
    int id = 0;
    missingId: {
      id = R.id.iv_close;
      androidx.appcompat.widget.AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_image;
      androidx.appcompat.widget.AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_play;
      androidx.appcompat.widget.AppCompatImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.tv_save;
      com.google.android.material.textview.MaterialTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // The VideoView is checked last, so when several ids are missing the message names the
      // earliest in this order, such as iv_close.
      id = R.id.vv_video;
      android.widget.VideoView vvVideo = ViewBindings.findChildViewById(rootView, id);
      if (vvVideo == null) {
        break missingId;
      }

      // Only reached when all five lookups succeeded; the cast expects the layout root to be a
      // FrameLayout.
      return new PopChatMessageVideoViewerBinding((android.widget.FrameLayout) rootView, ivClose, ivImage, ivPlay, tvSave, vvVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

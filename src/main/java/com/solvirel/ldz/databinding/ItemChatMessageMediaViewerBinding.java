/*
 * Holds the views of the media viewer item layout: under a FrameLayout root sit a
 * ShapeablePhotoView, another FrameLayout, a VideoView, two image views and a text view. inflate
 * inflates the layout and hands its root to bind; bind resolves all six children in a fixed order
 * and either returns a fully populated instance or throws. Because every field is final and
 * non-null, code using a binding can touch any of the six views without checking for absence.
 */
package com.solvirel.ldz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.garsatix.lib_common.widget.view.ShapeablePhotoView;
import com.solvirel.ldz.R;

public final class ItemChatMessageMediaViewerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flVideoContainer;

  @NonNull
  public final ShapeablePhotoView ivImage;

  @NonNull
  public final AppCompatImageView ivVideoCover;

  @NonNull
  public final AppCompatImageView ivVideoPlay;

  @NonNull
  public final MaterialTextView tvVideoError;

  @NonNull
  public final VideoView vvVideo;

  private ItemChatMessageMediaViewerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flVideoContainer, @NonNull ShapeablePhotoView ivImage,
      @NonNull AppCompatImageView ivVideoCover, @NonNull AppCompatImageView ivVideoPlay,
      @NonNull MaterialTextView tvVideoError, @NonNull VideoView vvVideo) {
    this.rootView = rootView;
    this.flVideoContainer = flVideoContainer;
    this.ivImage = ivImage;
    this.ivVideoCover = ivVideoCover;
    this.ivVideoPlay = ivVideoPlay;
    this.tvVideoError = tvVideoError;
    this.vvVideo = vvVideo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageMediaViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageMediaViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the call returns the inflated root itself, which bind needs; a
    // non-null parent still contributes layout parameters.
    View root = inflater.inflate(R.layout.item_chat_message_media_viewer, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageMediaViewerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the ID that failed; checks run in the order listed, so only the first missing view
    // is reported.
    missingId: {
      id = R.id.fl_video_container;
      FrameLayout flVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (flVideoContainer == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ShapeablePhotoView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_video_cover;
      AppCompatImageView ivVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCover == null) {
        break missingId;
      }

      id = R.id.iv_video_play;
      AppCompatImageView ivVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPlay == null) {
        break missingId;
      }

      id = R.id.tv_video_error;
      MaterialTextView tvVideoError = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoError == null) {
        break missingId;
      }

      id = R.id.vv_video;
      // This is the last lookup; once it succeeds, every argument to the constructor is known to
      // be non-null.
      VideoView vvVideo = ViewBindings.findChildViewById(rootView, id);
      if (vvVideo == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the layout is not a FrameLayout.
      return new ItemChatMessageMediaViewerBinding((FrameLayout) rootView, flVideoContainer, ivImage,
          ivVideoCover, ivVideoPlay, tvVideoError, vvVideo);
    }
    // For example, a layout without vv_video fails with "Missing required view with ID:
    // com.solvirel.ldz:id/vv_video".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

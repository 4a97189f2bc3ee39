/*
 * Wraps the video viewer item layout, a FrameLayout root containing two image views and a
 * VideoView. inflate creates the tree and passes its root to bind, which looks up the three
 * children by ID in order and returns a binding only when all of them are found.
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

import com.solvirel.ldz.R;

public final class ItemChatMessageVideoViewerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final AppCompatImageView ivPlay;

  @NonNull
  public final VideoView vvVideo;

  private ItemChatMessageVideoViewerBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivImage, @NonNull AppCompatImageView ivPlay,
      @NonNull VideoView vvVideo) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.ivPlay = ivPlay;
    this.vvVideo = vvVideo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageVideoViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageVideoViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned View is the layout root; attaching, when asked for,
    // follows separately.
    View root = inflater.inflate(R.layout.item_chat_message_video_viewer, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since a null parent with attachToParent true fails with
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageVideoViewerBinding bind(@NonNull View rootView) {
    int id;
    // Every break leaves id equal to the ID whose lookup returned null, which the error path
    // converts to a name; when both iv_image and iv_play are absent, only iv_image is reported
    // because it is checked first.
    missingId: {
      id = R.id.iv_image;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_play;
      AppCompatImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.vv_video;
      VideoView vvVideo = ViewBindings.findChildViewById(rootView, id);
      if (vvVideo == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root; another root type throws ClassCastException.
      return new ItemChatMessageVideoViewerBinding((FrameLayout) rootView, ivImage, ivPlay, vvVideo);
    }
    // For example, a missing iv_play gives "Missing required view with ID:
    // com.solvirel.ldz:id/iv_play".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the image viewer item layout, a FrameLayout root with one
 * ShapeablePhotoView child; bind fails with NullPointerException naming iv_image when that child
 * is absent.
 */
package com.solvirel.ldz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garsatix.lib_common.widget.view.ShapeablePhotoView;
import com.solvirel.ldz.R;

public final class ItemChatMessageImageViewerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShapeablePhotoView ivImage;

  private ItemChatMessageImageViewerBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeablePhotoView ivImage) {
    this.rootView = rootView;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here; attaching happens in the next
    // step, so the method still returns the inflated root.
    View root = inflater.inflate(R.layout.item_chat_message_image_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageImageViewerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_image;
      // A view with this ID that is not a ShapeablePhotoView causes ClassCastException at this
      // assignment instead of a null result.
      ShapeablePhotoView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // The FrameLayout cast holds only if the layout root is a FrameLayout; any other root type
      // throws ClassCastException.
      return new ItemChatMessageImageViewerBinding((FrameLayout) rootView, ivImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

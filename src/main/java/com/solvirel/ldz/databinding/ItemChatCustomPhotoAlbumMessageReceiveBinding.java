/*
 * Binds the item_chat_custom_photo_album_message_receive layout, whose LinearLayoutCompat root
 * holds one required image view. The inflate overloads inflate the layout and then call bind,
 * which finds the image by id or throws, so a returned binding always has both the root and the
 * image.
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

/** Binding for item_chat_custom_photo_album_message_receive. */
public final class ItemChatCustomPhotoAlbumMessageReceiveBinding implements ViewBinding {
  @NonNull
  private final androidx.appcompat.widget.LinearLayoutCompat rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivImage;

  private ItemChatCustomPhotoAlbumMessageReceiveBinding(@NonNull androidx.appcompat.widget.LinearLayoutCompat rootView, @NonNull androidx.appcompat.widget.AppCompatImageView ivImage) {
    this.rootView = rootView;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public androidx.appcompat.widget.LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatCustomPhotoAlbumMessageReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatCustomPhotoAlbumMessageReceiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params, and the inflater does not attach. addView below runs
    // only when attachToParent is true, and it needs a non-null parent then.
    View root = inflater.inflate(R.layout.item_chat_custom_photo_album_message_receive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatCustomPhotoAlbumMessageReceiveBinding bind(@NonNull View rootView) {
    int id = 0;
    missingId: {
      // The only lookup, so a failure here always reports iv_image.
      id = R.id.iv_image;
      androidx.appcompat.widget.AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or the cast throws ClassCastException.
      return new ItemChatCustomPhotoAlbumMessageReceiveBinding((androidx.appcompat.widget.LinearLayoutCompat) rootView, ivImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

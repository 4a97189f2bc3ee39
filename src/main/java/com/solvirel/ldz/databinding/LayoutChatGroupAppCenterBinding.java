/*
 * Wraps the group app center layout, a LinearLayoutCompat holding three text entries for essence
 * messages, homework and the photo album. inflate builds the layout and passes its root to bind.
 * bind reuses the root as llGroupAppCenterContent, then finds the three text views below it,
 * throwing with the first missing one's name. The binding stores only references, so listeners or
 * text set through its fields act on the inflated views.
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

/** Binding for layout_chat_group_app_center. */
public final class LayoutChatGroupAppCenterBinding implements ViewBinding {
  @NonNull
  private final androidx.appcompat.widget.LinearLayoutCompat rootView;

  /**
   * Refers to the same object as the root returned by getRoot().
   */
  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat llGroupAppCenterContent;

  @NonNull
  public final com.google.android.material.textview.MaterialTextView tvGroupAppCenterEssenceMessage;

  @NonNull
  public final com.google.android.material.textview.MaterialTextView tvGroupAppCenterHomework;

  @NonNull
  public final com.google.android.material.textview.MaterialTextView tvGroupAppCenterPhotoAlbum;

  private LayoutChatGroupAppCenterBinding(@NonNull androidx.appcompat.widget.LinearLayoutCompat rootView, @NonNull androidx.appcompat.widget.LinearLayoutCompat llGroupAppCenterContent, @NonNull com.google.android.material.textview.MaterialTextView tvGroupAppCenterEssenceMessage, @NonNull com.google.android.material.textview.MaterialTextView tvGroupAppCenterHomework, @NonNull com.google.android.material.textview.MaterialTextView tvGroupAppCenterPhotoAlbum) {
    this.rootView = rootView;
    this.llGroupAppCenterContent = llGroupAppCenterContent;
    this.tvGroupAppCenterEssenceMessage = tvGroupAppCenterEssenceMessage;
    this.tvGroupAppCenterHomework = tvGroupAppCenterHomework;
    this.tvGroupAppCenterPhotoAlbum = tvGroupAppCenterPhotoAlbum;
  }

  @Override
  @NonNull
  public androidx.appcompat.widget.LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatGroupAppCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatGroupAppCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_chat_group_app_center, parent, false);
    // A true attachToParent requires a non-null parent; adding happens after inflation so bind
    // receives the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatGroupAppCenterBinding bind(@NonNull View rootView) {
    int id = 0;
    missingId: {
      // The root is cast directly rather than searched for, since findChildViewById looks only
      // below the root; a root of another type throws ClassCastException here.
      androidx.appcompat.widget.LinearLayoutCompat llGroupAppCenterContent = (androidx.appcompat.widget.LinearLayoutCompat) rootView;
      // The three text views are checked in this order, so when more than one is missing, the
      // earliest in this order is the one reported.
      id = R.id.tv_group_app_center_essence_message;
      com.google.android.material.textview.MaterialTextView tvGroupAppCenterEssenceMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupAppCenterEssenceMessage == null) {
        break missingId;
      }

      id = R.id.tv_group_app_center_homework;
      com.google.android.material.textview.MaterialTextView tvGroupAppCenterHomework = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupAppCenterHomework == null) {
        break missingId;
      }

      id = R.id.tv_group_app_center_photo_album;
      com.google.android.material.textview.MaterialTextView tvGroupAppCenterPhotoAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupAppCenterPhotoAlbum == null) {
        break missingId;
      }

      return new LayoutChatGroupAppCenterBinding((androidx.appcompat.widget.LinearLayoutCompat) rootView, llGroupAppCenterContent, tvGroupAppCenterEssenceMessage, tvGroupAppCenterHomework, tvGroupAppCenterPhotoAlbum);
    }
    // Runs only after a break, with id set to the text view ID whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

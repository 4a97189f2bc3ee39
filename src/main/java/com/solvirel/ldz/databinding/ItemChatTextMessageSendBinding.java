/*
 * Binds the sent text message row, which besides avatar, text and time carries a failure icon and
 * a circular progress indicator. Inflating goes through the three-argument inflate, which hands
 * the new root to bind. bind resolves all five children under the root in sequence and stops at
 * the first missing one by throwing with its resource name. Every field is set once in the private
 * constructor, so callers only get instances from inflate or bind.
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

/** Binding for item_chat_text_message_send. */
public final class ItemChatTextMessageSendBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final com.google.android.material.imageview.ShapeableImageView ivAvatar;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivFail;

  @NonNull
  public final com.google.android.material.progressindicator.CircularProgressIndicator progressLoading;

  @NonNull
  public final com.google.android.material.textview.MaterialTextView tvText;

  @NonNull
  public final com.google.android.material.textview.MaterialTextView tvTime;

  private ItemChatTextMessageSendBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.google.android.material.imageview.ShapeableImageView ivAvatar, @NonNull androidx.appcompat.widget.AppCompatImageView ivFail, @NonNull com.google.android.material.progressindicator.CircularProgressIndicator progressLoading, @NonNull com.google.android.material.textview.MaterialTextView tvText, @NonNull com.google.android.material.textview.MaterialTextView tvTime) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivFail = ivFail;
    this.progressLoading = progressLoading;
    this.tvText = tvText;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatTextMessageSendBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is built without a parent and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatTextMessageSendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_text_message_send, parent, false);
    // When true, parent must be non-null; it is added only after inflation, so bind still receives
    // the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatTextMessageSendBinding bind(@NonNull View rootView) {
    // Starts at 0 but is replaced by R.id.iv_avatar before any break can happen.
    int id = 0;
    missingId: {
      id = R.id.iv_avatar;
      com.google.android.material.imageview.ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_fail;
      androidx.appcompat.widget.AppCompatImageView ivFail = ViewBindings.findChildViewById(rootView, id);
      if (ivFail == null) {
        break missingId;
      }

      // The progress indicator is required like any other child; a layout without progress_loading
      // makes bind throw rather than leave the field null.
      id = R.id.progress_loading;
      com.google.android.material.progressindicator.CircularProgressIndicator progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.tv_text;
      com.google.android.material.textview.MaterialTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tv_time;
      com.google.android.material.textview.MaterialTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemChatTextMessageSendBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, ivAvatar, ivFail, progressLoading, tvText, tvTime);
    }
    // Reached only through a break, when id names the view that was not found;
    // NullPointerException is the type thrown for any missing required child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

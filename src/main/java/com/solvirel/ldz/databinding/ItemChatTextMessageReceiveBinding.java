/*
 * Exposes the avatar, nickname, text and time views of the received text message row as final
 * fields. A binding comes from inflating the layout through either inflate overload or from
 * calling bind on an existing root. Both paths end in bind, which checks the four children in a
 * fixed order and throws naming the first absent one, so a returned binding never holds a null
 * view.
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

/** Binding for item_chat_text_message_receive. */
public final class ItemChatTextMessageReceiveBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final com.google.android.material.imageview.ShapeableImageView ivAvatar;

  @NonNull
  public final com.google.android.material.textview.MaterialTextView tvNickname;

  @NonNull
  public final com.google.android.material.textview.MaterialTextView tvText;

  @NonNull
  public final com.google.android.material.textview.MaterialTextView tvTime;

  private ItemChatTextMessageReceiveBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.google.android.material.imageview.ShapeableImageView ivAvatar, @NonNull com.google.android.material.textview.MaterialTextView tvNickname, @NonNull com.google.android.material.textview.MaterialTextView tvText, @NonNull com.google.android.material.textview.MaterialTextView tvTime) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvNickname = tvNickname;
    this.tvText = tvText;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that was passed to bind, which is the view callers place
    // on screen or in a list.
    return rootView;
  }

  @NonNull
  public static ItemChatTextMessageReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatTextMessageReceiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated detached and only then added, so the same View is both the child
    // added to the parent and the root given to bind.
    View root = inflater.inflate(R.layout.item_chat_text_message_receive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatTextMessageReceiveBinding bind(@NonNull View rootView) {
    int id = 0;
    missingId: {
      id = R.id.iv_avatar;
      com.google.android.material.imageview.ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      // Any failed lookup jumps past the constructor to the throw below; later lookups are
      // skipped, so only the first missing ID is reported.
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      com.google.android.material.textview.MaterialTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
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

      // Fields are final and set only here, so a binding stays tied to the view tree that was
      // passed to bind.
      return new ItemChatTextMessageReceiveBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, ivAvatar, tvNickname, tvText, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

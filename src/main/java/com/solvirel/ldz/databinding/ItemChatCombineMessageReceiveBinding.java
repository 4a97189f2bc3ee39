/*
 * Binds the item_chat_combine_message_receive layout, a ConstraintLayout root whose children are
 * an avatar, a LinearLayoutCompat content container, and content, nickname, time and title labels.
 * inflate creates the tree and passes it to bind, and bind can also wrap a view inflated
 * elsewhere. The returned object gives fixed, non-null access to all six children, and to the root
 * through getRoot.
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

/** Binding for item_chat_combine_message_receive. */
public final class ItemChatCombineMessageReceiveBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, kept with its ConstraintLayout type so getRoot needs
   * no cast at the call site.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final com.google.android.material.imageview.ShapeableImageView ivAvatar;

  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat llContent;

  @NonNull
  public final com.google.android.material.textview.MaterialTextView tvContent;

  @NonNull
  public final com.google.android.material.textview.MaterialTextView tvNickname;

  @NonNull
  public final com.google.android.material.textview.MaterialTextView tvTime;

  @NonNull
  public final com.google.android.material.textview.MaterialTextView tvTitle;

  private ItemChatCombineMessageReceiveBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.google.android.material.imageview.ShapeableImageView ivAvatar, @NonNull androidx.appcompat.widget.LinearLayoutCompat llContent, @NonNull com.google.android.material.textview.MaterialTextView tvContent, @NonNull com.google.android.material.textview.MaterialTextView tvNickname, @NonNull com.google.android.material.textview.MaterialTextView tvTime, @NonNull com.google.android.material.textview.MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.llContent = llContent;
    this.tvContent = tvContent;
    this.tvNickname = tvNickname;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatCombineMessageReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatCombineMessageReceiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The third argument is always false, whatever attachToParent is: the parent only supplies
    // layout params here. The attach step, which needs a non-null parent, follows.
    View root = inflater.inflate(R.layout.item_chat_combine_message_receive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatCombineMessageReceiveBinding bind(@NonNull View rootView) {
    // Overwritten before each lookup so that, on a break, it names the view that was missing.
    int id = 0;
    // The labeled block turns any missing view into one jump to the error path. The order is
    // iv_avatar, ll_content, tv_content, tv_nickname, tv_time, tv_title; if tv_content is absent,
    // the search stops there and the last three are never tried.
    missingId: {
      id = R.id.iv_avatar;
      com.google.android.material.imageview.ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ll_content;
      androidx.appcompat.widget.LinearLayoutCompat llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_content;
      com.google.android.material.textview.MaterialTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      com.google.android.material.textview.MaterialTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_time;
      com.google.android.material.textview.MaterialTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      com.google.android.material.textview.MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view, so each argument is non-null. A root of
      // any type other than ConstraintLayout makes the cast fail.
      return new ItemChatCombineMessageReceiveBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, ivAvatar, llContent, tvContent, tvNickname, tvTime, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

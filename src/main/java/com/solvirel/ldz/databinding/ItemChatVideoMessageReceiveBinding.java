/*
 * Gives the received video message row typed access to seven children: the content container,
 * avatar, cover, play icon, duration, nickname and time. Both inflate overloads funnel into bind,
 * which walks the seven IDs in declaration order and returns a binding only when every lookup
 * succeeded. A missing child ends bind with a NullPointerException carrying that child's resource
 * name, so a wrong ID in the layout fails at bind time rather than when the field is later used.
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

/** Binding for item_chat_video_message_receive. */
public final class ItemChatVideoMessageReceiveBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clContent;

  @NonNull
  public final com.google.android.material.imageview.ShapeableImageView ivAvatar;

  @NonNull
  public final com.google.android.material.imageview.ShapeableImageView ivCover;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivPlay;

  @NonNull
  public final com.google.android.material.textview.MaterialTextView tvDuration;

  @NonNull
  public final com.google.android.material.textview.MaterialTextView tvNickname;

  @NonNull
  public final com.google.android.material.textview.MaterialTextView tvTime;

  private ItemChatVideoMessageReceiveBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.constraintlayout.widget.ConstraintLayout clContent, @NonNull com.google.android.material.imageview.ShapeableImageView ivAvatar, @NonNull com.google.android.material.imageview.ShapeableImageView ivCover, @NonNull androidx.appcompat.widget.AppCompatImageView ivPlay, @NonNull com.google.android.material.textview.MaterialTextView tvDuration, @NonNull com.google.android.material.textview.MaterialTextView tvNickname, @NonNull com.google.android.material.textview.MaterialTextView tvTime) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivAvatar = ivAvatar;
    this.ivCover = ivCover;
    this.ivPlay = ivPlay;
    this.tvDuration = tvDuration;
    this.tvNickname = tvNickname;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatVideoMessageReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the row unattached and without parent layout params, since no parent is given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatVideoMessageReceiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches, so root is the row itself; attaching is done separately so that
    // bind does not receive the parent.
    View root = inflater.inflate(R.layout.item_chat_video_message_receive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatVideoMessageReceiveBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up; after a break it still holds the ID of the view that was not
    // found.
    int id = 0;
    missingId: {
      // cl_content is looked up below the root, so it must be a descendant and not the root
      // ConstraintLayout itself.
      id = R.id.cl_content;
      androidx.constraintlayout.widget.ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      com.google.android.material.imageview.ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      com.google.android.material.imageview.ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_play;
      androidx.appcompat.widget.AppCompatImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      // Each failed lookup skips all later ones; for example, a row missing both tv_duration and
      // tv_time reports only tv_duration.
      id = R.id.tv_duration;
      com.google.android.material.textview.MaterialTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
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

      // Argument order must match the constructor's parameter order, because several arguments
      // share a type and a swap of two of them would still compile.
      return new ItemChatVideoMessageReceiveBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, clContent, ivAvatar, ivCover, ivPlay, tvDuration, tvNickname, tvTime);
    }
    // Reached only via a break; getResourceName gives the full resource name of the missing ID for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

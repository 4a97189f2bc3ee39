/*
 * Binds the row layout for a received file message to typed references to its content containers,
 * avatar, file tag, selection mark, name, nickname, reply text, size and time views. Either
 * inflate overload builds the view tree from the layout and passes its root to bind. bind looks up
 * each required child by id in a fixed order and fails on the first one it cannot find. An
 * instance holds only final references, so it stays tied to the one root it was built from.
 */
package com.solvirel.ldz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.solvirel.ldz.R;

public final class ItemChatFileMessageReceiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivFileTag;

  @NonNull
  public final AppCompatImageView ivIsSelected;

  @NonNull
  public final LinearLayoutCompat llContent;

  @NonNull
  public final MaterialTextView tvName;

  @NonNull
  public final MaterialTextView tvNickname;

  @NonNull
  public final MaterialTextView tvReplyMessageText;

  @NonNull
  public final MaterialTextView tvSize;

  @NonNull
  public final MaterialTextView tvTime;

  /**
   * Private so that every instance comes from bind, which has already checked that each reference
   * is non-null.
   */
  private ItemChatFileMessageReceiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ShapeableImageView ivAvatar,
      @NonNull AppCompatImageView ivFileTag, @NonNull AppCompatImageView ivIsSelected,
      @NonNull LinearLayoutCompat llContent, @NonNull MaterialTextView tvName,
      @NonNull MaterialTextView tvNickname, @NonNull MaterialTextView tvReplyMessageText,
      @NonNull MaterialTextView tvSize, @NonNull MaterialTextView tvTime) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivAvatar = ivAvatar;
    this.ivFileTag = ivFileTag;
    this.ivIsSelected = ivIsSelected;
    this.llContent = llContent;
    this.tvName = tvName;
    this.tvNickname = tvNickname;
    this.tvReplyMessageText = tvReplyMessageText;
    this.tvSize = tvSize;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatFileMessageReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout_ attributes are not applied until a container assigns params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatFileMessageReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false lets the inflater derive layout params from it
    // while leaving attachment to the addView below; passing true with a null parent fails at
    // addView, so a parent is required in that case.
    View root = inflater.inflate(R.layout.item_chat_file_message_receive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatFileMessageReceiveBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id always holds the last id looked up, so a break from any check leaves it naming exactly
    // the view that was absent.
    missingId: {
      // The checks run in this order, so if cl_content and tv_time were both missing, only
      // cl_content would be reported.
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_file_tag;
      AppCompatImageView ivFileTag = ViewBindings.findChildViewById(rootView, id);
      if (ivFileTag == null) {
        break missingId;
      }

      id = R.id.iv_is_selected;
      AppCompatImageView ivIsSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivIsSelected == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayoutCompat llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_name;
      MaterialTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      MaterialTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_reply_message_text;
      MaterialTextView tvReplyMessageText = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyMessageText == null) {
        break missingId;
      }

      id = R.id.tv_size;
      MaterialTextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_time;
      MaterialTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here, even after every child was found.
      return new ItemChatFileMessageReceiveBinding((ConstraintLayout) rootView, clContent, ivAvatar,
          ivFileTag, ivIsSelected, llContent, tvName, tvNickname, tvReplyMessageText, tvSize,
          tvTime);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message and throws Resources.NotFoundException if the id has
    // no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the root and ten child views of the item_chat_image_message_send
 * layout, so callers reach them without repeated lookups. A caller gets an instance from inflate,
 * which builds the layout and passes its root to bind, or calls bind on a view it already has.
 * bind looks up every child by ID and throws if any is absent, so a returned binding never holds a
 * null view.
 */
package com.solvirel.ldz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.solvirel.ldz.R;

public final class ItemChatImageMessageSendBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view given to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final FrameLayout flImageContainer;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivFail;

  @NonNull
  public final ShapeableImageView ivImage;

  @NonNull
  public final AppCompatImageView ivIsSelected;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final CircularProgressIndicator progressLoading;

  @NonNull
  public final MaterialTextView tvReplyMessageText;

  @NonNull
  public final MaterialTextView tvTime;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private ItemChatImageMessageSendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull FrameLayout flImageContainer,
      @NonNull ShapeableImageView ivAvatar, @NonNull AppCompatImageView ivFail,
      @NonNull ShapeableImageView ivImage, @NonNull AppCompatImageView ivIsSelected,
      @NonNull LinearLayout llError, @NonNull CircularProgressIndicator progressLoading,
      @NonNull MaterialTextView tvReplyMessageText, @NonNull MaterialTextView tvTime) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.flImageContainer = flImageContainer;
    this.ivAvatar = ivAvatar;
    this.ivFail = ivFail;
    this.ivImage = ivImage;
    this.ivIsSelected = ivIsSelected;
    this.llError = llError;
    this.progressLoading = progressLoading;
    this.tvReplyMessageText = tvReplyMessageText;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatImageMessageSendBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatImageMessageSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the new root rather than the parent, while a
    // non-null parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.item_chat_image_message_send, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatImageMessageSendBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the view that
    // was not found; only the first missing view in this order is reported, even when several are
    // absent.
    missingId: {
      id = R.id.cl_content;
      // The generic result is cast to the declared type on assignment, so a view with this ID but
      // of another class throws ClassCastException here rather than yielding null.
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.fl_image_container;
      FrameLayout flImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (flImageContainer == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_fail;
      AppCompatImageView ivFail = ViewBindings.findChildViewById(rootView, id);
      if (ivFail == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ShapeableImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_is_selected;
      AppCompatImageView ivIsSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivIsSelected == null) {
        break missingId;
      }

      id = R.id.ll_error;
      LinearLayout llError = ViewBindings.findChildViewById(rootView, id);
      if (llError == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      CircularProgressIndicator progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.tv_reply_message_text;
      MaterialTextView tvReplyMessageText = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyMessageText == null) {
        break missingId;
      }

      id = R.id.tv_time;
      MaterialTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; a layout root that is not a ConstraintLayout
      // throws ClassCastException at this cast.
      return new ItemChatImageMessageSendBinding((ConstraintLayout) rootView, clContent,
          flImageContainer, ivAvatar, ivFail, ivImage, ivIsSelected, llError, progressLoading,
          tvReplyMessageText, tvTime);
    }
    // Turns the failing ID into its full resource name, e.g. "com.solvirel.ldz:id/tv_time", for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The layout error surfaces at bind time rather than later, when a field would first be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

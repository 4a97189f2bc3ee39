/*
 * Binds the row layout for a sent file message to typed references to its views. Compared with the
 * receiving row, this layout adds a failure icon and a circular progress indicator and has no
 * nickname view. inflate builds the tree and hands its root to bind. bind resolves every required
 * child by id in a fixed order and throws, naming the id, at the first one absent, so a returned
 * binding never holds a null field.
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
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.solvirel.ldz.R;

public final class ItemChatFileMessageSendBinding implements ViewBinding {
  /**
   * The row view itself, returned by getRoot; it is not a looked-up child.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ShapeableImageView ivAvatar;

  /**
   * Present only in this sending layout, together with progressLoading; the receiving layout has
   * neither.
   */
  @NonNull
  public final AppCompatImageView ivFail;

  @NonNull
  public final AppCompatImageView ivFileTag;

  @NonNull
  public final AppCompatImageView ivIsSelected;

  @NonNull
  public final LinearLayoutCompat llContent;

  @NonNull
  public final CircularProgressIndicator progressLoading;

  @NonNull
  public final MaterialTextView tvName;

  @NonNull
  public final MaterialTextView tvReplyMessageText;

  @NonNull
  public final MaterialTextView tvSize;

  @NonNull
  public final MaterialTextView tvTime;

  /**
   * Private so that construction goes through bind, which checks every argument for null first.
   */
  private ItemChatFileMessageSendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ShapeableImageView ivAvatar,
      @NonNull AppCompatImageView ivFail, @NonNull AppCompatImageView ivFileTag,
      @NonNull AppCompatImageView ivIsSelected, @NonNull LinearLayoutCompat llContent,
      @NonNull CircularProgressIndicator progressLoading, @NonNull MaterialTextView tvName,
      @NonNull MaterialTextView tvReplyMessageText, @NonNull MaterialTextView tvSize,
      @NonNull MaterialTextView tvTime) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivAvatar = ivAvatar;
    this.ivFail = ivFail;
    this.ivFileTag = ivFileTag;
    this.ivIsSelected = ivIsSelected;
    this.llContent = llContent;
    this.progressLoading = progressLoading;
    this.tvName = tvName;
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
  public static ItemChatFileMessageSendBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the caller to add the root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatFileMessageSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so that the addView below is the only attachment step;
    // attachToParent true with a null parent would fail there.
    View root = inflater.inflate(R.layout.item_chat_file_message_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatFileMessageSendBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each failed lookup breaks out of this labeled block to the single error path below, with id
    // still set to the view that was not found.
    missingId: {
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

      id = R.id.iv_fail;
      AppCompatImageView ivFail = ViewBindings.findChildViewById(rootView, id);
      if (ivFail == null) {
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

      // The lookup order fixes which id is reported: a layout missing both progress_loading and
      // tv_time reports progress_loading.
      id = R.id.progress_loading;
      CircularProgressIndicator progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.tv_name;
      MaterialTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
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

      // Casting rootView assumes the layout's root element is a ConstraintLayout; otherwise this
      // throws ClassCastException rather than the missing-view error.
      return new ItemChatFileMessageSendBinding((ConstraintLayout) rootView, clContent, ivAvatar,
          ivFail, ivFileTag, ivIsSelected, llContent, progressLoading, tvName, tvReplyMessageText,
          tvSize, tvTime);
    }
    // Only reachable by a break, so id here is always the first id that was not found;
    // getResourceName throws Resources.NotFoundException for an id without a name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the NonNull return type true on every path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

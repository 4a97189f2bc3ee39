/*
 * Holds typed references to the views of the item_chat_group_essence_message layout so callers
 * reach them without repeated lookups. Both inflate overloads inflate that layout and hand the
 * result to bind, which can also be called on a view inflated elsewhere. bind resolves sixteen
 * child ids in a fixed order. It either builds the binding from all of them or throws on the first
 * one that is absent. The root must be a ConstraintLayout, and the binding exposes it twice: as
 * clItem and through getRoot.
 */
package com.solvirel.ldz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.solvirel.ldz.R;

public final class ItemChatGroupEssenceMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because bind passes the cast root for both constructor
   * parameters.
   */
  @NonNull
  public final ConstraintLayout clItem;

  @NonNull
  public final ConstraintLayout clMessageContent;

  @NonNull
  public final ConstraintLayout clMessageFileContent;

  @NonNull
  public final ConstraintLayout clMessageVideoContent;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivFileTag;

  @NonNull
  public final ShapeableImageView ivMessageImage;

  @NonNull
  public final ShapeableImageView ivMessageVideo;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final AppCompatImageView ivPlay;

  @NonNull
  public final MaterialTextView tvErrorText;

  @NonNull
  public final MaterialTextView tvFileName;

  @NonNull
  public final MaterialTextView tvFileSize;

  @NonNull
  public final MaterialTextView tvMessageText;

  @NonNull
  public final MaterialTextView tvNickname;

  @NonNull
  public final MaterialTextView tvSendTime;

  @NonNull
  public final MaterialTextView tvSettingTips;

  private ItemChatGroupEssenceMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItem, @NonNull ConstraintLayout clMessageContent,
      @NonNull ConstraintLayout clMessageFileContent,
      @NonNull ConstraintLayout clMessageVideoContent, @NonNull ShapeableImageView ivAvatar,
      @NonNull AppCompatImageView ivFileTag, @NonNull ShapeableImageView ivMessageImage,
      @NonNull ShapeableImageView ivMessageVideo, @NonNull AppCompatImageView ivMore,
      @NonNull AppCompatImageView ivPlay, @NonNull MaterialTextView tvErrorText,
      @NonNull MaterialTextView tvFileName, @NonNull MaterialTextView tvFileSize,
      @NonNull MaterialTextView tvMessageText, @NonNull MaterialTextView tvNickname,
      @NonNull MaterialTextView tvSendTime, @NonNull MaterialTextView tvSettingTips) {
    this.rootView = rootView;
    this.clItem = clItem;
    this.clMessageContent = clMessageContent;
    this.clMessageFileContent = clMessageFileContent;
    this.clMessageVideoContent = clMessageVideoContent;
    this.ivAvatar = ivAvatar;
    this.ivFileTag = ivFileTag;
    this.ivMessageImage = ivMessageImage;
    this.ivMessageVideo = ivMessageVideo;
    this.ivMore = ivMore;
    this.ivPlay = ivPlay;
    this.tvErrorText = tvErrorText;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
    this.tvMessageText = tvMessageText;
    this.tvNickname = tvNickname;
    this.tvSendTime = tvSendTime;
    this.tvSettingTips = tvSettingTips;
  }

  /**
   * The covariant return type narrows ViewBinding's View to ConstraintLayout, so callers get the
   * root's own type without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build LayoutParams for, so the root's layout_
   * attributes from the XML are not applied; use the three-argument form when the target container
   * is known.
   */
  @NonNull
  public static ItemChatGroupEssenceMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always passed false, so a given parent only supplies LayoutParams and
   * attaching happens through addView afterwards. This means attachToParent true requires a
   * non-null parent. Either way the view then goes through bind and its checks.
   */
  @NonNull
  public static ItemChatGroupEssenceMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_group_essence_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a view inflated from this layout. A wrong root type fails with ClassCastException on
   * the first cast. An absent child fails with NullPointerException naming the first id missing in
   * lookup order: with iv_avatar and tv_nickname both gone, the message names iv_avatar.
   */
  @NonNull
  public static ItemChatGroupEssenceMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the return and lands on the error lines after it,
    // with id still holding the id whose lookup failed.
    missingId: {
      // The root serves as clItem, so it needs no lookup, and this cast rejects a wrong root type
      // before any search runs.
      ConstraintLayout clItem = (ConstraintLayout) rootView;

      id = R.id.cl_message_content;
      // findChildViewById returns a generic result that is cast on assignment, so a view found
      // under this id but of another class throws ClassCastException rather than reaching the null
      // check.
      ConstraintLayout clMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (clMessageContent == null) {
        break missingId;
      }

      id = R.id.cl_message_file_content;
      ConstraintLayout clMessageFileContent = ViewBindings.findChildViewById(rootView, id);
      if (clMessageFileContent == null) {
        break missingId;
      }

      id = R.id.cl_message_video_content;
      ConstraintLayout clMessageVideoContent = ViewBindings.findChildViewById(rootView, id);
      if (clMessageVideoContent == null) {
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

      id = R.id.iv_message_image;
      ShapeableImageView ivMessageImage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageImage == null) {
        break missingId;
      }

      id = R.id.iv_message_video;
      ShapeableImageView ivMessageVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageVideo == null) {
        break missingId;
      }

      id = R.id.iv_more;
      AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_play;
      AppCompatImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.tv_error_text;
      MaterialTextView tvErrorText = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorText == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      MaterialTextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      MaterialTextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tv_message_text;
      MaterialTextView tvMessageText = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageText == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      MaterialTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_send_time;
      MaterialTextView tvSendTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSendTime == null) {
        break missingId;
      }

      id = R.id.tv_setting_tips;
      MaterialTextView tvSettingTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingTips == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded.
      return new ItemChatGroupEssenceMessageBinding((ConstraintLayout) rootView, clItem,
          clMessageContent, clMessageFileContent, clMessageVideoContent, ivAvatar, ivFileTag,
          ivMessageImage, ivMessageVideo, ivMore, ivPlay, tvErrorText, tvFileName, tvFileSize,
          tvMessageText, tvNickname, tvSendTime, tvSettingTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // An absent view is reported as NullPointerException with the full resource name appended; for
    // a missing more icon the message ends in id/iv_more.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the activity_chat_group_info_detail layout to typed final fields, so callers
 * reach them without repeated findViewById calls. A caller either inflates the layout through one
 * of the two inflate methods, which both end in bind, or passes an already inflated root straight
 * to bind. bind looks up each required child by its resource ID. It returns a fully populated
 * instance only when all of them exist, and otherwise throws, naming the first ID it could not
 * find. Because the constructor is private, every instance comes from bind, so no field is null
 * once an instance exists.
 */
package com.solvirel.ldz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.solvirel.ldz.R;

/**
 * Holds the root plus 44 descendants found by bind, and exposes main as another name for the root,
 * giving 45 public fields in all. Every field is final and assigned once in the constructor, so
 * the references never change, though the views themselves stay mutable.
 */
public final class ActivityChatGroupInfoDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object as main.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like each public field below, it is set only by the constructor from the view that bind found
   * under the matching ID, here R.id.cl_group_manage.
   */
  @NonNull
  public final ConstraintLayout clGroupManage;

  @NonNull
  public final ConstraintLayout clGroupMuteContent;

  @NonNull
  public final ConstraintLayout clGroupNameContent;

  @NonNull
  public final ConstraintLayout clGroupNicknameContent;

  @NonNull
  public final ConstraintLayout clGroupNoticeContent;

  @NonNull
  public final ConstraintLayout clGroupPinnedContent;

  @NonNull
  public final ConstraintLayout clSeeMoreMembers;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ConstraintLayout clTransferGroupOwner;

  @NonNull
  public final ConstraintLayout clUpdateGroupAvatar;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivGroupCodeCopy;

  @NonNull
  public final AppCompatImageView ivGroupIdCopy;

  @NonNull
  public final AppCompatImageView ivGroupManageNext;

  @NonNull
  public final AppCompatImageView ivGroupMuteNext;

  @NonNull
  public final AppCompatImageView ivGroupNoticeNext;

  @NonNull
  public final AppCompatImageView ivTransferGroupOwnerNext;

  @NonNull
  public final AppCompatImageView ivUpdateGroupAvatarNext;

  @NonNull
  public final LinearLayoutCompat llGroupAppCenterContent;

  /**
   * Unlike every other field, this is not a looked-up child but the root itself cast to
   * ConstraintLayout, so main and getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout main;

  /**
   * Typed as SwitchCompat, so callers can use the switch's checked-state methods on it without a
   * cast.
   */
  @NonNull
  public final SwitchCompat msSwitch;

  @NonNull
  public final NestedScrollView nsvScrollContent;

  /**
   * bind only checks that this view exists; it sets no adapter or layout manager, so the caller
   * must supply both before any rows appear.
   */
  @NonNull
  public final RecyclerView rvMemberList;

  @NonNull
  public final MaterialTextView tvExitGroup;

  @NonNull
  public final MaterialTextView tvGroupAppCenterEssenceMessage;

  @NonNull
  public final MaterialTextView tvGroupAppCenterHomework;

  @NonNull
  public final MaterialTextView tvGroupAppCenterPhotoAlbum;

  @NonNull
  public final MaterialTextView tvGroupAppCenterTitle;

  @NonNull
  public final MaterialTextView tvGroupCodeText;

  @NonNull
  public final MaterialTextView tvGroupCodeTitle;

  @NonNull
  public final MaterialTextView tvGroupIdText;

  @NonNull
  public final MaterialTextView tvGroupIdTitle;

  @NonNull
  public final MaterialTextView tvGroupManageTitle;

  @NonNull
  public final MaterialTextView tvGroupMuteTitle;

  @NonNull
  public final MaterialTextView tvGroupNameText;

  @NonNull
  public final MaterialTextView tvGroupNameTitle;

  @NonNull
  public final MaterialTextView tvGroupNicknameText;

  @NonNull
  public final MaterialTextView tvGroupNicknameTitle;

  @NonNull
  public final MaterialTextView tvGroupNoticeText;

  @NonNull
  public final MaterialTextView tvGroupNoticeTitle;

  @NonNull
  public final MaterialTextView tvGroupPinnedTitle;

  @NonNull
  public final MaterialTextView tvSeeMoreMembers;

  @NonNull
  public final MaterialTextView tvTitle;

  @NonNull
  public final MaterialTextView tvTransferGroupOwnerTitle;

  @NonNull
  public final MaterialTextView tvUpdateGroupAvatarTitle;

  /**
   * Arguments are positional, and many share a type, so the order here must match the call at the
   * end of bind exactly; swapping two ConstraintLayout or two MaterialTextView arguments would
   * still compile but bind the wrong views.
   */
  private ActivityChatGroupInfoDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGroupManage, @NonNull ConstraintLayout clGroupMuteContent,
      @NonNull ConstraintLayout clGroupNameContent, @NonNull ConstraintLayout clGroupNicknameContent,
      @NonNull ConstraintLayout clGroupNoticeContent,
      @NonNull ConstraintLayout clGroupPinnedContent,
      @NonNull ConstraintLayout clSeeMoreMembers, @NonNull ConstraintLayout clTitle,
      @NonNull ConstraintLayout clTransferGroupOwner,
      @NonNull ConstraintLayout clUpdateGroupAvatar, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivGroupCodeCopy, @NonNull AppCompatImageView ivGroupIdCopy,
      @NonNull AppCompatImageView ivGroupManageNext, @NonNull AppCompatImageView ivGroupMuteNext,
      @NonNull AppCompatImageView ivGroupNoticeNext,
      @NonNull AppCompatImageView ivTransferGroupOwnerNext,
      @NonNull AppCompatImageView ivUpdateGroupAvatarNext,
      @NonNull LinearLayoutCompat llGroupAppCenterContent, @NonNull ConstraintLayout main,
      @NonNull SwitchCompat msSwitch, @NonNull NestedScrollView nsvScrollContent,
      @NonNull RecyclerView rvMemberList, @NonNull MaterialTextView tvExitGroup,
      @NonNull MaterialTextView tvGroupAppCenterEssenceMessage,
      @NonNull MaterialTextView tvGroupAppCenterHomework,
      @NonNull MaterialTextView tvGroupAppCenterPhotoAlbum,
      @NonNull MaterialTextView tvGroupAppCenterTitle, @NonNull MaterialTextView tvGroupCodeText,
      @NonNull MaterialTextView tvGroupCodeTitle, @NonNull MaterialTextView tvGroupIdText,
      @NonNull MaterialTextView tvGroupIdTitle, @NonNull MaterialTextView tvGroupManageTitle,
      @NonNull MaterialTextView tvGroupMuteTitle, @NonNull MaterialTextView tvGroupNameText,
      @NonNull MaterialTextView tvGroupNameTitle, @NonNull MaterialTextView tvGroupNicknameText,
      @NonNull MaterialTextView tvGroupNicknameTitle,
      @NonNull MaterialTextView tvGroupNoticeText, @NonNull MaterialTextView tvGroupNoticeTitle,
      @NonNull MaterialTextView tvGroupPinnedTitle, @NonNull MaterialTextView tvSeeMoreMembers,
      @NonNull MaterialTextView tvTitle, @NonNull MaterialTextView tvTransferGroupOwnerTitle,
      @NonNull MaterialTextView tvUpdateGroupAvatarTitle) {
    // No null checks happen here: the @NonNull annotations are lint hints only, and the non-null
    // guarantee comes from bind, which reaches this constructor only after every lookup has
    // succeeded.
    this.rootView = rootView;
    this.clGroupManage = clGroupManage;
    this.clGroupMuteContent = clGroupMuteContent;
    this.clGroupNameContent = clGroupNameContent;
    this.clGroupNicknameContent = clGroupNicknameContent;
    this.clGroupNoticeContent = clGroupNoticeContent;
    this.clGroupPinnedContent = clGroupPinnedContent;
    this.clSeeMoreMembers = clSeeMoreMembers;
    this.clTitle = clTitle;
    this.clTransferGroupOwner = clTransferGroupOwner;
    this.clUpdateGroupAvatar = clUpdateGroupAvatar;
    this.ivBack = ivBack;
    this.ivGroupCodeCopy = ivGroupCodeCopy;
    this.ivGroupIdCopy = ivGroupIdCopy;
    this.ivGroupManageNext = ivGroupManageNext;
    this.ivGroupMuteNext = ivGroupMuteNext;
    this.ivGroupNoticeNext = ivGroupNoticeNext;
    this.ivTransferGroupOwnerNext = ivTransferGroupOwnerNext;
    this.ivUpdateGroupAvatarNext = ivUpdateGroupAvatarNext;
    this.llGroupAppCenterContent = llGroupAppCenterContent;
    this.main = main;
    this.msSwitch = msSwitch;
    this.nsvScrollContent = nsvScrollContent;
    this.rvMemberList = rvMemberList;
    this.tvExitGroup = tvExitGroup;
    this.tvGroupAppCenterEssenceMessage = tvGroupAppCenterEssenceMessage;
    this.tvGroupAppCenterHomework = tvGroupAppCenterHomework;
    this.tvGroupAppCenterPhotoAlbum = tvGroupAppCenterPhotoAlbum;
    this.tvGroupAppCenterTitle = tvGroupAppCenterTitle;
    this.tvGroupCodeText = tvGroupCodeText;
    this.tvGroupCodeTitle = tvGroupCodeTitle;
    this.tvGroupIdText = tvGroupIdText;
    this.tvGroupIdTitle = tvGroupIdTitle;
    this.tvGroupManageTitle = tvGroupManageTitle;
    this.tvGroupMuteTitle = tvGroupMuteTitle;
    this.tvGroupNameText = tvGroupNameText;
    this.tvGroupNameTitle = tvGroupNameTitle;
    this.tvGroupNicknameText = tvGroupNicknameText;
    this.tvGroupNicknameTitle = tvGroupNicknameTitle;
    this.tvGroupNoticeText = tvGroupNoticeText;
    this.tvGroupNoticeTitle = tvGroupNoticeTitle;
    this.tvGroupPinnedTitle = tvGroupPinnedTitle;
    this.tvSeeMoreMembers = tvSeeMoreMembers;
    this.tvTitle = tvTitle;
    this.tvTransferGroupOwnerTitle = tvTransferGroupOwnerTitle;
    this.tvUpdateGroupAvatarTitle = tvUpdateGroupAvatarTitle;
  }

  /**
   * Returns the exact view that was passed to bind, typed as ConstraintLayout, which satisfies the
   * ViewBinding contract.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching; with a null parent, LayoutInflater cannot resolve
   * the root element's layout_ attributes against a container, so the three-argument form is the
   * one to use when a parent is known.
   */
  @NonNull
  public static ActivityChatGroupInfoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because the addView
   * call below would otherwise throw a NullPointerException; with attachToParent false, a null
   * parent is allowed.
   */
  @NonNull
  public static ActivityChatGroupInfoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still giving the parent lets the inflater build layout params from that
    // parent yet return the inflated root itself. Passing true would make inflate return parent
    // instead, and bind would then search from the wrong view.
    View root = inflater.inflate(R.layout.activity_chat_group_info_detail, parent, false);
    // Attaching happens here, after inflation, so the root is added exactly once; when
    // attachToParent is false, adding the view is left to the caller.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a required view is missing, the exception is thrown
    // while the root is already a child of parent.
    return bind(root);
  }

  /**
   * Works on any root, including one inflated elsewhere. It throws a NullPointerException naming
   * the first missing ID, or a ClassCastException if a found view or the root has a different type
   * than its field expects.
   */
  @NonNull
  public static ActivityChatGroupInfoDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the lookup
    // and its ID is reported in the exception below.
    int id;
    // A break out of this labeled block skips the return and lands on the throw below, with id
    // still holding the ID of the lookup that failed. For example, if cl_group_manage and
    // cl_group_mute_content are found but cl_group_name_content is not, the break happens with id
    // equal to R.id.cl_group_name_content.
    missingId: {
      id = R.id.cl_group_manage;
      // findChildViewById searches only beneath rootView, never rootView itself, and its generic
      // result is cast to the variable's type at this assignment, so a view of the wrong class
      // throws ClassCastException here rather than returning null.
      ConstraintLayout clGroupManage = ViewBindings.findChildViewById(rootView, id);
      if (clGroupManage == null) {
        break missingId;
      }

      id = R.id.cl_group_mute_content;
      ConstraintLayout clGroupMuteContent = ViewBindings.findChildViewById(rootView, id);
      if (clGroupMuteContent == null) {
        break missingId;
      }

      id = R.id.cl_group_name_content;
      ConstraintLayout clGroupNameContent = ViewBindings.findChildViewById(rootView, id);
      if (clGroupNameContent == null) {
        break missingId;
      }

      id = R.id.cl_group_nickname_content;
      ConstraintLayout clGroupNicknameContent = ViewBindings.findChildViewById(rootView, id);
      if (clGroupNicknameContent == null) {
        break missingId;
      }

      id = R.id.cl_group_notice_content;
      ConstraintLayout clGroupNoticeContent = ViewBindings.findChildViewById(rootView, id);
      if (clGroupNoticeContent == null) {
        break missingId;
      }

      id = R.id.cl_group_Pinned_content;
      ConstraintLayout clGroupPinnedContent = ViewBindings.findChildViewById(rootView, id);
      if (clGroupPinnedContent == null) {
        break missingId;
      }

      id = R.id.cl_see_more_members;
      ConstraintLayout clSeeMoreMembers = ViewBindings.findChildViewById(rootView, id);
      if (clSeeMoreMembers == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.cl_transfer_group_owner;
      ConstraintLayout clTransferGroupOwner = ViewBindings.findChildViewById(rootView, id);
      if (clTransferGroupOwner == null) {
        break missingId;
      }

      id = R.id.cl_update_group_avatar;
      ConstraintLayout clUpdateGroupAvatar = ViewBindings.findChildViewById(rootView, id);
      if (clUpdateGroupAvatar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_group_code_copy;
      AppCompatImageView ivGroupCodeCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupCodeCopy == null) {
        break missingId;
      }

      id = R.id.iv_group_id_copy;
      AppCompatImageView ivGroupIdCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupIdCopy == null) {
        break missingId;
      }

      id = R.id.iv_group_manage_next;
      AppCompatImageView ivGroupManageNext = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupManageNext == null) {
        break missingId;
      }

      id = R.id.iv_group_mute_next;
      AppCompatImageView ivGroupMuteNext = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupMuteNext == null) {
        break missingId;
      }

      id = R.id.iv_group_notice_next;
      AppCompatImageView ivGroupNoticeNext = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupNoticeNext == null) {
        break missingId;
      }

      id = R.id.iv_transfer_group_owner_next;
      AppCompatImageView ivTransferGroupOwnerNext = ViewBindings.findChildViewById(rootView, id);
      if (ivTransferGroupOwnerNext == null) {
        break missingId;
      }

      id = R.id.iv_update_group_avatar_next;
      AppCompatImageView ivUpdateGroupAvatarNext = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdateGroupAvatarNext == null) {
        break missingId;
      }

      id = R.id.ll_group_app_center_content;
      LinearLayoutCompat llGroupAppCenterContent = ViewBindings.findChildViewById(rootView, id);
      if (llGroupAppCenterContent == null) {
        break missingId;
      }

      // The root is taken by cast rather than by lookup, because findChildViewById would not match
      // the root itself. This cast throws if rootView is not a ConstraintLayout, but only after
      // the 18 lookups above have all succeeded.
      ConstraintLayout main = (ConstraintLayout) rootView;

      // Lookups resume after main. They follow field-name order rather than position in the
      // layout, so when several views are missing, the one reported is the first in this sequence.
      id = R.id.ms_switch;
      SwitchCompat msSwitch = ViewBindings.findChildViewById(rootView, id);
      if (msSwitch == null) {
        break missingId;
      }

      id = R.id.nsv_scroll_content;
      NestedScrollView nsvScrollContent = ViewBindings.findChildViewById(rootView, id);
      if (nsvScrollContent == null) {
        break missingId;
      }

      id = R.id.rv_member_list;
      RecyclerView rvMemberList = ViewBindings.findChildViewById(rootView, id);
      if (rvMemberList == null) {
        break missingId;
      }

      id = R.id.tv_exit_group;
      MaterialTextView tvExitGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvExitGroup == null) {
        break missingId;
      }

      id = R.id.tv_group_app_center_essence_message;
      MaterialTextView tvGroupAppCenterEssenceMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupAppCenterEssenceMessage == null) {
        break missingId;
      }

      id = R.id.tv_group_app_center_homework;
      MaterialTextView tvGroupAppCenterHomework = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupAppCenterHomework == null) {
        break missingId;
      }

      id = R.id.tv_group_app_center_photo_album;
      MaterialTextView tvGroupAppCenterPhotoAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupAppCenterPhotoAlbum == null) {
        break missingId;
      }

      id = R.id.tv_group_app_center_title;
      MaterialTextView tvGroupAppCenterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupAppCenterTitle == null) {
        break missingId;
      }

      id = R.id.tv_group_code_text;
      MaterialTextView tvGroupCodeText = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupCodeText == null) {
        break missingId;
      }

      id = R.id.tv_group_code_title;
      MaterialTextView tvGroupCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupCodeTitle == null) {
        break missingId;
      }

      id = R.id.tv_group_id_text;
      MaterialTextView tvGroupIdText = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupIdText == null) {
        break missingId;
      }

      id = R.id.tv_group_id_title;
      MaterialTextView tvGroupIdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupIdTitle == null) {
        break missingId;
      }

      id = R.id.tv_group_manage_title;
      MaterialTextView tvGroupManageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupManageTitle == null) {
        break missingId;
      }

      id = R.id.tv_group_mute_title;
      MaterialTextView tvGroupMuteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupMuteTitle == null) {
        break missingId;
      }

      id = R.id.tv_group_name_text;
      MaterialTextView tvGroupNameText = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupNameText == null) {
        break missingId;
      }

      id = R.id.tv_group_name_title;
      MaterialTextView tvGroupNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_group_nickname_text;
      MaterialTextView tvGroupNicknameText = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupNicknameText == null) {
        break missingId;
      }

      id = R.id.tv_group_nickname_title;
      MaterialTextView tvGroupNicknameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupNicknameTitle == null) {
        break missingId;
      }

      id = R.id.tv_group_notice_text;
      MaterialTextView tvGroupNoticeText = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupNoticeText == null) {
        break missingId;
      }

      id = R.id.tv_group_notice_title;
      MaterialTextView tvGroupNoticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupNoticeTitle == null) {
        break missingId;
      }

      // The lookup uses R.id.tvGroupPinnedTitle exactly as written, so renaming this ID in the
      // layout requires changing this reference as well, or the code will no longer compile.
      id = R.id.tvGroupPinnedTitle;
      MaterialTextView tvGroupPinnedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupPinnedTitle == null) {
        break missingId;
      }

      id = R.id.tv_see_more_members;
      MaterialTextView tvSeeMoreMembers = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeMoreMembers == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_transfer_group_owner_title;
      MaterialTextView tvTransferGroupOwnerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferGroupOwnerTitle == null) {
        break missingId;
      }

      id = R.id.tv_update_group_avatar_title;
      MaterialTextView tvUpdateGroupAvatarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateGroupAvatarTitle == null) {
        break missingId;
      }

      // Reached only when all 44 lookups have returned non-null. rootView is cast again for the
      // first argument, so the first argument and main are the same object.
      return new ActivityChatGroupInfoDetailBinding((ConstraintLayout) rootView, clGroupManage,
          clGroupMuteContent, clGroupNameContent, clGroupNicknameContent, clGroupNoticeContent,
          clGroupPinnedContent, clSeeMoreMembers, clTitle, clTransferGroupOwner, clUpdateGroupAvatar,
          ivBack, ivGroupCodeCopy, ivGroupIdCopy, ivGroupManageNext, ivGroupMuteNext,
          ivGroupNoticeNext, ivTransferGroupOwnerNext, ivUpdateGroupAvatarNext,
          llGroupAppCenterContent, main, msSwitch, nsvScrollContent, rvMemberList, tvExitGroup,
          tvGroupAppCenterEssenceMessage, tvGroupAppCenterHomework, tvGroupAppCenterPhotoAlbum,
          tvGroupAppCenterTitle, tvGroupCodeText, tvGroupCodeTitle, tvGroupIdText, tvGroupIdTitle,
          tvGroupManageTitle, tvGroupMuteTitle, tvGroupNameText, tvGroupNameTitle,
          tvGroupNicknameText, tvGroupNicknameTitle, tvGroupNoticeText, tvGroupNoticeTitle,
          tvGroupPinnedTitle, tvSeeMoreMembers, tvTitle, tvTransferGroupOwnerTitle,
          tvUpdateGroupAvatarTitle);
    }
    // getResourceName returns the fully qualified package:type/entry form, so a missing tv_title
    // would produce a message ending in id/tv_title. id always holds a valid resource ID here,
    // because it was assigned from R.id just before the break.
    String missingId = rootView.getResources().getResourceName(id);
    // Being unchecked, this exception also propagates out of both inflate methods, so a layout
    // that lacks a required view fails when the binding is created instead of at a later field
    // access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

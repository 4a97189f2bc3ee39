/*
 * Binds the homework-posting screen's layout to typed fields, one per view. The inflate overloads
 * build the tree from R.layout.activity_chat_group_assign_homework and hand its root to bind. bind
 * looks up sixteen child views by id in a fixed order, takes the root itself as the
 * ConstraintLayout main, and passes all eighteen references, counting rootView, to the private
 * constructor. Construction happens only after every lookup succeeds. The first id that fails
 * stops the search and becomes the name in the thrown exception.
 */
package com.solvirel.ldz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.solvirel.ldz.R;
import com.solvirel.ldz.widget.RichEditText;

/**
 * 群聊-发布作业
 */
public final class ActivityChatGroupAssignHomeworkBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. It is the same object as main.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottomContent;

  @NonNull
  public final ConstraintLayout clBottomFunctionContent;

  @NonNull
  public final ConstraintLayout clTitle;

  /**
   * Typed as the app's own RichEditText widget, so the view in the layout with this id must be
   * that class or a subclass for the lookup's generic return to fit.
   */
  @NonNull
  public final RichEditText etInputContent;

  @NonNull
  public final AppCompatEditText etInputTitle;

  @NonNull
  public final AppCompatImageView ivPhotoAlbum;

  @NonNull
  public final AppCompatImageView ivSynchronizeWithOtherGroupsNext;

  @NonNull
  public final AppCompatImageView ivTakePhoto;

  @NonNull
  public final LinearLayoutCompat llContent;

  /**
   * Not looked up by id. bind fills it with the root view itself, so it and rootView always refer
   * to the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final MaterialTextView tvCancel;

  @NonNull
  public final MaterialTextView tvRelease;

  @NonNull
  public final MaterialTextView tvSynchronizeWithOtherGroupsText;

  @NonNull
  public final MaterialTextView tvSynchronizeWithOtherGroupsTitle;

  @NonNull
  public final MaterialTextView tvTitle;

  /**
   * Declared as a plain View, so any view type with this id satisfies the lookup.
   */
  @NonNull
  public final View vvBottomFunctionDivider;

  private ActivityChatGroupAssignHomeworkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottomContent,
      @NonNull ConstraintLayout clBottomFunctionContent, @NonNull ConstraintLayout clTitle,
      @NonNull RichEditText etInputContent, @NonNull AppCompatEditText etInputTitle,
      @NonNull AppCompatImageView ivPhotoAlbum,
      @NonNull AppCompatImageView ivSynchronizeWithOtherGroupsNext,
      @NonNull AppCompatImageView ivTakePhoto, @NonNull LinearLayoutCompat llContent,
      @NonNull ConstraintLayout main, @NonNull NestedScrollView nsvContent,
      @NonNull MaterialTextView tvCancel, @NonNull MaterialTextView tvRelease,
      @NonNull MaterialTextView tvSynchronizeWithOtherGroupsText,
      @NonNull MaterialTextView tvSynchronizeWithOtherGroupsTitle,
      @NonNull MaterialTextView tvTitle, @NonNull View vvBottomFunctionDivider) {
    this.rootView = rootView;
    this.clBottomContent = clBottomContent;
    this.clBottomFunctionContent = clBottomFunctionContent;
    this.clTitle = clTitle;
    this.etInputContent = etInputContent;
    this.etInputTitle = etInputTitle;
    this.ivPhotoAlbum = ivPhotoAlbum;
    this.ivSynchronizeWithOtherGroupsNext = ivSynchronizeWithOtherGroupsNext;
    this.ivTakePhoto = ivTakePhoto;
    this.llContent = llContent;
    this.main = main;
    this.nsvContent = nsvContent;
    this.tvCancel = tvCancel;
    this.tvRelease = tvRelease;
    this.tvSynchronizeWithOtherGroupsText = tvSynchronizeWithOtherGroupsText;
    this.tvSynchronizeWithOtherGroupsTitle = tvSynchronizeWithOtherGroupsTitle;
    this.tvTitle = tvTitle;
    this.vvBottomFunctionDivider = vvBottomFunctionDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no layout params come from a container and the root stays detached
   * until the caller attaches it.
   */
  @NonNull
  public static ActivityChatGroupAssignHomeworkBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatGroupAssignHomeworkBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater read layout params from the
    // parent without attaching. The explicit addView then decides attachment from the caller's
    // flag.
    View root = inflater.inflate(R.layout.activity_chat_group_assign_homework, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached. If a required view is missing after addView,
    // the exception is thrown with the root already in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityChatGroupAssignHomeworkBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run in the order below, and each one overwrites id before searching. Breaking out
    // therefore leaves id at the failing view. For instance, if et_input_content is absent while
    // the three container ids before it are found, id equals R.id.et_input_content and none of the
    // later views are searched.
    missingId: {
      id = R.id.cl_bottom_content;
      ConstraintLayout clBottomContent = ViewBindings.findChildViewById(rootView, id);
      if (clBottomContent == null) {
        break missingId;
      }

      id = R.id.cl_bottom_function_content;
      ConstraintLayout clBottomFunctionContent = ViewBindings.findChildViewById(rootView, id);
      if (clBottomFunctionContent == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.et_input_content;
      // findChildViewById searches the root's descendants, not the root itself, so this id must
      // belong to a child somewhere in the tree.
      RichEditText etInputContent = ViewBindings.findChildViewById(rootView, id);
      if (etInputContent == null) {
        break missingId;
      }

      id = R.id.et_input_title;
      AppCompatEditText etInputTitle = ViewBindings.findChildViewById(rootView, id);
      if (etInputTitle == null) {
        break missingId;
      }

      id = R.id.iv_photo_album;
      AppCompatImageView ivPhotoAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoAlbum == null) {
        break missingId;
      }

      id = R.id.iv_synchronize_with_other_groups_next;
      AppCompatImageView ivSynchronizeWithOtherGroupsNext = ViewBindings.findChildViewById(rootView, id);
      if (ivSynchronizeWithOtherGroupsNext == null) {
        break missingId;
      }

      id = R.id.iv_take_photo;
      AppCompatImageView ivTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivTakePhoto == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayoutCompat llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      // Taken directly from the root with no lookup, so this step never breaks out. A root that is
      // not a ConstraintLayout throws ClassCastException here instead.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.nsv_content;
      NestedScrollView nsvContent = ViewBindings.findChildViewById(rootView, id);
      if (nsvContent == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      MaterialTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_release;
      MaterialTextView tvRelease = ViewBindings.findChildViewById(rootView, id);
      if (tvRelease == null) {
        break missingId;
      }

      id = R.id.tv_synchronize_with_other_groups_text;
      MaterialTextView tvSynchronizeWithOtherGroupsText = ViewBindings.findChildViewById(rootView, id);
      if (tvSynchronizeWithOtherGroupsText == null) {
        break missingId;
      }

      id = R.id.tv_synchronize_with_other_groups_title;
      MaterialTextView tvSynchronizeWithOtherGroupsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSynchronizeWithOtherGroupsTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vv_bottom_function_divider;
      // The divider is the last lookup, so reaching the constructor below means all sixteen child
      // ids were present.
      View vvBottomFunctionDivider = ViewBindings.findChildViewById(rootView, id);
      if (vvBottomFunctionDivider == null) {
        break missingId;
      }

      // The root is cast a second time here, giving rootView and main the same instance.
      return new ActivityChatGroupAssignHomeworkBinding((ConstraintLayout) rootView,
          clBottomContent, clBottomFunctionContent, clTitle, etInputContent, etInputTitle,
          ivPhotoAlbum, ivSynchronizeWithOtherGroupsNext, ivTakePhoto, llContent, main, nsvContent,
          tvCancel, tvRelease, tvSynchronizeWithOtherGroupsText, tvSynchronizeWithOtherGroupsTitle,
          tvTitle, vvBottomFunctionDivider);
    }
    // Reached only through a break, when id holds the missing view. The name comes back as
    // package:id/entry, such as <package>:id/tv_release, and is appended to the message of a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

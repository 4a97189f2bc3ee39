/*
 * Binds the homework-posting screen's layout to typed fields, one per view. The no-parent inflate
 * overload calls the three-argument one, which inflates
 * R.layout.activity_chat_group_app_center_photo_album and passes its root to bind. bind looks up
 * six child views by id, treats the root itself as a ConstraintLayout, and passes everything to
 * the private constructor. The binding is built only when every lookup succeeds. Otherwise bind
 * throws with the resource name of the first id it could not find.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.textview.MaterialTextView;
import com.solvirel.ldz.R;
import com.solvirel.ldz.widget.CustomTabLayout;

/**
 * 群聊-应用相册-Activity
 */
public final class ActivityChatGroupAppCenterPhotoAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final AppCompatImageView ivAdd;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * Same object as rootView, because bind casts the root itself instead of searching for a child
   * with this name.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final CustomTabLayout tabLayout;

  @NonNull
  public final MaterialTextView tvTitle;

  @NonNull
  public final ViewPager2 vpContent;

  private ActivityChatGroupAppCenterPhotoAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTitle, @NonNull AppCompatImageView ivAdd,
      @NonNull AppCompatImageView ivBack, @NonNull ConstraintLayout main,
      @NonNull CustomTabLayout tabLayout, @NonNull MaterialTextView tvTitle,
      @NonNull ViewPager2 vpContent) {
    this.rootView = rootView;
    this.clTitle = clTitle;
    this.ivAdd = ivAdd;
    this.ivBack = ivBack;
    this.main = main;
    this.tabLayout = tabLayout;
    this.tvTitle = tvTitle;
    this.vpContent = vpContent;
  }

  /**
   * Returns the root that bind received, which is also the object held in main.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityChatGroupAppCenterPhotoAlbumBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatGroupAppCenterPhotoAlbumBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the addView below, so the root is added to the parent at most once.
    View root = inflater.inflate(R.layout.activity_chat_group_app_center_photo_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatGroupAppCenterPhotoAlbumBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each step stores its id before searching, so breaking out leaves id naming the first missing
    // view in this order. For example, if cl_title is found but iv_add is not, the error names
    // iv_add and the remaining ids are never looked up.
    missingId: {
      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.iv_add;
      AppCompatImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The root is not found by id. A root of another type fails this cast with
      // ClassCastException rather than the missing-view error below.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.tab_layout;
      CustomTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager2 vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      return new ActivityChatGroupAppCenterPhotoAlbumBinding((ConstraintLayout) rootView, clTitle,
          ivAdd, ivBack, main, tabLayout, tvTitle, vpContent);
    }
    // getResourceName yields a full name of the form package:id/entry, such as
    // <package>:id/tv_title, so the message identifies the view without needing the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

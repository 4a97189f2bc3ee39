/*
 * Binds the member-removal screen's layout to typed fields. The inflate overloads inflate
 * R.layout.activity_chat_group_delete_member and give the root to bind. bind finds eight required
 * child views by id and uses the root itself, a LinearLayoutCompat, as main. The private
 * constructor is reached only when every lookup succeeds. Otherwise bind throws a
 * NullPointerException that names the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drake.brv.PageRefreshLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.solvirel.ldz.R;

/**
 * 群聊-删除成员
 */
public final class ActivityChatGroupDeleteMemberBinding implements ViewBinding {
  /**
   * Root returned by getRoot. Here it is a LinearLayoutCompat, so any layout bound through this
   * class must have that root type.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton btnComplete;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final AppCompatEditText etInputKeyword;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivDelete;

  /**
   * The same object as rootView, assigned from the root by a cast rather than found by id.
   */
  @NonNull
  public final LinearLayoutCompat main;

  /**
   * Typed as the BRV library's PageRefreshLayout. The layout's page id must resolve to that class
   * for the lookup result to fit.
   */
  @NonNull
  public final PageRefreshLayout page;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final MaterialTextView tvTitle;

  private ActivityChatGroupDeleteMemberBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton btnComplete, @NonNull ConstraintLayout clTitle,
      @NonNull AppCompatEditText etInputKeyword, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivDelete, @NonNull LinearLayoutCompat main,
      @NonNull PageRefreshLayout page, @NonNull RecyclerView rvList,
      @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.clTitle = clTitle;
    this.etInputKeyword = etInputKeyword;
    this.ivBack = ivBack;
    this.ivDelete = ivDelete;
    this.main = main;
    this.page = page;
    this.rvList = rvList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatGroupDeleteMemberBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatGroupDeleteMemberBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params but never lets the inflater attach. The addView
    // below does that only when the caller asks.
    View root = inflater.inflate(R.layout.activity_chat_group_delete_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatGroupDeleteMemberBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Searches in the order listed. id is set before each search, so a break leaves it naming the
    // first absent view. If btn_complete is missing, that is the only lookup made and the error
    // names btn_complete.
    missingId: {
      id = R.id.btn_complete;
      MaterialButton btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.et_input_keyword;
      AppCompatEditText etInputKeyword = ViewBindings.findChildViewById(rootView, id);
      if (etInputKeyword == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      // No lookup happens for the root, so this step cannot break out. A root that is not a
      // LinearLayoutCompat throws ClassCastException instead.
      LinearLayoutCompat main = (LinearLayoutCompat) rootView;

      id = R.id.page;
      PageRefreshLayout page = ViewBindings.findChildViewById(rootView, id);
      if (page == null) {
        break missingId;
      }

      id = R.id.rv_list;
      // findChildViewById looks only under the root's children, so rv_list must be a descendant
      // and not the root itself.
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Each argument has been checked non-null above, matching the @NonNull contract of the
      // constructor and fields.
      return new ActivityChatGroupDeleteMemberBinding((LinearLayoutCompat) rootView, btnComplete,
          clTitle, etInputKeyword, ivBack, ivDelete, main, page, rvList, tvTitle);
    }
    // Converts the failing id to its package:id/entry form, such as <package>:id/page, so the
    // exception message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

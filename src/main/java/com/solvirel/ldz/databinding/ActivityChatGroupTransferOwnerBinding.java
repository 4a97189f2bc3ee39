/*
 * Binds the views inflated from the activity_chat_group_transfer_owner layout to typed final
 * fields, so callers look each one up only once. Both inflate overloads end in bind. bind finds
 * every required child by id, takes the root itself as main, and builds the instance through the
 * private constructor. If any child is missing, construction stops with a NullPointerException
 * that names the id.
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
import com.google.android.material.textview.MaterialTextView;
import com.solvirel.ldz.R;

public final class ActivityChatGroupTransferOwnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final AppCompatEditText etInputKeyword;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final LinearLayoutCompat main;

  @NonNull
  public final PageRefreshLayout page;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final MaterialTextView tvTitle;

  private ActivityChatGroupTransferOwnerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout clTitle, @NonNull AppCompatEditText etInputKeyword,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivDelete,
      @NonNull LinearLayoutCompat main, @NonNull PageRefreshLayout page,
      @NonNull RecyclerView rvList, @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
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
  public static ActivityChatGroupTransferOwnerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached; callers
    // attach it themselves, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatGroupTransferOwnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can apply the root's layout params; attaching
    // happens separately below, which is why false is passed here.
    View root = inflater.inflate(R.layout.activity_chat_group_transfer_owner, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatGroupTransferOwnerBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Each id is stored before its lookup, so on a break id still names the view that was not
      // found.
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

      // main is the root itself, and findChildViewById searches only below the root, so the root
      // is cast rather than looked up; a root of another type throws ClassCastException here,
      // before the remaining lookups run.
      LinearLayoutCompat main = (LinearLayoutCompat) rootView;

      id = R.id.page;
      PageRefreshLayout page = ViewBindings.findChildViewById(rootView, id);
      if (page == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seven child lookups succeeded; the root is cast again for the
      // private rootView field.
      return new ActivityChatGroupTransferOwnerBinding((LinearLayoutCompat) rootView, clTitle,
          etInputKeyword, ivBack, ivDelete, main, page, rvList, tvTitle);
    }
    // getResourceName turns the int id into a package:type/entry name; a missing iv_delete, for
    // example, gives a message ending in id/iv_delete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

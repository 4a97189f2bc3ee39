/*
 * Holds the group-management layout's title container, back icon, title text and the RecyclerView
 * with ID rv_admin_list. Callers either inflate it or bind an existing view. Both routes go
 * through bind, which validates all four children before constructing the binding. A missing child
 * ends in a NullPointerException that names that child.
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
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textview.MaterialTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solvirel.ldz.R;

/** Holds the views of activity_chat_group_manage. */
public final class ActivityChatGroupManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * Resolved from R.id.rv_admin_list. This class only exposes it and sets up no adapter or layout
   * manager.
   */
  @NonNull
  public final RecyclerView rvAdminList;

  @NonNull
  public final MaterialTextView tvTitle;

  /**
   * Called only from bind after all four lookups returned non-null views.
   */
  private ActivityChatGroupManageBinding(@NonNull LinearLayoutCompat rootView, @NonNull ConstraintLayout clTitle, @NonNull AppCompatImageView ivBack, @NonNull RecyclerView rvAdminList, @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.clTitle = clTitle;
    this.ivBack = ivBack;
    this.rvAdminList = rvAdminList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatGroupManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Because the inflater never attaches, the root is added to parent here only when attachToParent
   * is true; parent must then be non-null.
   */
  @NonNull
  public static ActivityChatGroupManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chat_group_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatGroupManageBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the error
    // path, with id left at the ID whose lookup returned null.
    missingId: {
      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv_admin_list;
      RecyclerView rvAdminList = ViewBindings.findChildViewById(rootView, id);
      if (rvAdminList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayoutCompat root; another type throws ClassCastException.
      return new ActivityChatGroupManageBinding((LinearLayoutCompat) rootView, clTitle, ivBack, rvAdminList, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

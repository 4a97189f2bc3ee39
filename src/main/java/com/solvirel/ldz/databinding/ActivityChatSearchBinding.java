/*
 * Binds the views of the activity_chat_search layout: a LinearLayoutCompat root holding a title
 * container, a keyword input, a delete view, a list and a cancel view. inflate builds the tree
 * from the layout and calls bind, which finds each child by ID and returns a binding only when all
 * five exist. Otherwise it throws a NullPointerException carrying the missing view's resource
 * name.
 */
package com.solvirel.ldz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textview.MaterialTextView;

import com.solvirel.ldz.R;

/**
 * Binding for R.layout.activity_chat_search.
 */
public final class ActivityChatSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final AppCompatEditText etInputKeyword;

  /**
   * Typed as MaterialTextView, and bind's assignment casts to that type, so the layout must
   * declare iv_delete with that class or a subclass.
   */
  @NonNull
  public final MaterialTextView ivDelete;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final MaterialTextView tvCancel;

  private ActivityChatSearchBinding(@NonNull LinearLayoutCompat rootView, @NonNull ConstraintLayout clTitle, @NonNull AppCompatEditText etInputKeyword, @NonNull MaterialTextView ivDelete, @NonNull RecyclerView rvList, @NonNull MaterialTextView tvCancel) {
    this.rootView = rootView;
    this.clTitle = clTitle;
    this.etInputKeyword = etInputKeyword;
    this.ivDelete = ivDelete;
    this.rvList = rvList;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent set, parent must not be null; the root is added to parent before bind
   * checks its children.
   */
  @NonNull
  public static ActivityChatSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chat_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatSearchBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup, control leaves this block with id set to that view's ID, which the
    // message after the block then names.
    missingId: {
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

      id = R.id.iv_delete;
      MaterialTextView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      MaterialTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top view is not a
      // LinearLayoutCompat.
      return new ActivityChatSearchBinding((LinearLayoutCompat) rootView, clTitle, etInputKeyword, ivDelete, rvList, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

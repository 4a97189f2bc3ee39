/*
 * Binds the views inflated from the activity_chat_message_combine_record layout, which pairs a
 * RecyclerView with a StateLayout under a title bar. inflate builds the view tree and hands it to
 * bind. bind resolves each required child by id and builds the instance through the private
 * constructor, or throws a NullPointerException naming the first id it could not find. All fields
 * are final; main is the root view itself.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drake.statelayout.StateLayout;
import com.google.android.material.textview.MaterialTextView;
import com.solvirel.ldz.R;

public final class ActivityChatMessageCombineRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final LinearLayoutCompat main;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final StateLayout state;

  @NonNull
  public final MaterialTextView tvTitle;

  private ActivityChatMessageCombineRecordBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout clTitle, @NonNull AppCompatImageView ivBack,
      @NonNull LinearLayoutCompat main, @NonNull RecyclerView rvList, @NonNull StateLayout state,
      @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.clTitle = clTitle;
    this.ivBack = ivBack;
    this.main = main;
    this.rvList = rvList;
    this.state = state;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatMessageCombineRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatMessageCombineRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed because attaching, when requested, is done by addView below; the
    // parent still lets the inflater build the root's layout params.
    View root = inflater.inflate(R.layout.activity_chat_message_combine_record, parent, false);
    // A caller that sets attachToParent must also pass a non-null parent, since parent is
    // dereferenced here without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatMessageCombineRecordBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in declaration order and stop at the first miss; id is assigned first so the
      // thrown message can name that view.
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

      // The root cannot be found by findChildViewById, which looks only at descendants, so it is
      // cast directly; a root that is not a LinearLayoutCompat throws ClassCastException here,
      // before rv_list and the later ids are checked.
      LinearLayoutCompat main = (LinearLayoutCompat) rootView;

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // The StateLayout is required like the other views; if it is absent, id holds R.id.state and
      // the message ends in id/state.
      id = R.id.state;
      StateLayout state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all five child lookups returned non-null; the root is cast a second
      // time for the rootView field.
      return new ActivityChatMessageCombineRecordBinding((LinearLayoutCompat) rootView, clTitle,
          ivBack, main, rvList, state, tvTitle);
    }
    // getResourceName maps the numeric id to its package:type/entry form, so the exception names
    // the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

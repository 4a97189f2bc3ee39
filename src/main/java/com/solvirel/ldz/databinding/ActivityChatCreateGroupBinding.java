/*
 * Binds the create button, title container, group-name input, back icon and RecyclerView list of
 * the activity_chat_create_group layout to fields under a LinearLayoutCompat root. bind resolves
 * the five ids in that order. It stops at the first absent one with a NullPointerException naming
 * it, so any binding handed back has all its views present.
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
import com.google.android.material.button.MaterialButton;

import com.solvirel.ldz.R;

/**
 * Binding for R.layout.activity_chat_create_group.
 */
public final class ActivityChatCreateGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton btnCreate;

  @NonNull
  public final ConstraintLayout clTitle;

  /**
   * getText() on AppCompatEditText is declared nullable, so Kotlin code reading the group name
   * must allow for null.
   */
  @NonNull
  public final AppCompatEditText etGroupName;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final RecyclerView rvList;

  /**
   * Reached only from bind, once every lookup has succeeded.
   */
  private ActivityChatCreateGroupBinding(@NonNull LinearLayoutCompat rootView, @NonNull MaterialButton btnCreate, @NonNull ConstraintLayout clTitle, @NonNull AppCompatEditText etGroupName, @NonNull AppCompatImageView ivBack, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.clTitle = clTitle;
    this.etGroupName = etGroupName;
    this.ivBack = ivBack;
    this.rvList = rvList;
  }

  /**
   * Exposes the root as LinearLayoutCompat, narrowing ViewBinding's View return type.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatCreateGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment, so the root has no parent-derived LayoutParams yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatCreateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then adds the view by hand; attachToParent true with a null parent
    // throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_chat_create_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatCreateGroupBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break means a view was missing, and id still holds that view's id.
    missingId: {
      id = R.id.btn_create;
      MaterialButton btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.et_group_name;
      AppCompatEditText etGroupName = ViewBindings.findChildViewById(rootView, id);
      if (etGroupName == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayoutCompat.
      return new ActivityChatCreateGroupBinding((LinearLayoutCompat) rootView, btnCreate, clTitle, etGroupName, ivBack, rvList);
    }
    // Turns the id into its resource name, so the message identifies which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

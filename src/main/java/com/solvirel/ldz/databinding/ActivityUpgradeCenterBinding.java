/*
 * Binds R.layout.activity_upgrade_center: a LinearLayout root holding a back image, a RecyclerView
 * and a title text. inflate loads the layout and hands its root to bind. bind fetches the three
 * children by id and builds the instance through the private constructor. Every field is final, so
 * a returned instance keeps the views it was built with for its whole life.
 */
package com.solvirel.ldz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.solvirel.ldz.R;

/**
 * Holds the views of activity_upgrade_center, written by hand as the view-binding generator would.
 */
public final class ActivityUpgradeCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * Only the RecyclerView is fetched here; no adapter or layout manager is attached by this class.
   */
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final MaterialTextView tvTitle;

  private ActivityUpgradeCenterBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivBack, @NonNull RecyclerView rvList, @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rvList = rvList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpgradeCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpgradeCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root its layout params, while false defers attaching to the branch
    // below. That branch needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_upgrade_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpgradeCenterBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block in which each lookup records its id first. A null result breaks out with id
    // still naming the view that was not found. The check order is iv_back, rv_list, tv_title, and
    // only the first missing one is reported.
    missingId: {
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

      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a root of another class throws
      // ClassCastException after all three lookups succeed.
      return new ActivityUpgradeCenterBinding((LinearLayout) rootView, ivBack, rvList, tvTitle);
    }
    // Reached only through a break; the resource name of the failing id goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

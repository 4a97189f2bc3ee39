/*
 * Binds the homework layout, exposing a CustomTabLayout, a ViewPager2, two text views, a back icon
 * and the title container as typed fields. The inflate overloads build the view tree and always
 * delegate to bind. bind resolves each child by ID and stops at the first one it cannot find,
 * throwing with that view's resource name. A binding built successfully therefore holds a non-null
 * reference for every field, all inside the LinearLayoutCompat returned by getRoot.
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
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.textview.MaterialTextView;
import com.solvirel.ldz.widget.CustomTabLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solvirel.ldz.R;

/** Holds the views of activity_chat_group_app_center_homework. */
public final class ActivityChatGroupAppCenterHomeworkBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * Typed as the app's own CustomTabLayout; this binding only stores the reference found under
   * R.id.tab_layout.
   */
  @NonNull
  public final CustomTabLayout tabLayout;

  @NonNull
  public final MaterialTextView tvArrange;

  @NonNull
  public final MaterialTextView tvTitle;

  @NonNull
  public final ViewPager2 vpContent;

  /**
   * Private, so bind is the only way to build an instance; bind guarantees every argument is
   * non-null.
   */
  private ActivityChatGroupAppCenterHomeworkBinding(@NonNull LinearLayoutCompat rootView, @NonNull ConstraintLayout clTitle, @NonNull AppCompatImageView ivBack, @NonNull CustomTabLayout tabLayout, @NonNull MaterialTextView tvArrange, @NonNull MaterialTextView tvTitle, @NonNull ViewPager2 vpContent) {
    this.rootView = rootView;
    this.clTitle = clTitle;
    this.ivBack = ivBack;
    this.tabLayout = tabLayout;
    this.tvArrange = tvArrange;
    this.tvTitle = tvTitle;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatGroupAppCenterHomeworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated detached, with parent used only for layout params. Attaching happens
   * through addView, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ActivityChatGroupAppCenterHomeworkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chat_group_app_center_homework, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatGroupAppCenterHomeworkBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a lookup returns null and breaks out, id names
    // exactly the view that failed. Six views are checked in a fixed order, ending with
    // vp_content.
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

      id = R.id.tab_layout;
      CustomTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_arrange;
      MaterialTextView tvArrange = ViewBindings.findChildViewById(rootView, id);
      if (tvArrange == null) {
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

      // Every lookup found its view. The root is cast to LinearLayoutCompat, which throws
      // ClassCastException if the layout root has a different type.
      return new ActivityChatGroupAppCenterHomeworkBinding((LinearLayoutCompat) rootView, clTitle, ivBack, tabLayout, tvArrange, tvTitle, vpContent);
    }
    // Only reached through a break, so id here always names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

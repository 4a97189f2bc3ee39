/*
 * Binds the group-notice editing layout, exposing a commit button, a text input, a back icon, a
 * title container and the title text. Inflation always passes through bind, which checks each
 * child in turn and constructs the binding only when none are missing. A failed lookup ends in a
 * NullPointerException whose message carries the missing view's resource name. The root is private
 * and returned as a LinearLayoutCompat by getRoot.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solvirel.ldz.R;

/** Holds the views of activity_chat_group_notice. */
public final class ActivityChatGroupNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Found under R.id.btn_commit. It is looked up first, so if it is absent, no other view is
   * checked.
   */
  @NonNull
  public final MaterialButton btnCommit;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final AppCompatEditText etInputGroupNotice;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final MaterialTextView tvTitle;

  /**
   * Private; bind is the only caller, and it passes the views in field order after null-checking
   * each one.
   */
  private ActivityChatGroupNoticeBinding(@NonNull LinearLayoutCompat rootView, @NonNull MaterialButton btnCommit, @NonNull ConstraintLayout clTitle, @NonNull AppCompatEditText etInputGroupNotice, @NonNull AppCompatImageView ivBack, @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.clTitle = clTitle;
    this.etInputGroupNotice = etInputGroupNotice;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatGroupNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater keeps it from attaching. This method attaches with addView
   * instead, so attachToParent set to true needs a non-null parent.
   */
  @NonNull
  public static ActivityChatGroupNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chat_group_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatGroupNoticeBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup means a break always leaves the failed ID behind. For example,
    // a layout without et_input_group_notice exits at the third check, with id equal to
    // R.id.et_input_group_notice.
    missingId: {
      id = R.id.btn_commit;
      MaterialButton btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.et_input_group_notice;
      AppCompatEditText etInputGroupNotice = ViewBindings.findChildViewById(rootView, id);
      if (etInputGroupNotice == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat; a different root type throws ClassCastException
      // here.
      return new ActivityChatGroupNoticeBinding((LinearLayoutCompat) rootView, btnCommit, clTitle, etInputGroupNotice, ivBack, tvTitle);
    }
    // Only reached by a break, so id names the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

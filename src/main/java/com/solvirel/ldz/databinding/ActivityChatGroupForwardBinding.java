/*
 * Binds the group-forward screen's layout to typed fields. The inflate overloads build the view
 * tree from R.layout.activity_chat_group_forward and hand the root to bind. bind looks up eight
 * child views by id, one of which is named tvHint in camel case rather than snake case. The root
 * itself serves as main, and bind constructs the binding only once all lookups succeed. A missing
 * view makes bind throw with that view's resource name.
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
import com.google.android.material.textview.MaterialTextView;
import com.solvirel.ldz.R;

/**
 * 群聊-消息转发
 */
public final class ActivityChatGroupForwardBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot and also stored as main.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton btnAllPush;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final AppCompatEditText etInputContent;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * Assigned from the root by a cast, so it is the same LinearLayoutCompat as rootView.
   */
  @NonNull
  public final LinearLayoutCompat main;

  /**
   * A RecyclerView reference only. Its adapter and layout manager are not set up anywhere in this
   * binding.
   */
  @NonNull
  public final RecyclerView rvUploadImageList;

  @NonNull
  public final MaterialTextView tvContentCount;

  @NonNull
  public final MaterialTextView tvHint;

  @NonNull
  public final MaterialTextView tvTitle;

  private ActivityChatGroupForwardBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton btnAllPush, @NonNull ConstraintLayout clTitle,
      @NonNull AppCompatEditText etInputContent, @NonNull AppCompatImageView ivBack,
      @NonNull LinearLayoutCompat main, @NonNull RecyclerView rvUploadImageList,
      @NonNull MaterialTextView tvContentCount, @NonNull MaterialTextView tvHint,
      @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.btnAllPush = btnAllPush;
    this.clTitle = clTitle;
    this.etInputContent = etInputContent;
    this.ivBack = ivBack;
    this.main = main;
    this.rvUploadImageList = rvUploadImageList;
    this.tvContentCount = tvContentCount;
    this.tvHint = tvHint;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatGroupForwardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and remains detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatGroupForwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, and attachToParent is kept false in this
    // call. Attachment is done by the explicit addView that follows.
    View root = inflater.inflate(R.layout.activity_chat_group_forward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is called after any attach, so a missing view throws even though the root may already
    // be in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityChatGroupForwardBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // id is updated before every search, so breaking out leaves it at the first view that was not
    // found. For example, if cl_title and the views before it exist but et_input_content does not,
    // the error names et_input_content and the remaining lookups are skipped.
    missingId: {
      id = R.id.btn_all_push;
      MaterialButton btnAllPush = ViewBindings.findChildViewById(rootView, id);
      if (btnAllPush == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.et_input_content;
      AppCompatEditText etInputContent = ViewBindings.findChildViewById(rootView, id);
      if (etInputContent == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The root is used directly, so this step never breaks out. A root of a different class
      // fails the cast with ClassCastException.
      LinearLayoutCompat main = (LinearLayoutCompat) rootView;

      id = R.id.rv_upload_image_list;
      RecyclerView rvUploadImageList = ViewBindings.findChildViewById(rootView, id);
      if (rvUploadImageList == null) {
        break missingId;
      }

      id = R.id.tv_content_count;
      MaterialTextView tvContentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvContentCount == null) {
        break missingId;
      }

      // This lookup uses R.id.tvHint exactly as declared, so renaming the id in the layout
      // requires changing this reference too.
      id = R.id.tvHint;
      MaterialTextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only after every check above passed, so no @NonNull field is ever given null.
      return new ActivityChatGroupForwardBinding((LinearLayoutCompat) rootView, btnAllPush, clTitle,
          etInputContent, ivBack, main, rvUploadImageList, tvContentCount, tvHint, tvTitle);
    }
    // Only reached after a break. getResourceName turns id into package:id/entry, such as
    // <package>:id/tvHint, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

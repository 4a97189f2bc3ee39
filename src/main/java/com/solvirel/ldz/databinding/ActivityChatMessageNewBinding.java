/*
 * Wraps the views of the activity_chat_message_new layout in one object of final fields. inflate
 * builds the view tree and passes its root to bind; callers that already have an inflated root
 * call bind directly. bind looks up twenty required child views by ID, plus main, which is the
 * root itself. The first view it cannot find stops it with a NullPointerException naming that
 * view's resource, so a binding that is returned never holds a null field. The fields are set once
 * in the constructor and never change.
 */
package com.solvirel.ldz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solvirel.ldz.R;

/** Binding for activity_chat_message_new. */
public final class ActivityChatMessageNewBinding implements ViewBinding {
  /**
   * The inflated top-level view that getRoot returns; it is the same object that main holds.
   */
  @NonNull
  private final androidx.appcompat.widget.LinearLayoutCompat rootView;

  @NonNull
  public final com.google.android.material.button.MaterialButton btnForwardCombined;

  @NonNull
  public final com.google.android.material.button.MaterialButton btnForwardOneByOne;

  @NonNull
  public final com.google.android.material.button.MaterialButton btnSend;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clReplyMessageContent;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clTitle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatEditText etInput;

  @NonNull
  public final android.widget.FrameLayout flGroupAppCenter;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivAddFunction;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivBack;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivEmoji;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivMore;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivReplyMessageClose;

  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat llInput;

  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat llMultiSelect;

  /**
   * Not found by ID: bind fills it by casting the root, so it always refers to the same view as
   * rootView.
   */
  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat main;

  @NonNull
  public final com.drake.brv.PageRefreshLayout page;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvEmoji;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvFunction;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvList;

  @NonNull
  public final com.google.android.material.textview.MaterialTextView tvReplyMessageText;

  @NonNull
  public final com.google.android.material.textview.MaterialTextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked every view; the
   * constructor just stores the references it is given.
   */
  private ActivityChatMessageNewBinding(@NonNull androidx.appcompat.widget.LinearLayoutCompat rootView, @NonNull com.google.android.material.button.MaterialButton btnForwardCombined, @NonNull com.google.android.material.button.MaterialButton btnForwardOneByOne, @NonNull com.google.android.material.button.MaterialButton btnSend, @NonNull androidx.constraintlayout.widget.ConstraintLayout clReplyMessageContent, @NonNull androidx.constraintlayout.widget.ConstraintLayout clTitle, @NonNull androidx.appcompat.widget.AppCompatEditText etInput, @NonNull android.widget.FrameLayout flGroupAppCenter, @NonNull androidx.appcompat.widget.AppCompatImageView ivAddFunction, @NonNull androidx.appcompat.widget.AppCompatImageView ivBack, @NonNull androidx.appcompat.widget.AppCompatImageView ivEmoji, @NonNull androidx.appcompat.widget.AppCompatImageView ivMore, @NonNull androidx.appcompat.widget.AppCompatImageView ivReplyMessageClose, @NonNull androidx.appcompat.widget.LinearLayoutCompat llInput, @NonNull androidx.appcompat.widget.LinearLayoutCompat llMultiSelect, @NonNull androidx.appcompat.widget.LinearLayoutCompat main, @NonNull com.drake.brv.PageRefreshLayout page, @NonNull androidx.recyclerview.widget.RecyclerView rvEmoji, @NonNull androidx.recyclerview.widget.RecyclerView rvFunction, @NonNull androidx.recyclerview.widget.RecyclerView rvList, @NonNull com.google.android.material.textview.MaterialTextView tvReplyMessageText, @NonNull com.google.android.material.textview.MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.btnForwardCombined = btnForwardCombined;
    this.btnForwardOneByOne = btnForwardOneByOne;
    this.btnSend = btnSend;
    this.clReplyMessageContent = clReplyMessageContent;
    this.clTitle = clTitle;
    this.etInput = etInput;
    this.flGroupAppCenter = flGroupAppCenter;
    this.ivAddFunction = ivAddFunction;
    this.ivBack = ivBack;
    this.ivEmoji = ivEmoji;
    this.ivMore = ivMore;
    this.ivReplyMessageClose = ivReplyMessageClose;
    this.llInput = llInput;
    this.llMultiSelect = llMultiSelect;
    this.main = main;
    this.page = page;
    this.rvEmoji = rvEmoji;
    this.rvFunction = rvFunction;
    this.rvList = rvList;
    this.tvReplyMessageText = tvReplyMessageText;
    this.tvTitle = tvTitle;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayoutCompat; it returns the same object that
   * bind received.
   */
  @Override
  @NonNull
  public androidx.appcompat.widget.LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so LayoutInflater has no parent to build layout params for the root
   * from, and the root is left unattached.
   */
  @NonNull
  public static ActivityChatMessageNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so the root's layout attributes are resolved, but never lets
   * LayoutInflater attach it; any attaching is done next by addView. When attachToParent is true,
   * parent must be non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityChatMessageNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chat_message_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing the exception comes after the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityChatMessageNewBinding bind(@NonNull View rootView) {
    // Always holds the ID being looked up, so after a break it names the view that was missing;
    // the first statement in the block overwrites the 0 before any break can happen.
    int id = 0;
    // Every null lookup breaks out of this labelled block and skips the return. Lookups run in
    // alphabetical field order and stop at the first gap, so only one name is reported. For
    // example, if both et_input and rv_list are absent, the message names et_input because it is
    // checked first.
    missingId: {
      id = R.id.btn_forward_combined;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // the ID. The assignment casts to the declared type, so a view of the wrong class fails with
      // ClassCastException, not the missing-view NullPointerException.
      com.google.android.material.button.MaterialButton btnForwardCombined = ViewBindings.findChildViewById(rootView, id);
      if (btnForwardCombined == null) {
        break missingId;
      }

      id = R.id.btn_forward_one_by_one;
      com.google.android.material.button.MaterialButton btnForwardOneByOne = ViewBindings.findChildViewById(rootView, id);
      if (btnForwardOneByOne == null) {
        break missingId;
      }

      id = R.id.btn_send;
      com.google.android.material.button.MaterialButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.cl_reply_message_content;
      androidx.constraintlayout.widget.ConstraintLayout clReplyMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (clReplyMessageContent == null) {
        break missingId;
      }

      id = R.id.cl_title;
      androidx.constraintlayout.widget.ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.et_input;
      androidx.appcompat.widget.AppCompatEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.fl_group_app_center;
      android.widget.FrameLayout flGroupAppCenter = ViewBindings.findChildViewById(rootView, id);
      if (flGroupAppCenter == null) {
        break missingId;
      }

      id = R.id.iv_add_function;
      androidx.appcompat.widget.AppCompatImageView ivAddFunction = ViewBindings.findChildViewById(rootView, id);
      if (ivAddFunction == null) {
        break missingId;
      }

      id = R.id.iv_back;
      androidx.appcompat.widget.AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_emoji;
      androidx.appcompat.widget.AppCompatImageView ivEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoji == null) {
        break missingId;
      }

      id = R.id.iv_more;
      androidx.appcompat.widget.AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_reply_message_close;
      androidx.appcompat.widget.AppCompatImageView ivReplyMessageClose = ViewBindings.findChildViewById(rootView, id);
      if (ivReplyMessageClose == null) {
        break missingId;
      }

      id = R.id.ll_input;
      androidx.appcompat.widget.LinearLayoutCompat llInput = ViewBindings.findChildViewById(rootView, id);
      if (llInput == null) {
        break missingId;
      }

      id = R.id.ll_multi_select;
      androidx.appcompat.widget.LinearLayoutCompat llMultiSelect = ViewBindings.findChildViewById(rootView, id);
      if (llMultiSelect == null) {
        break missingId;
      }

      // The root itself, not a child; this cast throws ClassCastException if the layout's top view
      // is not a LinearLayoutCompat, before the remaining lookups run.
      androidx.appcompat.widget.LinearLayoutCompat main = (androidx.appcompat.widget.LinearLayoutCompat) rootView;
      id = R.id.page;
      com.drake.brv.PageRefreshLayout page = ViewBindings.findChildViewById(rootView, id);
      if (page == null) {
        break missingId;
      }

      id = R.id.rv_emoji;
      androidx.recyclerview.widget.RecyclerView rvEmoji = ViewBindings.findChildViewById(rootView, id);
      if (rvEmoji == null) {
        break missingId;
      }

      id = R.id.rv_function;
      androidx.recyclerview.widget.RecyclerView rvFunction = ViewBindings.findChildViewById(rootView, id);
      if (rvFunction == null) {
        break missingId;
      }

      id = R.id.rv_list;
      androidx.recyclerview.widget.RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_reply_message_text;
      com.google.android.material.textview.MaterialTextView tvReplyMessageText = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyMessageText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      com.google.android.material.textview.MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is passed twice, once as rootView and
      // once through main.
      return new ActivityChatMessageNewBinding((androidx.appcompat.widget.LinearLayoutCompat) rootView, btnForwardCombined, btnForwardOneByOne, btnSend, clReplyMessageContent, clTitle, etInput, flGroupAppCenter, ivAddFunction, ivBack, ivEmoji, ivMore, ivReplyMessageClose, llInput, llMultiSelect, main, page, rvEmoji, rvFunction, rvList, tvReplyMessageText, tvTitle);
    }
    // getResourceName turns the last attempted ID into its full resource name for the message; if
    // that ID has no resource entry, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views inflated from the activity_chat_message layout, whose root is a
 * ConstraintLayout, to typed final fields. Callers reach bind either directly or through either
 * inflate overload. bind checks five child ids in order and throws a NullPointerException naming
 * the first one missing; otherwise it passes the found views to the private constructor. main and
 * the private root are the same object.
 */
package com.solvirel.ldz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.solvirel.ldz.R;

public final class ActivityChatMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final FrameLayout flMessage;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final MaterialTextView tvTitle;

  private ActivityChatMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTitle, @NonNull FrameLayout flMessage,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivMore,
      @NonNull ConstraintLayout main, @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.clTitle = clTitle;
    this.flMessage = flMessage;
    this.ivBack = ivBack;
    this.ivMore = ivMore;
    this.main = main;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater; the parent only supplies layout params, and
    // attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.activity_chat_message, parent, false);
    // A true flag with a null parent reaches addView on null, so callers must supply a parent
    // whenever they ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatMessageBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Setting id before each lookup keeps the error message accurate: if fl_message is absent,
      // id holds R.id.fl_message at the break.
      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.fl_message;
      FrameLayout flMessage = ViewBindings.findChildViewById(rootView, id);
      if (flMessage == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_more;
      AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      // findChildViewById never matches the root itself, so main comes from casting the root; a
      // root that is not a ConstraintLayout fails with ClassCastException instead of the
      // missing-view error.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityChatMessageBinding((ConstraintLayout) rootView, clTitle, flMessage, ivBack,
          ivMore, main, tvTitle);
    }
    // Only reached by a break, so id is the first missing view; its resource name, such as one
    // ending in id/iv_more, completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the withdrawal-signing layout, whose root is a LinearLayoutCompat. Inside it sit a sign
 * button, a title ConstraintLayout, a name EditText, a back image and a title text. inflate loads
 * R.layout.activity_withdrawal_signing and passes the root to bind. bind fetches each child by id
 * in field order and hands them to the private constructor, or throws naming the first id it could
 * not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.solvirel.ldz.R;

/**
 * Holds the views of activity_withdrawal_signing, written by hand as the view-binding generator would.
 */
public final class ActivityWithdrawalSigningBinding implements ViewBinding {
  /**
   * Typed LinearLayoutCompat because bind casts the root to it, so the layout's root must be that
   * class or a subclass.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton btnSign;

  /**
   * The title container is fetched like any other child; ivBack and tvTitle are found by their own
   * ids, whether or not they sit inside it.
   */
  @NonNull
  public final ConstraintLayout clTitle;

  /**
   * Only the EditText reference is held; reading or checking its text is left to the caller.
   */
  @NonNull
  public final AppCompatEditText etName;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final MaterialTextView tvTitle;

  /**
   * Parameters follow the field order, and three of them share view types with nothing else to
   * tell them apart. Keeping the call in bind in the same order matters, because swapped
   * same-typed arguments would still compile.
   */
  private ActivityWithdrawalSigningBinding(@NonNull LinearLayoutCompat rootView, @NonNull
      MaterialButton btnSign, @NonNull ConstraintLayout clTitle, @NonNull AppCompatEditText etName,
      @NonNull AppCompatImageView ivBack, @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.btnSign = btnSign;
    this.clTitle = clTitle;
    this.etName = etName;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawalSigningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawalSigningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params, and attaching is left to the branch below.
    // That branch throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_withdrawal_signing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawalSigningBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so a break exits with the id of the missing view. The
    // order is btn_sign, cl_title, et_name, iv_back, tv_title; if several are absent, the earliest
    // in that order is named.
    missingId: {
      id = R.id.btn_sign;
      // findChildViewById is generic, so a view of another class under this id throws
      // ClassCastException at this assignment instead of returning null.
      MaterialButton btnSign = ViewBindings.findChildViewById(rootView, id);
      if (btnSign == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.et_name;
      AppCompatEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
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

      // Reached only when all five lookups found a view; the root is cast to LinearLayoutCompat at
      // this point.
      return new ActivityWithdrawalSigningBinding((LinearLayoutCompat) rootView, btnSign, clTitle,
          etName, ivBack, tvTitle);
    }
    // Resolves the numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

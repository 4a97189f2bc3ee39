/*
 * Holds the views of the activity_login_verification_code layout: two buttons, a title container,
 * two text inputs and a back icon under a LinearLayout root. inflate creates the tree and hands it
 * to bind; bind checks the six IDs in alphabetical field order and throws a NullPointerException
 * naming the first absent one. Because of that check, a returned binding never exposes a null
 * view, and its fields never change after construction.
 */
package com.solvirel.ldz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.solvirel.ldz.R;

public final class ActivityLoginVerificationCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final MaterialButton btnSendCode;

  @NonNull
  public final ConstraintLayout clTitle;

  /**
   * Input field found under et_code; the binding only exposes it, and reading or validating its
   * text is up to the caller.
   */
  @NonNull
  public final AppCompatEditText etCode;

  @NonNull
  public final AppCompatEditText etPhone;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private ActivityLoginVerificationCodeBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnLogin, @NonNull MaterialButton btnSendCode,
      @NonNull ConstraintLayout clTitle, @NonNull AppCompatEditText etCode,
      @NonNull AppCompatEditText etPhone, @NonNull AppCompatImageView ivBack) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnSendCode = btnSendCode;
    this.clTitle = clTitle;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginVerificationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated against parent without attaching, so the root gets parent-based layout
   * params; attachToParent then decides whether addView runs, and it needs a non-null parent.
   */
  @NonNull
  public static ActivityLoginVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login_verification_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginVerificationCodeBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block replaces six nested ifs: any null lookup jumps past the return to the
    // throw below.
    missingId: {
      id = R.id.btn_login;
      // findChildViewById returns null when no descendant has the ID; a descendant of another
      // class fails the assignment's cast with ClassCastException.
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_send_code;
      MaterialButton btnSendCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSendCode == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.et_code;
      AppCompatEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      AppCompatEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // Constructs the binding only after all six views exist; the root cast throws
      // ClassCastException if the top view is not a LinearLayout.
      return new ActivityLoginVerificationCodeBinding((LinearLayout) rootView, btnLogin,
          btnSendCode, clTitle, etCode, etPhone, ivBack);
    }
    // id still holds the ID that failed, so the message names that view; if the ID had no resource
    // entry, getResourceName would throw Resources.NotFoundException first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

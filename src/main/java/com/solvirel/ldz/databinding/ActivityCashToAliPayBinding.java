/*
 * Binds the save button, title container, account input, back icon and title text of the
 * activity_cash_to_ali_pay layout to fields under a LinearLayoutCompat root. Inflation always ends
 * in bind, which checks the five ids in field order and throws a NullPointerException naming the
 * first absent one. A returned binding therefore has every field set.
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
 * Holds the views of activity_cash_to_ali_pay, written by hand as the view-binding generator would.
 */
public final class ActivityCashToAliPayBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final ConstraintLayout clTitle;

  /**
   * AppCompatEditText declares getText() nullable, so a Kotlin read of the entered account must
   * handle null.
   */
  @NonNull
  public final AppCompatEditText etAlipayAccount;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final MaterialTextView tvTitle;

  /**
   * Private, so that only a fully resolved bind result can exist.
   */
  private ActivityCashToAliPayBinding(@NonNull LinearLayoutCompat rootView, @NonNull MaterialButton
      btnSave, @NonNull ConstraintLayout clTitle, @NonNull AppCompatEditText etAlipayAccount,
      @NonNull AppCompatImageView ivBack, @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.clTitle = clTitle;
    this.etAlipayAccount = etAlipayAccount;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root typed as LinearLayoutCompat, not plain View.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCashToAliPayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root inflates without parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCashToAliPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here and adding happens below; attachToParent true with a null parent
    // throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_cash_to_ali_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCashToAliPayBinding bind(@NonNull View rootView) {
    int id;
    // Any break jumps past the return to the error path, with id naming the missing view.
    missingId: {
      id = R.id.btn_save;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.et_alipay_account;
      AppCompatEditText etAlipayAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAlipayAccount == null) {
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

      // Throws ClassCastException here if the layout root is not a LinearLayoutCompat.
      return new ActivityCashToAliPayBinding((LinearLayoutCompat) rootView, btnSave, clTitle,
          etAlipayAccount, ivBack, tvTitle);
    }
    // Converts the id to its package:id/name resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

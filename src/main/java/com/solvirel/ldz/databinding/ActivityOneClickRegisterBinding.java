/*
 * Gives typed access to the views of the activity_one_click_register layout: a confirm button,
 * title container, invitation-code input, back icon and a delete icon under a LinearLayout root.
 * inflate builds the tree and passes it to bind, which looks up the five children in order. It
 * returns a binding only when all are present; otherwise it throws a NullPointerException with the
 * first missing view's resource name.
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

public final class ActivityOneClickRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final AppCompatEditText etInputInvitationCode;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * Found under iv_invitation_code_delete and kept separate from etInputInvitationCode; nothing
   * here links the two, so any clearing of the input is done by the caller.
   */
  @NonNull
  public final AppCompatImageView ivInvitationCodeDelete;

  /**
   * Private; bind supplies the arguments only after confirming none is null.
   */
  private ActivityOneClickRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnConfirm, @NonNull ConstraintLayout clTitle,
      @NonNull AppCompatEditText etInputInvitationCode, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivInvitationCodeDelete) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.clTitle = clTitle;
    this.etInputInvitationCode = etInputInvitationCode;
    this.ivBack = ivBack;
    this.ivInvitationCodeDelete = ivInvitationCodeDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOneClickRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails at addView with a NullPointerException, and the
   * root is attached before bind has verified its children.
   */
  @NonNull
  public static ActivityOneClickRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_one_click_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOneClickRegisterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null, so if et_input_invitation_code and iv_back are both absent,
    // only et_input_invitation_code is named.
    missingId: {
      id = R.id.btn_confirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.et_input_invitation_code;
      AppCompatEditText etInputInvitationCode = ViewBindings.findChildViewById(rootView, id);
      if (etInputInvitationCode == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_invitation_code_delete;
      AppCompatImageView ivInvitationCodeDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivInvitationCodeDelete == null) {
        break missingId;
      }

      // Reached only with all five views found; the LinearLayout cast fails with
      // ClassCastException on any other root type.
      return new ActivityOneClickRegisterBinding((LinearLayout) rootView, btnConfirm, clTitle,
          etInputInvitationCode, ivBack, ivInvitationCodeDelete);
    }
    // Resolves the failed ID to its resource name for the exception message; an ID with no
    // resource entry would raise Resources.NotFoundException here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

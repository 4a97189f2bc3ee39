/*
 * Binds the twenty-two child views of the activity_cash_out layout and its LinearLayoutCompat root
 * to public final fields. Either inflate overload inflates the layout and hands the root to bind.
 * bind fetches each child by id in field order and leaves the labeled block at the first absent
 * one. An incomplete layout therefore yields a NullPointerException naming only that first missing
 * id. Only a complete set of views reaches the private constructor, which is the one place the
 * fields are assigned.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drake.statelayout.StateLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.solvirel.ldz.R;

/**
 * Holds the views of activity_cash_out, written by hand as the view-binding generator would.
 */
public final class ActivityCashOutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot(), which returns it typed as LinearLayoutCompat
   * rather than plain View.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton btnWithdrawal;

  @NonNull
  public final ConstraintLayout clContributionValueExchangeContent;

  @NonNull
  public final ConstraintLayout clCustom;

  @NonNull
  public final ConstraintLayout clTitle;

  /**
   * AppCompatEditText declares getText() nullable, so Kotlin code reading the typed amount must
   * allow for null.
   */
  @NonNull
  public final AppCompatEditText editCashNum;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so one visibility
   * change here shows or hides those views together.
   */
  @NonNull
  public final Group groupCertificationStatus;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivContractStatusTips;

  @NonNull
  public final AppCompatImageView ivHideOrVisible;

  @NonNull
  public final StateLayout state;

  @NonNull
  public final MaterialTextView tvAlipayAccountText;

  @NonNull
  public final MaterialTextView tvAllWithdraw;

  @NonNull
  public final MaterialTextView tvCertificationStatusGetCertified;

  @NonNull
  public final MaterialTextView tvCertificationStatusText;

  @NonNull
  public final MaterialTextView tvContractStatusRefresh;

  @NonNull
  public final MaterialTextView tvContractStatusText;

  @NonNull
  public final MaterialTextView tvContributionValueText;

  @NonNull
  public final MaterialTextView tvRealNameText;

  @NonNull
  public final MaterialTextView tvRecord;

  @NonNull
  public final MaterialTextView tvUpdateAlipayAccount;

  @NonNull
  public final MaterialTextView tvWithdrawableAmount;

  @NonNull
  public final MaterialTextView tvWithdrawalRefresh;

  /**
   * Private, so instances come only from bind after all twenty-two lookups have succeeded; no
   * field is ever null.
   */
  private ActivityCashOutBinding(@NonNull LinearLayoutCompat rootView, @NonNull MaterialButton
      btnWithdrawal, @NonNull ConstraintLayout clContributionValueExchangeContent, @NonNull
      ConstraintLayout clCustom, @NonNull ConstraintLayout clTitle, @NonNull AppCompatEditText
      editCashNum, @NonNull Group groupCertificationStatus, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivContractStatusTips, @NonNull AppCompatImageView ivHideOrVisible,
      @NonNull StateLayout state, @NonNull MaterialTextView tvAlipayAccountText, @NonNull
      MaterialTextView tvAllWithdraw, @NonNull MaterialTextView tvCertificationStatusGetCertified,
      @NonNull MaterialTextView tvCertificationStatusText, @NonNull MaterialTextView
      tvContractStatusRefresh, @NonNull MaterialTextView tvContractStatusText, @NonNull
      MaterialTextView tvContributionValueText, @NonNull MaterialTextView tvRealNameText, @NonNull
      MaterialTextView tvRecord, @NonNull MaterialTextView tvUpdateAlipayAccount, @NonNull
      MaterialTextView tvWithdrawableAmount, @NonNull MaterialTextView tvWithdrawalRefresh) {
    // Plain reference copies; the views belong to the inflated hierarchy, and the binding only
    // points at them.
    this.rootView = rootView;
    this.btnWithdrawal = btnWithdrawal;
    this.clContributionValueExchangeContent = clContributionValueExchangeContent;
    this.clCustom = clCustom;
    this.clTitle = clTitle;
    this.editCashNum = editCashNum;
    this.groupCertificationStatus = groupCertificationStatus;
    this.ivBack = ivBack;
    this.ivContractStatusTips = ivContractStatusTips;
    this.ivHideOrVisible = ivHideOrVisible;
    this.state = state;
    this.tvAlipayAccountText = tvAlipayAccountText;
    this.tvAllWithdraw = tvAllWithdraw;
    this.tvCertificationStatusGetCertified = tvCertificationStatusGetCertified;
    this.tvCertificationStatusText = tvCertificationStatusText;
    this.tvContractStatusRefresh = tvContractStatusRefresh;
    this.tvContractStatusText = tvContractStatusText;
    this.tvContributionValueText = tvContributionValueText;
    this.tvRealNameText = tvRealNameText;
    this.tvRecord = tvRecord;
    this.tvUpdateAlipayAccount = tvUpdateAlipayAccount;
    this.tvWithdrawableAmount = tvWithdrawableAmount;
    this.tvWithdrawalRefresh = tvWithdrawalRefresh;
  }

  /**
   * Narrows ViewBinding's View return to LinearLayoutCompat, so callers get the concrete root type
   * without casting.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCashOutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment; the root then has no parent-derived LayoutParams
    // until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCashOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the generated LayoutParams match it, and attaches by hand.
    // attachToParent true with a null parent fails with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_cash_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after addView changes nothing in the lookups, since bind searches only below the
    // root and not in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCashOutBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; because it is assigned before each search, it still names the
    // missing view when the block is left by break.
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the error
    // below.
    missingId: {
      id = R.id.btn_withdrawal;
      // findChildViewById searches only the root's descendants, so the root's own id never
      // matches. Every later field goes through the same null check.
      MaterialButton btnWithdrawal = ViewBindings.findChildViewById(rootView, id);
      if (btnWithdrawal == null) {
        break missingId;
      }

      id = R.id.cl_contribution_value_exchange_content;
      ConstraintLayout clContributionValueExchangeContent = ViewBindings.findChildViewById(rootView, id);
      if (clContributionValueExchangeContent == null) {
        break missingId;
      }

      id = R.id.cl_custom;
      ConstraintLayout clCustom = ViewBindings.findChildViewById(rootView, id);
      if (clCustom == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.edit_cash_num;
      AppCompatEditText editCashNum = ViewBindings.findChildViewById(rootView, id);
      if (editCashNum == null) {
        break missingId;
      }

      id = R.id.group_certification_status;
      // A Group is itself a View in the hierarchy, so it is found by id like any other child.
      Group groupCertificationStatus = ViewBindings.findChildViewById(rootView, id);
      if (groupCertificationStatus == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_contract_status_tips;
      AppCompatImageView ivContractStatusTips = ViewBindings.findChildViewById(rootView, id);
      if (ivContractStatusTips == null) {
        break missingId;
      }

      id = R.id.iv_hide_or_visible;
      AppCompatImageView ivHideOrVisible = ViewBindings.findChildViewById(rootView, id);
      if (ivHideOrVisible == null) {
        break missingId;
      }

      id = R.id.state;
      // Lookups run in field order, so a missing StateLayout is the one reported even if later
      // text views are also absent.
      StateLayout state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.tv_alipay_account_text;
      MaterialTextView tvAlipayAccountText = ViewBindings.findChildViewById(rootView, id);
      if (tvAlipayAccountText == null) {
        break missingId;
      }

      id = R.id.tv_all_withdraw;
      MaterialTextView tvAllWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (tvAllWithdraw == null) {
        break missingId;
      }

      id = R.id.tv_certification_status_get_certified;
      MaterialTextView tvCertificationStatusGetCertified = ViewBindings.findChildViewById(rootView, id);
      if (tvCertificationStatusGetCertified == null) {
        break missingId;
      }

      id = R.id.tv_certification_status_text;
      MaterialTextView tvCertificationStatusText = ViewBindings.findChildViewById(rootView, id);
      if (tvCertificationStatusText == null) {
        break missingId;
      }

      id = R.id.tv_contract_status_refresh;
      MaterialTextView tvContractStatusRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvContractStatusRefresh == null) {
        break missingId;
      }

      id = R.id.tv_contract_status_text;
      MaterialTextView tvContractStatusText = ViewBindings.findChildViewById(rootView, id);
      if (tvContractStatusText == null) {
        break missingId;
      }

      id = R.id.tv_contribution_value_text;
      MaterialTextView tvContributionValueText = ViewBindings.findChildViewById(rootView, id);
      if (tvContributionValueText == null) {
        break missingId;
      }

      id = R.id.tv_real_name_text;
      MaterialTextView tvRealNameText = ViewBindings.findChildViewById(rootView, id);
      if (tvRealNameText == null) {
        break missingId;
      }

      id = R.id.tv_record;
      MaterialTextView tvRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvRecord == null) {
        break missingId;
      }

      id = R.id.tv_update_alipay_account;
      MaterialTextView tvUpdateAlipayAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateAlipayAccount == null) {
        break missingId;
      }

      id = R.id.tv_withdrawable_amount;
      MaterialTextView tvWithdrawableAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawableAmount == null) {
        break missingId;
      }

      // This is the last lookup; passing it means all twenty-two children exist and construction
      // can go ahead.
      id = R.id.tv_withdrawal_refresh;
      MaterialTextView tvWithdrawalRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawalRefresh == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayoutCompat. The
      // arguments follow the constructor's parameter order, which matches the field order.
      return new ActivityCashOutBinding((LinearLayoutCompat) rootView, btnWithdrawal,
          clContributionValueExchangeContent, clCustom, clTitle, editCashNum,
          groupCertificationStatus, ivBack, ivContractStatusTips, ivHideOrVisible, state,
          tvAlipayAccountText, tvAllWithdraw, tvCertificationStatusGetCertified,
          tvCertificationStatusText, tvContractStatusRefresh, tvContractStatusText,
          tvContributionValueText, tvRealNameText, tvRecord, tvUpdateAlipayAccount,
          tvWithdrawableAmount, tvWithdrawalRefresh);
    }
    // Resolves the numeric id to its resource name, so the message reads as package:id/name
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing has been built at this point, so no partly filled binding ever escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the contribution-value conversion popup, a LinearLayout root with cancel and confirm
 * buttons and three text views for nickname, phone and quantity. Both inflate overloads and an
 * existing tree all lead to bind, which resolves the five children by id and builds the binding
 * only when all exist. The fields are public and final, so callers reach the views directly but
 * cannot swap them.
 */
package com.solvirel.ldz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.solvirel.ldz.R;

/**
 * Holds the views of one inflated tree; each new inflate call gives a separate binding with its
 * own views.
 */
public final class PopContributionValueConversionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final MaterialTextView tvConvertibleNicknameText;

  @NonNull
  public final MaterialTextView tvConvertiblePhoneText;

  @NonNull
  public final MaterialTextView tvConvertibleQuantityText;

  private PopContributionValueConversionBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnConfirm, @NonNull MaterialTextView tvConvertibleNicknameText, @NonNull MaterialTextView tvConvertiblePhoneText, @NonNull MaterialTextView tvConvertibleQuantityText) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.tvConvertibleNicknameText = tvConvertibleNicknameText;
    this.tvConvertiblePhoneText = tvConvertiblePhoneText;
    this.tvConvertibleQuantityText = tvConvertibleQuantityText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopContributionValueConversionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, the only workable pairing when no parent is at hand.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopContributionValueConversionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_contribution_value_conversion, parent, false);
    // The add happens after inflating with attachToRoot false, so the value passed to bind is the
    // layout's own root even when attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopContributionValueConversionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one exit for all five lookups. Any null breaks to the shared throw
    // below, with id naming the view that was not found.
    missingId: {
      id = R.id.btn_cancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.tv_convertible_nickname_text;
      MaterialTextView tvConvertibleNicknameText = ViewBindings.findChildViewById(rootView, id);
      if (tvConvertibleNicknameText == null) {
        break missingId;
      }

      id = R.id.tv_convertible_phone_text;
      MaterialTextView tvConvertiblePhoneText = ViewBindings.findChildViewById(rootView, id);
      if (tvConvertiblePhoneText == null) {
        break missingId;
      }

      id = R.id.tv_convertible_quantity_text;
      MaterialTextView tvConvertibleQuantityText = ViewBindings.findChildViewById(rootView, id);
      if (tvConvertibleQuantityText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout.
      return new PopContributionValueConversionBinding((LinearLayout) rootView, btnCancel, btnConfirm, tvConvertibleNicknameText, tvConvertiblePhoneText, tvConvertibleQuantityText);
    }
    // Runs only after a break, since the success path returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

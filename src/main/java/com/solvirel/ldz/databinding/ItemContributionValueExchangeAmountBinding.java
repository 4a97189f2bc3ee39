/*
 * Wraps a layout that is a single MaterialTextView: inflate builds it and passes it to bind, which
 * stores the one view as both root and tvText.
 */
package com.solvirel.ldz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.solvirel.ldz.R;

public final class ItemContributionValueExchangeAmountBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  @NonNull
  public final MaterialTextView tvText;

  private ItemContributionValueExchangeAmountBinding(@NonNull MaterialTextView rootView,
      @NonNull MaterialTextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContributionValueExchangeAmountBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContributionValueExchangeAmountBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached here, so the parent only supplies layout parameters; addView below
    // attaches it and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_contribution_value_exchange_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContributionValueExchangeAmountBinding bind(@NonNull View rootView) {
    // The annotation is not checked at runtime, so a null view is rejected here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the text view, and a root of any other type fails this cast.
    MaterialTextView tvText = (MaterialTextView) rootView;

    return new ItemContributionValueExchangeAmountBinding((MaterialTextView) rootView, tvText);
  }
}

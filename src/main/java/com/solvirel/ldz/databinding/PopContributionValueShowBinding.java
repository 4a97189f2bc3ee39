/*
 * Binds the contribution-value display popup, whose LinearLayout root holds only an understood
 * button and a title text view. inflate feeds the new tree to bind, which checks both children in
 * order and throws naming the first one missing.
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

public final class PopContributionValueShowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnUnderstood;

  @NonNull
  public final MaterialTextView tvTitle;

  /**
   * Private: bind is the only caller, so both views are known to be non-null.
   */
  private PopContributionValueShowBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnUnderstood, @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.btnUnderstood = btnUnderstood;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopContributionValueShowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent layout params and a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopContributionValueShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_contribution_value_show, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopContributionValueShowBinding bind(@NonNull View rootView) {
    int id;
    // Only two lookups guard this block. A missing btn_understood stops the search before tv_title
    // is tried, so the message names btn_understood.
    missingId: {
      id = R.id.btn_understood;
      MaterialButton btnUnderstood = ViewBindings.findChildViewById(rootView, id);
      if (btnUnderstood == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the tree's root is not a LinearLayout.
      return new PopContributionValueShowBinding((LinearLayout) rootView, btnUnderstood, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

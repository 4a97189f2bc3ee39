package com.solvirel.ldz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvirel.ldz.R;

/**
 * View binding for {@code layout/item_game_recharge}.
 */
public final class ItemGameRechargeBinding  implements ViewBinding {
  /**
   * The root view which this binding is associated with.
   */
  @NonNull
  public final RelativeLayout mRLRecharge;

  /**
   * The view that this binding is associated with.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView mTvRealMoney;

  @NonNull
  public final TextView mTvUnrealMoney;

  /**
   * Sets the required fields.
   *
   * @param mRLRecharge The root view which this binding is associated with.
   *
   * @param rootView The view that this binding is associated with.
   */
  private ItemGameRechargeBinding(@NonNull RelativeLayout mRLRecharge,
      @NonNull RelativeLayout rootView, @NonNull TextView mTvRealMoney,
      @NonNull TextView mTvUnrealMoney) {
    // bind passes the same RelativeLayout as mRLRecharge and as rootView, so both fields point to
    // one view.
    this.mRLRecharge = mRLRecharge;
    this.rootView = rootView;
    this.mTvRealMoney = mTvRealMoney;
    this.mTvUnrealMoney = mTvUnrealMoney;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout without a parent. Equivalent to
   * {@link #inflate(LayoutInflater, ViewGroup, boolean)
   * ItemGameRechargeBinding.inflate(inflater, null, false)}.
   *
   * @param inflater The input LayoutInflater.
   *
   * @return A new instance of the View hierarchy for this class.
   *
   * @throws NullPointerException when {@code inflater} is {@code null}.
   */
  @NonNull
  public static ItemGameRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the {@code layout/item_game_recharge.xml} layout file and binds its views.
   *
   * @param inflater The input LayoutInflater.
   *
   * @param parent The input parent View.
   *
   * @param attachToParent Indicates whether to attach the root of this new hierarchy to the root
   * of the input parent view.
   *
   * @return A new instance of the View hierarchy for this class.
   *
   * @throws NullPointerException when {@code inflater} is {@code null}.
   */
  @NonNull
  public static ItemGameRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params without attaching. It must be non-null when attachToParent is
    // true, or addView throws NullPointerException.
    final View result = inflater.inflate(R.layout.item_game_recharge, parent, false);
    if (attachToParent) {
      parent.addView(result);
    }
    return bind(result);
  }

  /**
   * Binds a given View hierarchy represented by this class to the data in the given
   * View hierarchy. This may be an existing View hierarchy
   * given to {@link #inflate(LayoutInflater, ViewGroup, boolean) an inflate method}, or
   * a new View hierarchy constructed programmatically.
   *
   * @param view The root View of the given View hierarchy.
   *
   * @return A new instance of this class bound to the given View hierarchy.
   *
   * @throws NullPointerException when one of the views is {@code null} and is required for
   * Binding.
   */
  @NonNull
  public static ItemGameRechargeBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // The root must be a RelativeLayout. Any other type throws ClassCastException before either
      // child is checked.
      RelativeLayout mRLRecharge = (RelativeLayout) view;

      // id is stored before each lookup, and mTvRealMoney is checked before mTvUnrealMoney. The
      // exception therefore names the first of the two that is missing.
      id = R.id.mTvRealMoney;
      TextView mTvRealMoney = ViewBindings.findChildViewById(view, id);
      if (mTvRealMoney == null) {
        break missingId;
      }

      id = R.id.mTvUnrealMoney;
      TextView mTvUnrealMoney = ViewBindings.findChildViewById(view, id);
      if (mTvUnrealMoney == null) {
        break missingId;
      }

      // The root view is passed twice, filling both mRLRecharge and rootView.
      return new ItemGameRechargeBinding((RelativeLayout) view, mRLRecharge, mTvRealMoney,
          mTvUnrealMoney);
    }
    // This is reached only by a break. The numeric id is turned into its resource name so the
    // message identifies the missing view.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

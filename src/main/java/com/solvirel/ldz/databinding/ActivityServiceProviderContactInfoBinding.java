/*
 * Binds the contact-info layout. inflate loads R.layout.activity_service_provider_contact_info and
 * hands its root to bind. bind looks up the back image and four text views by id and returns one
 * instance that holds them all. Every field is final and set once in the private constructor, so
 * inflate and bind are the only ways to get an instance. A returned instance always has all five
 * child views, because bind throws before construction if any of them is absent.
 */
package com.solvirel.ldz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.solvirel.ldz.R;

/**
 * Holds the views of activity_service_provider_contact_info, written by hand as the view-binding generator would.
 */
public final class ActivityServiceProviderContactInfoBinding implements ViewBinding {
  /**
   * Held as a LinearLayout because bind casts the root to that class; a layout whose root is of
   * another class fails with ClassCastException at that cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final MaterialTextView tvName;

  @NonNull
  public final MaterialTextView tvPhone;

  @NonNull
  public final MaterialTextView tvTitle;

  @NonNull
  public final MaterialTextView tvWxNum;

  private ActivityServiceProviderContactInfoBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivBack, @NonNull MaterialTextView tvName, @NonNull MaterialTextView tvPhone, @NonNull MaterialTextView tvTitle, @NonNull MaterialTextView tvWxNum) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvTitle = tvTitle;
    this.tvWxNum = tvWxNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServiceProviderContactInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServiceProviderContactInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so the root gets layout params built from it. Attaching
    // stays false here and is done by hand below, so attachToParent set to true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_service_provider_contact_info, parent, false);
    if (attachToParent) {
      // addView without an index appends the root as the parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServiceProviderContactInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so when a lookup returns null and breaks out, id
    // still names that view. Lookups run in field order and only the first missing view is
    // reported. A view of the wrong class throws ClassCastException at its typed assignment and
    // never reaches the message below.
    missingId: {
      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_name;
      MaterialTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      MaterialTextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_wx_num;
      MaterialTextView tvWxNum = ViewBindings.findChildViewById(rootView, id);
      if (tvWxNum == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded, which is why every field can be marked
      // non-null.
      return new ActivityServiceProviderContactInfoBinding((LinearLayout) rootView, ivBack, tvName, tvPhone, tvTitle, tvWxNum);
    }
    // Turns the numeric id into its resource name for the message; for example, a missing tv_phone
    // is reported by that name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

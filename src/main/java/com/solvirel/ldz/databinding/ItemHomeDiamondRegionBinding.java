package com.solvirel.ldz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.solvirel.ldz.R;

/**
 * View binding for {@code layout/item_home_diamond_region}.
 */
public final class ItemHomeDiamondRegionBinding  implements ViewBinding {
  /**
   * The root view which this binding is associated with.
   */
  @NonNull
  public final ConstraintLayout clItem;

  /**
   * The view that this binding is associated with.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final MaterialTextView tvText;

  /**
   * Sets the required fields.
   *
   * @param clItem The root view which this binding is associated with.
   *
   * @param rootView The view that this binding is associated with.
   */
  private ItemHomeDiamondRegionBinding(@NonNull ConstraintLayout clItem,
      @NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivImage,
      @NonNull MaterialTextView tvText) {
    // clItem and rootView are filled with the same ConstraintLayout by bind, so either refers to
    // the root.
    this.clItem = clItem;
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout without a parent. Equivalent to
   * {@link #inflate(LayoutInflater, ViewGroup, boolean)
   * ItemHomeDiamondRegionBinding.inflate(inflater, null, false)}.
   *
   * @param inflater The input LayoutInflater.
   *
   * @return A new instance of the View hierarchy for this class.
   *
   * @throws NullPointerException when {@code inflater} is {@code null}.
   */
  @NonNull
  public static ItemHomeDiamondRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the {@code layout/item_home_diamond_region.xml} layout file and binds its views.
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
  public static ItemHomeDiamondRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only and is not attached here. When attachToParent is true
    // it must be non-null, or addView throws NullPointerException.
    final View result = inflater.inflate(R.layout.item_home_diamond_region, parent, false);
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
  public static ItemHomeDiamondRegionBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // The root must be a ConstraintLayout. Another type throws ClassCastException before
      // iv_image or tv_text is looked up.
      ConstraintLayout clItem = (ConstraintLayout) view;

      // Each lookup first records its id, so a break leaves id naming the first view not found.
      // iv_image is checked before tv_text.
      id = R.id.iv_image;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(view, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_text;
      MaterialTextView tvText = ViewBindings.findChildViewById(view, id);
      if (tvText == null) {
        break missingId;
      }

      // One root view fills both the rootView and clItem parameters.
      return new ItemHomeDiamondRegionBinding((ConstraintLayout) view, clItem, ivImage, tvText);
    }
    // This runs only after a break, when iv_image or tv_text is missing. The id is resolved to its
    // resource name for the exception message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package com.solvirel.ldz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.solvirel.ldz.R;

/**
 * View binding for {@code layout/item_group_member_delete}.
 */
public final class ItemGroupMemberDeleteBinding  implements ViewBinding {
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
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final MaterialTextView tvName;

  /**
   * Sets the required fields.
   *
   * @param clItem The root view which this binding is associated with.
   *
   * @param rootView The view that this binding is associated with.
   */
  private ItemGroupMemberDeleteBinding(@NonNull ConstraintLayout clItem,
      @NonNull ConstraintLayout rootView, @NonNull ShapeableImageView ivAvatar,
      @NonNull MaterialTextView tvName) {
    // clItem and rootView receive the same ConstraintLayout from bind, so both refer to the root.
    this.clItem = clItem;
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout without a parent. Equivalent to
   * {@link #inflate(LayoutInflater, ViewGroup, boolean)
   * ItemGroupMemberDeleteBinding.inflate(inflater, null, false)}.
   *
   * @param inflater The input LayoutInflater.
   *
   * @return A new instance of the View hierarchy for this class.
   *
   * @throws NullPointerException when {@code inflater} is {@code null}.
   */
  @NonNull
  public static ItemGroupMemberDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the {@code layout/item_group_member_delete.xml} layout file and binds its views.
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
  public static ItemGroupMemberDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params without attaching. A null parent with attachToParent set to
    // true makes addView throw NullPointerException.
    final View result = inflater.inflate(R.layout.item_group_member_delete, parent, false);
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
  public static ItemGroupMemberDeleteBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // Casting the root comes first. A root that is not a ConstraintLayout throws
      // ClassCastException before any child id is checked.
      ConstraintLayout clItem = (ConstraintLayout) view;

      // id holds the id being searched for, so leaving the block early reports the first absent
      // view. The lookup order is iv_avatar, then tv_name.
      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(view, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      MaterialTextView tvName = ViewBindings.findChildViewById(view, id);
      if (tvName == null) {
        break missingId;
      }

      // The same root view is passed as rootView and as clItem, so the argument order does not
      // matter.
      return new ItemGroupMemberDeleteBinding((ConstraintLayout) view, clItem, ivAvatar, tvName);
    }
    // This is reached only when a required child is missing. getResourceName gives the readable id
    // name used in the exception text.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

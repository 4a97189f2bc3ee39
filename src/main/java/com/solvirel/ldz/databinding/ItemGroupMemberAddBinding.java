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
 * View binding for {@code layout/item_group_member_add}.
 */
public final class ItemGroupMemberAddBinding  implements ViewBinding {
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
  private ItemGroupMemberAddBinding(@NonNull ConstraintLayout clItem,
      @NonNull ConstraintLayout rootView, @NonNull ShapeableImageView ivAvatar,
      @NonNull MaterialTextView tvName) {
    // bind supplies the same ConstraintLayout for clItem and rootView. They are one view under two
    // names.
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
   * ItemGroupMemberAddBinding.inflate(inflater, null, false)}.
   *
   * @param inflater The input LayoutInflater.
   *
   * @return A new instance of the View hierarchy for this class.
   *
   * @throws NullPointerException when {@code inflater} is {@code null}.
   */
  @NonNull
  public static ItemGroupMemberAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the {@code layout/item_group_member_add.xml} layout file and binds its views.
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
  public static ItemGroupMemberAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation. When attachToParent is true, parent
    // must be non-null because addView is called on it.
    final View result = inflater.inflate(R.layout.item_group_member_add, parent, false);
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
  public static ItemGroupMemberAddBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // The root must be a ConstraintLayout. Otherwise this cast throws ClassCastException before
      // any child lookup.
      ConstraintLayout clItem = (ConstraintLayout) view;

      // id is updated before every lookup, so a break leaves it naming the first missing view.
      // iv_avatar is checked before tv_name.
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

      // The root view fills both the rootView and clItem parameters, so swapping them has no
      // effect.
      return new ItemGroupMemberAddBinding((ConstraintLayout) view, clItem, ivAvatar, tvName);
    }
    // This runs only after a break, when iv_avatar or tv_name is missing. The id is converted to
    // its resource name for the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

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
 * View binding for {@code layout/item_group_member_info}.
 */
public final class ItemGroupMemberInfoBinding  implements ViewBinding {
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
  private ItemGroupMemberInfoBinding(@NonNull ConstraintLayout clItem,
      @NonNull ConstraintLayout rootView, @NonNull ShapeableImageView ivAvatar,
      @NonNull MaterialTextView tvName) {
    // bind passes one ConstraintLayout for both clItem and rootView. The two fields are the same
    // view.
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
   * ItemGroupMemberInfoBinding.inflate(inflater, null, false)}.
   *
   * @param inflater The input LayoutInflater.
   *
   * @return A new instance of the View hierarchy for this class.
   *
   * @throws NullPointerException when {@code inflater} is {@code null}.
   */
  @NonNull
  public static ItemGroupMemberInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the {@code layout/item_group_member_info.xml} layout file and binds its views.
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
  public static ItemGroupMemberInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params to the inflated root. With attachToParent set to true it
    // must be non-null, since addView is called on it.
    final View result = inflater.inflate(R.layout.item_group_member_info, parent, false);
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
  public static ItemGroupMemberInfoBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // The root is cast before any lookup. A root of another type throws ClassCastException
      // instead of the missing-view exception.
      ConstraintLayout clItem = (ConstraintLayout) view;

      // id is set just before each search, so after a break it names the first missing child.
      // iv_avatar is checked first, then tv_name.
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

      // The root view is given twice, once for rootView and once for clItem.
      return new ItemGroupMemberInfoBinding((ConstraintLayout) view, clItem, ivAvatar, tvName);
    }
    // This is reached only through a break. The numeric id is resolved to its resource name so the
    // message shows which view is absent.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package com.solvirel.ldz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.solvirel.ldz.R;

/**
 * View binding for {@code layout/item_conversation_list}.
 */
public final class ItemConversationListBinding  implements ViewBinding {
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
  public final View divider;

  @NonNull
  public final FrameLayout flAvatarContent;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivFail;

  @NonNull
  public final MaterialTextView tvContent;

  @NonNull
  public final MaterialTextView tvName;

  @NonNull
  public final MaterialTextView tvTime;

  @NonNull
  public final MaterialTextView tvUnreadCount;

  /**
   * Sets the required fields.
   *
   * @param clItem The root view which this binding is associated with.
   *
   * @param rootView The view that this binding is associated with.
   */
  private ItemConversationListBinding(@NonNull ConstraintLayout clItem,
      @NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull FrameLayout flAvatarContent, @NonNull ShapeableImageView ivAvatar,
      @NonNull AppCompatImageView ivFail, @NonNull MaterialTextView tvContent,
      @NonNull MaterialTextView tvName, @NonNull MaterialTextView tvTime,
      @NonNull MaterialTextView tvUnreadCount) {
    // bind passes the same ConstraintLayout for clItem and rootView. Either one refers to the
    // inflated root.
    this.clItem = clItem;
    this.rootView = rootView;
    this.divider = divider;
    this.flAvatarContent = flAvatarContent;
    this.ivAvatar = ivAvatar;
    this.ivFail = ivFail;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvUnreadCount = tvUnreadCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout without a parent. Equivalent to
   * {@link #inflate(LayoutInflater, ViewGroup, boolean)
   * ItemConversationListBinding.inflate(inflater, null, false)}.
   *
   * @param inflater The input LayoutInflater.
   *
   * @return A new instance of the View hierarchy for this class.
   *
   * @throws NullPointerException when {@code inflater} is {@code null}.
   */
  @NonNull
  public static ItemConversationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the {@code layout/item_conversation_list.xml} layout file and binds its views.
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
  public static ItemConversationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here. When attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    final View result = inflater.inflate(R.layout.item_conversation_list, parent, false);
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
  public static ItemConversationListBinding bind(@NonNull View view) {
    int id;
    // id is set before each lookup, so breaking out of this block leaves it holding the first
    // missing view's id for the exception below.
    missingId: {
      // The root must be a ConstraintLayout, or this cast throws ClassCastException before any
      // child is checked.
      ConstraintLayout clItem = (ConstraintLayout) view;

      id = R.id.divider;
      // A null result means the hierarchy has no view with this id. Lookups run in field order and
      // stop at the first miss, so later ids are not checked.
      View divider = ViewBindings.findChildViewById(view, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fl_avatar_content;
      FrameLayout flAvatarContent = ViewBindings.findChildViewById(view, id);
      if (flAvatarContent == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(view, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_fail;
      AppCompatImageView ivFail = ViewBindings.findChildViewById(view, id);
      if (ivFail == null) {
        break missingId;
      }

      id = R.id.tv_content;
      MaterialTextView tvContent = ViewBindings.findChildViewById(view, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_name;
      MaterialTextView tvName = ViewBindings.findChildViewById(view, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      MaterialTextView tvTime = ViewBindings.findChildViewById(view, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_unread_count;
      MaterialTextView tvUnreadCount = ViewBindings.findChildViewById(view, id);
      if (tvUnreadCount == null) {
        break missingId;
      }

      // The same root view fills both the rootView and clItem parameters, so their order does not
      // change the result.
      return new ItemConversationListBinding((ConstraintLayout) view, clItem, divider,
          flAvatarContent, ivAvatar, ivFail, tvContent, tvName, tvTime, tvUnreadCount);
    }
    // This is reached only by a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a group admin row, exposing its root container, avatar, name and remove label. inflate
 * builds the view tree and passes its root to bind. bind uses the root as the item container and
 * looks up the three children by camel-case ids in a fixed order, throwing at the first one
 * absent, so a returned binding never holds a null reference.
 */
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

public final class ItemChatGroupAdminInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView; bind casts the root once and stores it under both fields.
   */
  @NonNull
  public final ConstraintLayout clItem;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final MaterialTextView tvName;

  /**
   * A text view rather than a button; tapping it is wired up outside this binding.
   */
  @NonNull
  public final MaterialTextView tvRemove;

  /**
   * Private so that every instance passes through bind's lookups first.
   */
  private ItemChatGroupAdminInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItem, @NonNull ShapeableImageView ivAvatar,
      @NonNull MaterialTextView tvName, @NonNull MaterialTextView tvRemove) {
    this.rootView = rootView;
    this.clItem = clItem;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.tvRemove = tvRemove;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatGroupAdminInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatGroupAdminInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the addView below attaches it only on request and needs a
    // non-null parent when it does.
    View root = inflater.inflate(R.layout.item_chat_group_admin_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatGroupAdminInfoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException rather than a missing-view error.
      ConstraintLayout clItem = (ConstraintLayout) rootView;

      // Checks run avatar, name, remove; when several views are missing, only the first in this
      // order is reported.
      id = R.id.ivAvatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvName;
      MaterialTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRemove;
      MaterialTextView tvRemove = ViewBindings.findChildViewById(rootView, id);
      if (tvRemove == null) {
        break missingId;
      }

      return new ItemChatGroupAdminInfoBinding((ConstraintLayout) rootView, clItem, ivAvatar, tvName,
          tvRemove);
    }
    // Reached only through a break, with id naming the missing view, which getResourceName turns
    // into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

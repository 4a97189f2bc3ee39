/*
 * Gives typed access to the group search result item layout, a ConstraintLayout root with a
 * button, an avatar image and a name text view. inflate builds the layout and sends its root
 * through bind, which resolves all three children by ID in a fixed order and throws if any is
 * missing, so a returned binding always has three non-null views.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.solvirel.ldz.R;

public final class ItemChatSearchGroupInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAdd;

  @NonNull
  public final ShapeableImageView ivGroupAvatar;

  @NonNull
  public final MaterialTextView tvGroupName;

  private ItemChatSearchGroupInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAdd, @NonNull ShapeableImageView ivGroupAvatar,
      @NonNull MaterialTextView tvGroupName) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.ivGroupAvatar = ivGroupAvatar;
    this.tvGroupName = tvGroupName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatSearchGroupInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatSearchGroupInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root rather than the parent because attachToRoot is false; the parent
    // only shapes layout parameters.
    View root = inflater.inflate(R.layout.item_chat_search_group_info, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatSearchGroupInfoBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the error path with id still set to that view's ID; only the first
    // absent view in this order is named.
    missingId: {
      id = R.id.btn_add;
      MaterialButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.iv_group_avatar;
      ShapeableImageView ivGroupAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupAvatar == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      MaterialTextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      // Also throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemChatSearchGroupInfoBinding((ConstraintLayout) rootView, btnAdd, ivGroupAvatar,
          tvGroupName);
    }
    // For example, a missing btn_add gives "Missing required view with ID:
    // com.solvirel.ldz:id/btn_add".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

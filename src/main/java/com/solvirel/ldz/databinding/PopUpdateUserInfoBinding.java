/*
 * Binds the user-info update popup: a LinearLayout root with cancel and confirm buttons, a name
 * edit field and an avatar image view. inflate builds the tree and hands it to bind, which
 * resolves the four children in a fixed order. It either constructs the binding or throws naming
 * the first id it could not find.
 */
package com.solvirel.ldz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.solvirel.ldz.R;

public final class PopUpdateUserInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final AppCompatEditText etName;

  @NonNull
  public final ShapeableImageView ivAvatar;

  /**
   * Takes views that bind has already found; because it is private, it cannot be handed a null
   * from elsewhere.
   */
  private PopUpdateUserInfoBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnConfirm, @NonNull AppCompatEditText etName, @NonNull ShapeableImageView ivAvatar) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.etName = etName;
    this.ivAvatar = ivAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopUpdateUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopUpdateUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent's layout params apply, yet the root is not added until the step below, so bind's
    // input stays the layout root.
    View root = inflater.inflate(R.layout.pop_update_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopUpdateUserInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is btn_cancel, btn_confirm, et_name, iv_avatar. If both et_name and iv_avatar
    // are missing, id is R.id.et_name at the break, so that is the name reported.
    missingId: {
      id = R.id.btn_cancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_name;
      AppCompatEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root.
      return new PopUpdateUserInfoBinding((LinearLayout) rootView, btnCancel, btnConfirm, etName, ivAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the pop_chat_group_photo_album_create layout to typed public fields. inflate
 * builds the layout and passes its root to bind, which finds each required child by ID. The
 * private constructor is reached only if all lookups succeed, so a returned instance has no null
 * fields; otherwise bind throws with the name of the first missing ID.
 */
package com.solvirel.ldz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.solvirel.ldz.R;

public final class PopChatGroupPhotoAlbumCreateBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the outer ConstraintLayout and is distinct from clInputContent,
   * which is looked up by its own ID.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCreate;

  @NonNull
  public final ConstraintLayout clInputContent;

  @NonNull
  public final AppCompatEditText etInputPhotoAlbumName;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final View vvDivider;

  /**
   * Only bind calls this, once all five child views have been found.
   */
  private PopChatGroupPhotoAlbumCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCreate, @NonNull ConstraintLayout clInputContent,
      @NonNull AppCompatEditText etInputPhotoAlbumName, @NonNull AppCompatImageView ivDelete,
      @NonNull View vvDivider) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.clInputContent = clInputContent;
    this.etInputPhotoAlbumName = etInputPhotoAlbumName;
    this.ivDelete = ivDelete;
    this.vvDivider = vvDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a detached hierarchy with no parent.
   */
  @NonNull
  public static PopChatGroupPhotoAlbumCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopChatGroupPhotoAlbumCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view itself, so the returned View is the layout root that
    // bind expects.
    View root = inflater.inflate(R.layout.pop_chat_group_photo_album_create, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopChatGroupPhotoAlbumCreateBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Lookups go in a fixed order; for example, with btn_create and cl_input_content found but
    // et_input_photo_album_name missing, the block is left with id set to that third ID.
    missingId: {
      id = R.id.btn_create;
      MaterialButton btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.cl_input_content;
      ConstraintLayout clInputContent = ViewBindings.findChildViewById(rootView, id);
      if (clInputContent == null) {
        break missingId;
      }

      id = R.id.et_input_photo_album_name;
      AppCompatEditText etInputPhotoAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (etInputPhotoAlbumName == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.vv_divider;
      View vvDivider = ViewBindings.findChildViewById(rootView, id);
      if (vvDivider == null) {
        break missingId;
      }

      // Reached only after all lookups succeed; the cast fails with ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new PopChatGroupPhotoAlbumCreateBinding((ConstraintLayout) rootView, btnCreate,
          clInputContent, etInputPhotoAlbumName, ivDelete, vvDivider);
    }
    // Turns the int id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

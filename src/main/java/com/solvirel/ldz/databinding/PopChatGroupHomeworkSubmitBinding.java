/*
 * Wraps the views of the pop_chat_group_homework_submit layout in one object whose public fields
 * give typed access to each required child. Callers either call inflate, which builds the layout
 * and hands its root to bind, or call bind on a root they already hold. bind is the only caller of
 * the private constructor, and it throws as soon as one child ID is absent, so every instance has
 * all fields set.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.solvirel.ldz.R;

public final class PopChatGroupHomeworkSubmitBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given root to ConstraintLayout, so the layout's root
   * element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final ConstraintLayout clBottomFunctionContent;

  @NonNull
  public final AppCompatEditText etInputContent;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivPhotoAlbum;

  @NonNull
  public final AppCompatImageView ivTakePhoto;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final MaterialTextView tvTitle;

  /**
   * Private so that instances exist only after bind has found every view; it just stores what it
   * receives.
   */
  private PopChatGroupHomeworkSubmitBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnSubmit, @NonNull ConstraintLayout clBottomFunctionContent,
      @NonNull AppCompatEditText etInputContent, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivPhotoAlbum, @NonNull AppCompatImageView ivTakePhoto,
      @NonNull NestedScrollView nsvContent, @NonNull RecyclerView rvImages,
      @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.clBottomFunctionContent = clBottomFunctionContent;
    this.etInputContent = etInputContent;
    this.ivClose = ivClose;
    this.ivPhotoAlbum = ivPhotoAlbum;
    this.ivTakePhoto = ivTakePhoto;
    this.nsvContent = nsvContent;
    this.rvImages = rvImages;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached hierarchy: with a null parent there are no parent layout params and
   * nothing is added to a view group.
   */
  @NonNull
  public static PopChatGroupHomeworkSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopChatGroupHomeworkSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because inflate then returns the layout's own
    // root rather than the parent, which is what bind needs; the parent still shapes the root's
    // layout params.
    View root = inflater.inflate(R.layout.pop_chat_group_homework_submit, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopChatGroupHomeworkSubmitBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Lookups run in a fixed order, and the first null jumps past the return with id still naming
    // that view. For example, if btn_submit is found but cl_bottom_function_content is not, id
    // equals R.id.cl_bottom_function_content when the block is left, and the later IDs are never
    // checked.
    missingId: {
      id = R.id.btn_submit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cl_bottom_function_content;
      ConstraintLayout clBottomFunctionContent = ViewBindings.findChildViewById(rootView, id);
      if (clBottomFunctionContent == null) {
        break missingId;
      }

      id = R.id.et_input_content;
      AppCompatEditText etInputContent = ViewBindings.findChildViewById(rootView, id);
      if (etInputContent == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_photo_album;
      AppCompatImageView ivPhotoAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoAlbum == null) {
        break missingId;
      }

      id = R.id.iv_take_photo;
      AppCompatImageView ivTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivTakePhoto == null) {
        break missingId;
      }

      id = R.id.nsv_content;
      NestedScrollView nsvContent = ViewBindings.findChildViewById(rootView, id);
      if (nsvContent == null) {
        break missingId;
      }

      id = R.id.rv_images;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null; a root of another type fails here
      // with ClassCastException.
      return new PopChatGroupHomeworkSubmitBinding((ConstraintLayout) rootView, btnSubmit,
          clBottomFunctionContent, etInputContent, ivClose, ivPhotoAlbum, ivTakePhoto, nsvContent,
          rvImages, tvTitle);
    }
    // Resolves the numeric ID to its full resource name, in package:type/entry form, so the error
    // names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

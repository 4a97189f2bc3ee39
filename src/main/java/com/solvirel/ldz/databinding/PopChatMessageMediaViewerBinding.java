/*
 * Holds typed references to the views of the pop_chat_message_media_viewer layout, whose root is a
 * FrameLayout. inflate builds the hierarchy and calls bind, and bind looks up every required child
 * before calling the private constructor. If any lookup fails, bind throws NullPointerException
 * naming the first missing ID, so returned instances never hold null fields.
 */
package com.solvirel.ldz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.textview.MaterialTextView;
import com.solvirel.ldz.R;

public final class PopChatMessageMediaViewerBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to FrameLayout, so the layout's outer element must be
   * one.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A separate FrameLayout child found by its own ID, not the root itself.
   */
  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final MaterialTextView tvPosition;

  @NonNull
  public final MaterialTextView tvSave;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Called only from bind, after all five lookups have succeeded.
   */
  private PopChatMessageMediaViewerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flLoading, @NonNull AppCompatImageView ivClose,
      @NonNull MaterialTextView tvPosition, @NonNull MaterialTextView tvSave,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.flLoading = flLoading;
    this.ivClose = ivClose;
    this.tvPosition = tvPosition;
    this.tvSave = tvSave;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the root unattached.
   */
  @NonNull
  public static PopChatMessageMediaViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopChatMessageMediaViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as this layout's root rather than the parent, which
    // bind relies on.
    View root = inflater.inflate(R.layout.pop_chat_message_media_viewer, parent, false);
    if (attachToParent) {
      // When attachToParent is true, a null parent would fail on this call, so callers must supply
      // one.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopChatMessageMediaViewerBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Views are checked in order; if fl_loading is missing, id is still R.id.fl_loading at the
    // break and none of the other views are looked up.
    missingId: {
      id = R.id.fl_loading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_position;
      MaterialTextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tv_save;
      MaterialTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the root
      // is not a FrameLayout.
      return new PopChatMessageMediaViewerBinding((FrameLayout) rootView, flLoading, ivClose,
          tvPosition, tvSave, viewPager);
    }
    // The resource name of id at the break is what appears in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

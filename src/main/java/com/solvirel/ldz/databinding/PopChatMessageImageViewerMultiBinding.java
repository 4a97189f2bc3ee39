/*
 * Exposes the views of the pop_chat_message_image_viewer_multi layout, whose root is a
 * FrameLayout, as typed public fields. inflate creates the layout and hands its root to bind, and
 * bind finds each required child by ID. bind returns an instance only when all of them exist and
 * otherwise throws NullPointerException naming the first one it could not find.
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

public final class PopChatMessageImageViewerMultiBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the root to that type; getRoot returns it without
   * another cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final MaterialTextView tvPosition;

  @NonNull
  public final MaterialTextView tvSave;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private PopChatMessageImageViewerMultiBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull MaterialTextView tvPosition,
      @NonNull MaterialTextView tvSave, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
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
   * Inflates without a parent, so the root is not attached to any view group.
   */
  @NonNull
  public static PopChatMessageImageViewerMultiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopChatMessageImageViewerMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that this call returns the layout root; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.pop_chat_message_image_viewer_multi, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since attachToParent true leads to this call on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopChatMessageImageViewerMultiBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // The first missing child ends the block with id set to its ID; for example, if iv_close and
    // tv_position exist but tv_save does not, R.id.tv_save is what gets reported.
    missingId: {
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

      // Reached only with all four views found; a root that is not a FrameLayout throws
      // ClassCastException.
      return new PopChatMessageImageViewerMultiBinding((FrameLayout) rootView, ivClose, tvPosition,
          tvSave, viewPager);
    }
    // Builds the error text from the resource name of the ID held at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

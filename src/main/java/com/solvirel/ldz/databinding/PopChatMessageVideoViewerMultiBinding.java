/*
 * Binds the multi-item media viewer popup layout: a FrameLayout root with close and play image
 * views, position and save text views, and a ViewPager2. inflate builds the tree and bind collects
 * the children, but here the views are a pager and a position text instead of a fixed image and
 * VideoView. A binding exists only after every lookup succeeded; otherwise bind throws and nothing
 * is returned.
 */
package com.solvirel.ldz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solvirel.ldz.R;

/** Binding for pop_chat_message_video_viewer_multi. */
public final class PopChatMessageVideoViewerMultiBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivClose;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivPlay;

  @NonNull
  public final com.google.android.material.textview.MaterialTextView tvPosition;

  @NonNull
  public final com.google.android.material.textview.MaterialTextView tvSave;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  /**
   * Fields are final and set once here, so a binding keeps pointing at the same view objects for
   * its whole life.
   */
  private PopChatMessageVideoViewerMultiBinding(@NonNull android.widget.FrameLayout rootView, @NonNull androidx.appcompat.widget.AppCompatImageView ivClose, @NonNull androidx.appcompat.widget.AppCompatImageView ivPlay, @NonNull com.google.android.material.textview.MaterialTextView tvPosition, @NonNull com.google.android.material.textview.MaterialTextView tvSave, @NonNull androidx.viewpager2.widget.ViewPager2 viewPager) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivPlay = ivPlay;
    this.tvPosition = tvPosition;
    this.tvSave = tvSave;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopChatMessageVideoViewerMultiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopChatMessageVideoViewerMultiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the root's layout attributes resolve against the parent
    // without adding it. Attaching, when asked, happens in the next step, so the returned view is
    // still the layout root.
    View root = inflater.inflate(R.layout.pop_chat_message_video_viewer_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopChatMessageVideoViewerMultiBinding bind(@NonNull View rootView) {
    int id = 0;
    // Each break leaves id at the lookup that failed; with tv_position absent, for example, the
    // exception reads the resource name of tv_position.
    missingId: {
      id = R.id.iv_close;
      androidx.appcompat.widget.AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_play;
      androidx.appcompat.widget.AppCompatImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.tv_position;
      com.google.android.material.textview.MaterialTextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tv_save;
      com.google.android.material.textview.MaterialTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.view_pager;
      androidx.viewpager2.widget.ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new PopChatMessageVideoViewerMultiBinding((android.widget.FrameLayout) rootView, ivClose, ivPlay, tvPosition, tvSave, viewPager);
    }
    // getResourceName turns the integer id back into its package-qualified entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the revoked message item layout, a ConstraintLayout root with two text views. bind finds
 * both by ID and throws NullPointerException naming the first one missing; inflate inflates the
 * layout and forwards its root to bind.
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

import com.google.android.material.textview.MaterialTextView;
import com.solvirel.ldz.R;

public final class ItemChatRevokeMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView tvText;

  @NonNull
  public final MaterialTextView tvTime;

  private ItemChatRevokeMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView tvText, @NonNull MaterialTextView tvTime) {
    this.rootView = rootView;
    this.tvText = tvText;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRevokeMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRevokeMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; the root is attached below when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_revoke_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRevokeMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup so that a break reports tv_text or tv_time, whichever
      // failed first.
      id = R.id.tv_text;
      MaterialTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tv_time;
      MaterialTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemChatRevokeMessageBinding((ConstraintLayout) rootView, tvText, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

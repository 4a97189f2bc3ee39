/*
 * Wraps the tips message row, a ConstraintLayout whose only required children are a text view and
 * a time view. inflate builds the layout and passes it to bind, which finds tv_text and then
 * tv_time below the root. bind throws naming whichever of the two is missing first.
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

/** Binding for item_chat_tips_message. */
public final class ItemChatTipsMessageBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final com.google.android.material.textview.MaterialTextView tvText;

  @NonNull
  public final com.google.android.material.textview.MaterialTextView tvTime;

  private ItemChatTipsMessageBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.google.android.material.textview.MaterialTextView tvText, @NonNull com.google.android.material.textview.MaterialTextView tvTime) {
    this.rootView = rootView;
    this.tvText = tvText;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    // Returns the root passed to bind, not the parent it may have been added to.
    return rootView;
  }

  @NonNull
  public static ItemChatTipsMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatTipsMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while keeping attachment false lets the row pick up the parent's layout
    // params without being attached during inflation.
    View root = inflater.inflate(R.layout.item_chat_tips_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatTipsMessageBinding bind(@NonNull View rootView) {
    int id = 0;
    missingId: {
      // If both views are missing, only tv_text is reported, since the lookup of tv_time is never
      // reached.
      id = R.id.tv_text;
      com.google.android.material.textview.MaterialTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tv_time;
      com.google.android.material.textview.MaterialTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException instead of
      // the missing-view error.
      return new ItemChatTipsMessageBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, tvText, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the emoji item layout, whose root is a single MaterialTextView, so bind needs no child
 * lookup and the root view and tvText are the same object; inflate builds the layout and passes
 * its root to bind.
 */
package com.solvirel.ldz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.solvirel.ldz.R;

public final class ItemChatMessageEmojiBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  @NonNull
  public final MaterialTextView tvText;

  private ItemChatMessageEmojiBinding(@NonNull MaterialTextView rootView,
      @NonNull MaterialTextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_message_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageEmojiBinding bind(@NonNull View rootView) {
    // Casting null to MaterialTextView would succeed and leave both fields null, so this explicit
    // check is what rejects a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is any other view type.
    MaterialTextView tvText = (MaterialTextView) rootView;

    return new ItemChatMessageEmojiBinding((MaterialTextView) rootView, tvText);
  }
}

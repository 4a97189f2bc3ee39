/*
 * Binds a conversation list row used when forwarding a chat, exposing its root, avatar, check mark
 * and name views. inflate creates the tree and passes its root to bind. bind treats the root
 * itself as the item container and looks up the other three views by id, throwing at the first one
 * that is missing.
 */
package com.solvirel.ldz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.solvirel.ldz.R;

public final class ItemChatForwardConversationListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView: bind casts the root and stores it under both fields, so the
   * container is not looked up by id.
   */
  @NonNull
  public final ConstraintLayout clItem;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivCheck;

  @NonNull
  public final MaterialTextView tvName;

  /**
   * Private; instances come only from bind after each child has been found.
   */
  private ItemChatForwardConversationListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItem, @NonNull ShapeableImageView ivAvatar,
      @NonNull AppCompatImageView ivCheck, @NonNull MaterialTextView tvName) {
    this.rootView = rootView;
    this.clItem = clItem;
    this.ivAvatar = ivAvatar;
    this.ivCheck = ivCheck;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatForwardConversationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatForwardConversationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and is added only when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_forward_conversation_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatForwardConversationListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The root is cast before any lookup, so a layout whose root is not a ConstraintLayout
      // throws ClassCastException before an id is checked.
      ConstraintLayout clItem = (ConstraintLayout) rootView;

      // Lookups run in this order; the first null breaks out with id naming that view.
      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_check;
      AppCompatImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.tv_name;
      MaterialTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // rootView is passed twice in effect, once as the root and once as clItem.
      return new ItemChatForwardConversationListBinding((ConstraintLayout) rootView, clItem,
          ivAvatar, ivCheck, tvName);
    }
    // Runs only after a break; the id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

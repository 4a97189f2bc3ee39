/*
 * Binds the item_chat_group_member_info layout: a LinearLayoutCompat root with an avatar and two
 * text views, name and nickname. As with the other bindings, inflate creates the tree and calls
 * bind. bind finds all three children before it constructs the object, so every public field is
 * non-null.
 */
package com.solvirel.ldz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solvirel.ldz.R;

/** Holds the views of item_chat_group_member_info. */
public final class ItemChatGroupMemberInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final MaterialTextView tvName;

  @NonNull
  public final MaterialTextView tvNickname;

  private ItemChatGroupMemberInfoBinding(@NonNull LinearLayoutCompat rootView, @NonNull ShapeableImageView ivAvatar, @NonNull MaterialTextView tvName, @NonNull MaterialTextView tvNickname) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatGroupMemberInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If parent is given, it only sets the root's layout params during inflation. The root is added
   * to parent afterwards only when attachToParent is true, and parent must not be null then.
   */
  @NonNull
  public static ItemChatGroupMemberInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_group_member_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatGroupMemberInfoBinding bind(@NonNull View rootView) {
    // Declared without a value. The compiler accepts the read on the error path because every
    // break follows an assignment to id.
    int id;
    missingId: {
      // Lookups run iv_avatar, tv_name, tv_nickname. If tv_name is missing, the search stops there
      // and the message names tv_name.
      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      MaterialTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      MaterialTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      return new ItemChatGroupMemberInfoBinding((LinearLayoutCompat) rootView, ivAvatar, tvName, tvNickname);
    }
    // Builds the message from the full resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

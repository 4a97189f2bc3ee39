/*
 * Binds the group-member-info layout, giving typed access to an avatar, a back icon, a title
 * container and four text views. Whichever inflate overload is used, the resulting view goes to
 * bind, which looks up all seven children in a fixed order. If every child is found, bind builds
 * the binding; otherwise it throws naming the first one missing. The root is a LinearLayoutCompat
 * kept private behind getRoot. No field changes after construction.
 */
package com.solvirel.ldz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solvirel.ldz.R;

/** Holds the views of activity_chat_group_member_info. */
public final class ActivityChatGroupMemberInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout clTitle;

  /**
   * A ShapeableImageView, unlike the back icon, which is a plain AppCompatImageView.
   */
  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final MaterialTextView tvName;

  @NonNull
  public final MaterialTextView tvNickname;

  @NonNull
  public final MaterialTextView tvRole;

  @NonNull
  public final MaterialTextView tvTitle;

  /**
   * Private and only reached from bind. Parameter order matches the field order, not the order of
   * the lookups.
   */
  private ActivityChatGroupMemberInfoBinding(@NonNull LinearLayoutCompat rootView, @NonNull ConstraintLayout clTitle, @NonNull ShapeableImageView ivAvatar, @NonNull AppCompatImageView ivBack, @NonNull MaterialTextView tvName, @NonNull MaterialTextView tvNickname, @NonNull MaterialTextView tvRole, @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.clTitle = clTitle;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.tvName = tvName;
    this.tvNickname = tvNickname;
    this.tvRole = tvRole;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatGroupMemberInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater only for layout params; the inflater never attaches. When
   * attachToParent is true, addView attaches the root and needs a non-null parent.
   */
  @NonNull
  public static ActivityChatGroupMemberInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chat_group_member_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatGroupMemberInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, then breaks out on null. For example, if tv_nickname
    // and tv_role are both absent, the break at tv_nickname leaves id as R.id.tv_nickname, and
    // tv_role is never checked.
    missingId: {
      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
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

      id = R.id.tv_role;
      MaterialTextView tvRole = ViewBindings.findChildViewById(rootView, id);
      if (tvRole == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All seven views were found. The root is cast to LinearLayoutCompat, so a layout with
      // another root type fails here.
      return new ActivityChatGroupMemberInfoBinding((LinearLayoutCompat) rootView, clTitle, ivAvatar, ivBack, tvName, tvNickname, tvRole, tvTitle);
    }
    // getResourceName converts the stored ID into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the item_chat_group_homework_list layout: a LinearLayoutCompat root
 * with a title ConstraintLayout, a RecyclerView and four text views. inflate inflates the layout,
 * optionally attaches it, and passes it to bind. bind looks up the six children in a fixed order
 * and throws NullPointerException naming the first missing one. The RecyclerView is only located
 * here; no adapter or layout manager is set.
 */
package com.solvirel.ldz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.solvirel.ldz.R;

public final class ItemChatGroupHomeworkListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout clTitleContent;

  @NonNull
  public final RecyclerView rvContentList;

  @NonNull
  public final MaterialTextView tvDate;

  @NonNull
  public final MaterialTextView tvState;

  @NonNull
  public final MaterialTextView tvTitle;

  @NonNull
  public final MaterialTextView tvWeek;

  private ItemChatGroupHomeworkListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout clTitleContent, @NonNull RecyclerView rvContentList,
      @NonNull MaterialTextView tvDate, @NonNull MaterialTextView tvState,
      @NonNull MaterialTextView tvTitle, @NonNull MaterialTextView tvWeek) {
    this.rootView = rootView;
    this.clTitleContent = clTitleContent;
    this.rvContentList = rvContentList;
    this.tvDate = tvDate;
    this.tvState = tvState;
    this.tvTitle = tvTitle;
    this.tvWeek = tvWeek;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatGroupHomeworkListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * false always goes to the inflater, so a given parent only supplies LayoutParams, and the later
   * addView does the attaching; attachToParent true therefore requires a non-null parent.
   */
  @NonNull
  public static ItemChatGroupHomeworkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_group_homework_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in the order cl_title_content, rv_content_list, tv_date, tv_state, tv_title,
   * tv_week. With tv_date and tv_week both absent, the exception names tv_date, because the block
   * is left at the first failure and later lookups never run.
   */
  @NonNull
  public static ItemChatGroupHomeworkListBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept so it can be reported by name.
    int id;
    // Each failure branch assigns id just before its break, so id holds exactly the id whose
    // lookup failed when the lines after the block read it.
    missingId: {
      ConstraintLayout clTitleContent = ViewBindings.findChildViewById(rootView, R.id.cl_title_content);
      if (clTitleContent == null) {
        id = R.id.cl_title_content;
        break missingId;
      }

      RecyclerView rvContentList = ViewBindings.findChildViewById(rootView, R.id.rv_content_list);
      if (rvContentList == null) {
        id = R.id.rv_content_list;
        break missingId;
      }

      MaterialTextView tvDate = ViewBindings.findChildViewById(rootView, R.id.tv_date);
      if (tvDate == null) {
        id = R.id.tv_date;
        break missingId;
      }

      MaterialTextView tvState = ViewBindings.findChildViewById(rootView, R.id.tv_state);
      if (tvState == null) {
        id = R.id.tv_state;
        break missingId;
      }

      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        id = R.id.tv_title;
        break missingId;
      }

      MaterialTextView tvWeek = ViewBindings.findChildViewById(rootView, R.id.tv_week);
      if (tvWeek == null) {
        id = R.id.tv_week;
        break missingId;
      }

      // The root is cast only after all six lookups succeed, so a root that is not a
      // LinearLayoutCompat fails here with ClassCastException rather than with a missing-view
      // message.
      return new ItemChatGroupHomeworkListBinding((LinearLayoutCompat) rootView, clTitleContent,
          rvContentList, tvDate, tvState, tvTitle, tvWeek);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

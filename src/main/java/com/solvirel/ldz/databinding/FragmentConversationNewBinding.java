/*
 * Binds the conversation-list layout: a LinearLayoutCompat root holding a title bar, an
 * empty-state container with its message, an add image, a search text view, and a
 * PageRefreshLayout with a RecyclerView. inflate loads R.layout.fragment_conversation_new and
 * passes the root to bind. bind fetches all seven children by id in field order and passes them to
 * the private constructor. Showing or hiding any of these views is not done here; an instance only
 * holds the references.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.drake.brv.PageRefreshLayout;
import com.google.android.material.textview.MaterialTextView;

import com.solvirel.ldz.R;

/**
 * Binding for R.layout.fragment_conversation_new.
 */
public final class FragmentConversationNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * The empty-state container and tvEmptyMessage are fetched separately; this class does not link
   * them or change their visibility.
   */
  @NonNull
  public final ConstraintLayout clEmptyState;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final AppCompatImageView ivAdd;

  /**
   * Declared as MaterialTextView, so the view under R.id.iv_search must be a text view of that
   * class or a subclass. Otherwise the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MaterialTextView ivSearch;

  /**
   * A child found by id, not the root, so the layout must nest it below the LinearLayoutCompat
   * root.
   */
  @NonNull
  public final PageRefreshLayout page;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final MaterialTextView tvEmptyMessage;

  /**
   * Parameters follow the field order. Several share a type (two ConstraintLayouts and two
   * MaterialTextViews), so swapped arguments in bind would compile but bind the wrong views.
   */
  private FragmentConversationNewBinding(@NonNull LinearLayoutCompat rootView, @NonNull ConstraintLayout clEmptyState, @NonNull ConstraintLayout clTitle, @NonNull AppCompatImageView ivAdd, @NonNull MaterialTextView ivSearch, @NonNull PageRefreshLayout page, @NonNull RecyclerView rvList, @NonNull MaterialTextView tvEmptyMessage) {
    this.rootView = rootView;
    this.clEmptyState = clEmptyState;
    this.clTitle = clTitle;
    this.ivAdd = ivAdd;
    this.ivSearch = ivSearch;
    this.page = page;
    this.rvList = rvList;
    this.tvEmptyMessage = tvEmptyMessage;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConversationNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: no parent layout params, no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConversationNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root its layout params, while attaching is left to the branch
    // below. That branch needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_conversation_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConversationNewBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each of the seven lookups, so a break exits with the id of the view
    // that was missing. Checks run from cl_empty_state to tv_empty_message; for example, if page
    // and rv_list are both absent, page is named.
    missingId: {
      id = R.id.cl_empty_state;
      ConstraintLayout clEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (clEmptyState == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.iv_add;
      AppCompatImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_search;
      // findChildViewById infers MaterialTextView here from the variable's type, so a view of
      // another class fails at this line rather than returning null.
      MaterialTextView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.page;
      PageRefreshLayout page = ViewBindings.findChildViewById(rootView, id);
      if (page == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_empty_message;
      MaterialTextView tvEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMessage == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast to LinearLayoutCompat, which
      // fails with ClassCastException for any other root class.
      return new FragmentConversationNewBinding((LinearLayoutCompat) rootView, clEmptyState, clTitle, ivAdd, ivSearch, page, rvList, tvEmptyMessage);
    }
    // Resolves the failing id to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

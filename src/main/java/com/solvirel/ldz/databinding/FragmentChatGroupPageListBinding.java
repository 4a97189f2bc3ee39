/*
 * Binds R.layout.fragment_chat_group_page_list, whose LinearLayoutCompat root contains a
 * PageRefreshLayout and a RecyclerView. inflate loads the layout and passes its root to bind. bind
 * finds both children by id and builds the instance, or throws naming the first id it could not
 * find.
 */
package com.solvirel.ldz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.drake.brv.PageRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solvirel.ldz.R;

/** Holds the views of fragment_chat_group_page_list. */
public final class FragmentChatGroupPageListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Found by id as a child of the root, so the layout must place a PageRefreshLayout, or a
   * subclass, below the root under R.id.page.
   */
  @NonNull
  public final PageRefreshLayout page;

  /**
   * Looked up on its own from the root, not through page, so it is found wherever it sits below
   * the root.
   */
  @NonNull
  public final RecyclerView rvList;

  private FragmentChatGroupPageListBinding(@NonNull LinearLayoutCompat rootView, @NonNull PageRefreshLayout page, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.page = page;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatGroupPageListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is inflated without parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatGroupPageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent lets the inflater build layout params for the root, and false keeps it detached. The
    // branch below adds it by hand and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_chat_group_page_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatGroupPageListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so on a null result the break leaves id naming the missing
    // view. page is checked before rv_list, so if both are absent, page is reported.
    missingId: {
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

      // Cast to LinearLayoutCompat; a root of another class throws ClassCastException after both
      // lookups succeed.
      return new FragmentChatGroupPageListBinding((LinearLayoutCompat) rootView, page, rvList);
    }
    // Reached only through a break; getResourceName turns the id into the name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

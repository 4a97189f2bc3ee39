/*
 * Binds the pop_chat_message_menu layout, giving typed access to its single required child, a
 * RecyclerView. inflate creates the layout and passes its root to bind, which either returns an
 * instance holding that view or throws NullPointerException naming the missing ID.
 */
package com.solvirel.ldz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvirel.ldz.R;

public final class PopChatMessageMenuBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires the root to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  private PopChatMessageMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached.
   */
  @NonNull
  public static PopChatMessageMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopChatMessageMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes this return the layout root, whatever parent is given.
    View root = inflater.inflate(R.layout.pop_chat_message_menu, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopChatMessageMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // With a single lookup, the block either reaches the return or is left with id equal to
    // R.id.rv_list.
    missingId: {
      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException at this cast.
      return new PopChatMessageMenuBinding((ConstraintLayout) rootView, rvList);
    }
    // Reports the missing ID by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

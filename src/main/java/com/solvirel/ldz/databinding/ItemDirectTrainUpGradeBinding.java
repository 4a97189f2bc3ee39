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

import com.solvirel.ldz.R;

/**
 * View binding for {@code layout/item_direct_train_up_grade}.
 */
public final class ItemDirectTrainUpGradeBinding  implements ViewBinding {
  /**
   * The root view which this binding is associated with.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the only child this binding holds. The root has no public field of its own and is
   * reached through getRoot().
   */
  @NonNull
  public final AppCompatImageView ivImage;

  /**
   * Sets the required fields.
   *
   * @param rootView The root view which this binding is associated with.
   */
  private ItemDirectTrainUpGradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivImage) {
    this.rootView = rootView;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout without a parent. Equivalent to
   * {@link #inflate(LayoutInflater, ViewGroup, boolean)
   * ItemDirectTrainUpGradeBinding.inflate(inflater, null, false)}.
   *
   * @param inflater The input LayoutInflater.
   *
   * @return A new instance of the View hierarchy for this class.
   *
   * @throws NullPointerException when {@code inflater} is {@code null}.
   */
  @NonNull
  public static ItemDirectTrainUpGradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the {@code layout/item_direct_train_up_grade.xml} layout file and binds its views.
   *
   * @param inflater The input LayoutInflater.
   *
   * @param parent The input parent View.
   *
   * @param attachToParent Indicates whether to attach the root of this new hierarchy to the root
   * of the input parent view.
   *
   * @return A new instance of the View hierarchy for this class.
   *
   * @throws NullPointerException when {@code inflater} is {@code null}.
   */
  @NonNull
  public static ItemDirectTrainUpGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. When attachToParent is true it must be non-null,
    // since addView is called on it.
    final View result = inflater.inflate(R.layout.item_direct_train_up_grade, parent, false);
    if (attachToParent) {
      parent.addView(result);
    }
    return bind(result);
  }

  /**
   * Binds a given View hierarchy represented by this class to the data in the given
   * View hierarchy. This may be an existing View hierarchy
   * given to {@link #inflate(LayoutInflater, ViewGroup, boolean) an inflate method}, or
   * a new View hierarchy constructed programmatically.
   *
   * @param view The root View of the given View hierarchy.
   *
   * @return A new instance of this class bound to the given View hierarchy.
   *
   * @throws NullPointerException when one of the views is {@code null} and is required for
   * Binding.
   */
  @NonNull
  public static ItemDirectTrainUpGradeBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // id is set before the lookup so that the exception below can name the view that was not
      // found.
      id = R.id.iv_image;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(view, id);
      if (ivImage == null) {
        break missingId;
      }

      // Here the root cast happens only after the child lookup succeeds. A missing iv_image is
      // therefore reported before a wrong root type would raise ClassCastException.
      return new ItemDirectTrainUpGradeBinding((ConstraintLayout) view, ivImage);
    }
    // This is reached only when iv_image is absent from the hierarchy.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

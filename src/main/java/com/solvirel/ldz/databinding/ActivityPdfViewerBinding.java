/*
 * Binds the views of the activity_pdf_viewer layout: a title container, back icon, PDFView and
 * title text under a LinearLayoutCompat root, which is also exposed as main. inflate builds the
 * tree and passes the root to bind; bind finds the four children by ID and takes main from the
 * root itself. The first child it cannot find makes bind throw a NullPointerException naming that
 * view's resource, so a built binding has no null fields.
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

/** Binding for activity_pdf_viewer. */
public final class ActivityPdfViewerBinding implements ViewBinding {
  @NonNull
  private final androidx.appcompat.widget.LinearLayoutCompat rootView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clTitle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivBack;

  /**
   * Not found by ID; bind sets it from the root, so it and getRoot always return the same view.
   */
  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat main;

  /**
   * The PDFView found under pdf_view; this class only stores it, and what it shows is set by the
   * caller.
   */
  @NonNull
  public final com.github.barteksc.pdfviewer.PDFView pdfView;

  @NonNull
  public final com.google.android.material.textview.MaterialTextView tvTitle;

  private ActivityPdfViewerBinding(@NonNull androidx.appcompat.widget.LinearLayoutCompat rootView, @NonNull androidx.constraintlayout.widget.ConstraintLayout clTitle, @NonNull androidx.appcompat.widget.AppCompatImageView ivBack, @NonNull androidx.appcompat.widget.LinearLayoutCompat main, @NonNull com.github.barteksc.pdfviewer.PDFView pdfView, @NonNull com.google.android.material.textview.MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.clTitle = clTitle;
    this.ivBack = ivBack;
    this.main = main;
    this.pdfView = pdfView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public androidx.appcompat.widget.LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent for layout params without attaching; only attachToParent true adds the
   * root, and then parent must be non-null.
   */
  @NonNull
  public static ActivityPdfViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pdf_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfViewerBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; every lookup assigns it first, so after a break it is the ID
    // of the missing view.
    int id = 0;
    // Order is cl_title, iv_back, pdf_view, tv_title; if several are absent, the message names the
    // earliest in that order.
    missingId: {
      id = R.id.cl_title;
      androidx.constraintlayout.widget.ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.iv_back;
      androidx.appcompat.widget.AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // This cast runs between the iv_back and pdf_view lookups, so a root that is not a
      // LinearLayoutCompat throws ClassCastException before pdf_view and tv_title are checked.
      androidx.appcompat.widget.LinearLayoutCompat main = (androidx.appcompat.widget.LinearLayoutCompat) rootView;
      id = R.id.pdf_view;
      com.github.barteksc.pdfviewer.PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      com.google.android.material.textview.MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root appears twice in the arguments: once as rootView and once as main.
      return new ActivityPdfViewerBinding((androidx.appcompat.widget.LinearLayoutCompat) rootView, clTitle, ivBack, main, pdfView, tvTitle);
    }
    // Turns the failed ID into its resource name for the message; if the ID has no resource entry,
    // getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

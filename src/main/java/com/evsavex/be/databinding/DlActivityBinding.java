/*
 * Binds the views of the dl_activity layout into typed fields. inflate loads the layout,
 * optionally adds it to a parent, and passes the root to bind. bind looks up each required child
 * by id and builds the binding. If a child is missing, bind stops at the first absent id and
 * throws NullPointerException naming that resource.
 */
package com.evsavex.be.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsavex.be.R;

/**
 * View binding for the {@code dl_activity} layout.
 */
public final class DlActivityBinding implements ViewBinding {
  /**
   * Root view of the inflated layout. It is also exposed as layout, because the layout's root
   * carries that id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each view field is set only by the private constructor, which only bind calls after every
   * lookup has returned a non-null view.
   */
  @NonNull
  public final TextView infoText;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView titleText;

  private DlActivityBinding(@NonNull ConstraintLayout rootView, @NonNull TextView infoText,
      @NonNull ConstraintLayout layout, @NonNull ProgressBar progressBar,
      @NonNull TextView progressText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.infoText = infoText;
    this.layout = layout;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root rather than the
    // parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.dl_activity, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this call throw.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlActivityBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block with id still holding the id that was not
    // found, so the error below names that view; only the return skips the error.
    missingId: {
      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      // layout is the root itself, not a child. The cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new DlActivityBinding((ConstraintLayout) rootView, infoText, layout, progressBar,
          progressText, titleText);
    }
    // The message uses the full resource name of the missing id rather than the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

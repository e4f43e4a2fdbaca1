/*
 * Wraps the fragment_p_d_f_preview layout, exposing two Buttons, a LinearLayout and an ImageView
 * from under its ConstraintLayout root as final fields. Both inflate overloads produce the tree
 * and defer to bind. bind resolves the four children by id and returns the binding only if every
 * one exists; otherwise it throws with the name of the first missing id.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class FragmentPDFPreviewBinding implements ViewBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final Button button2;

  @NonNull
  public final LinearLayout pdfPreview;

  @NonNull
  public final ImageView testImage;

  @NonNull
  private final ConstraintLayout rootView;

  private FragmentPDFPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull Button button2, @NonNull LinearLayout pdfPreview, @NonNull ImageView testImage) {
    this.rootView = rootView;
    this.button = button;
    this.button2 = button2;
    this.pdfPreview = pdfPreview;
    this.testImage = testImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPDFPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving placement of getRoot() to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPDFPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so root is the layout's top view, which bind requires; with attachment
    // the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_p_d_f_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPDFPreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the same order as the fields; the first null breaks out with id naming that
    // view.
    missingId: {
      id = R.id.button;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button2;
      Button button2 = rootView.findViewById(id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.pdf_preview;
      LinearLayout pdfPreview = rootView.findViewById(id);
      if (pdfPreview == null) {
        break missingId;
      }

      id = R.id.testImage;
      ImageView testImage = rootView.findViewById(id);
      if (testImage == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the layout's top element
      // changes type.
      return new FragmentPDFPreviewBinding((ConstraintLayout) rootView, button, button2,
          pdfPreview, testImage);
    }
    // Example: a layout with button but without button2 breaks at the second check, so the message
    // ends with id/button2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

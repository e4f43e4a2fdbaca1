/*
 * Gives typed access to the fragment_note_edit layout's EditText and FrameLayout, so callers need
 * not look them up again. Either inflate overload builds the view tree and hands its root to bind.
 * bind resolves each required child once, then either returns a filled binding or throws an
 * exception that names the missing id.
 */
package com.draneto.mindereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.draneto.mindereditor.R;

public final class FragmentNoteEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editTextTextPersonName;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Private, so bind is the only way to get an instance, and every field has already passed its
   * null check.
   */
  private FragmentNoteEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editTextTextPersonName, @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.editTextTextPersonName = editTextTextPersonName;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoteEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoteEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while forcing attachToRoot to false lets the inflater build the root's
    // layout params from the parent, and leaves attaching to the next step.
    View root = inflater.inflate(R.layout.fragment_note_edit, parent, false);
    // A non-null parent is needed only on this branch; when attachToParent is false the parent may
    // be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoteEditBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.editTextTextPersonName;
      EditText editTextTextPersonName = rootView.findViewById(id);
      if (editTextTextPersonName == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      return new FragmentNoteEditBinding((ConstraintLayout) rootView, editTextTextPersonName,
          frameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_edit_text layout: a close image, an EditText and two text views under a
 * FrameLayout root. inflate builds the tree and hands its root to bind, which resolves the four
 * children by ID. bind constructs the binding only when none is missing; otherwise it throws,
 * naming the first absent ID.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class DialogEditTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView positionButton;

  @NonNull
  public final TextView title;

  /**
   * Private; bind is the only caller, and it has already checked each argument for null.
   */
  private DialogEditTextBinding(@NonNull FrameLayout rootView, @NonNull ImageView close,
      @NonNull EditText editText, @NonNull TextView positionButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.editText = editText;
    this.positionButton = positionButton;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the FrameLayout root that bind casts; parent, if given, is
    // used only to build layout params.
    View root = inflater.inflate(R.layout.dialog_edit_text, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditTextBinding bind(@NonNull View rootView) {
    int id;
    // id stays set to the last attempted lookup, so after a break it names the missing view. If
    // title alone is absent, the message names title after the other three were found.
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.positionButton;
      TextView positionButton = rootView.findViewById(id);
      if (positionButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the root is a FrameLayout and throws ClassCastException otherwise.
      return new DialogEditTextBinding((FrameLayout) rootView, close, editText, positionButton,
          title);
    }
    // Reached only after a break; it builds the message from the failing ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

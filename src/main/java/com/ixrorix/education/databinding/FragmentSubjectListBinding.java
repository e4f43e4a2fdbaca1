/*
 * Holds a typed reference to each of the twelve named child views of the fragment_subject_list
 * layout, plus its ConstraintLayout root, so callers never search the view tree themselves. Both
 * inflate overloads inflate the layout and pass the new root to bind. bind looks up every id in a
 * fixed order and throws on the first one it cannot find; when all are found, it hands the views
 * to the private constructor. The back button is kept as a nested LayoutTitlebarBackBtnBinding
 * rather than as a plain view. All fields are final, so an instance never changes after bind
 * returns.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class FragmentSubjectListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding built from the view under the backButton id; reach the title bar's own
   * children through it.
   */
  @NonNull
  public final LayoutTitlebarBackBtnBinding backButton;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView next;

  @NonNull
  public final RadioGroup openPopup;

  @NonNull
  public final RadioButton order;

  @NonNull
  public final View shadow;

  @NonNull
  public final RecyclerView tagList;

  @NonNull
  public final RadioButton testType;

  @NonNull
  public final TextView titleSubject;

  @NonNull
  public final View view6;

  @NonNull
  public final View view8;

  @NonNull
  public final RadioButton wrongCause;

  /**
   * Only bind calls this, after every lookup has succeeded, so each field is non-null from
   * construction on.
   */
  private FragmentSubjectListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutTitlebarBackBtnBinding backButton, @NonNull RecyclerView list,
      @NonNull TextView next, @NonNull RadioGroup openPopup, @NonNull RadioButton order,
      @NonNull View shadow, @NonNull RecyclerView tagList, @NonNull RadioButton testType,
      @NonNull TextView titleSubject, @NonNull View view6, @NonNull View view8,
      @NonNull RadioButton wrongCause) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.list = list;
    this.next = next;
    this.openPopup = openPopup;
    this.order = order;
    this.shadow = shadow;
    this.tagList = tagList;
    this.testType = testType;
    this.titleSubject = titleSubject;
    this.view6 = view6;
    this.view8 = view8;
    this.wrongCause = wrongCause;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubjectListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means no parent layout params are applied to the root and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubjectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, even when attaching is wanted: with true, inflate would return the
    // parent rather than this layout's root. Passing the parent still lets its layout params
    // apply, and addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_subject_list, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubjectListBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name the missing one.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below; the only normal exit
    // is the return at its end, so reaching the code after the block always means a view was
    // missing.
    missingId: {
      id = R.id.backButton;
      View backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }
      // The nested bind runs its own lookups now; if one of its inner views is absent, it throws
      // before the remaining lookups in this method run.
      LayoutTitlebarBackBtnBinding binding_backButton = LayoutTitlebarBackBtnBinding.bind(backButton);

      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      id = R.id.openPopup;
      RadioGroup openPopup = rootView.findViewById(id);
      if (openPopup == null) {
        break missingId;
      }

      id = R.id.order;
      RadioButton order = rootView.findViewById(id);
      if (order == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = rootView.findViewById(id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.tagList;
      RecyclerView tagList = rootView.findViewById(id);
      if (tagList == null) {
        break missingId;
      }

      id = R.id.testType;
      RadioButton testType = rootView.findViewById(id);
      if (testType == null) {
        break missingId;
      }

      id = R.id.titleSubject;
      TextView titleSubject = rootView.findViewById(id);
      if (titleSubject == null) {
        break missingId;
      }

      id = R.id.view6;
      View view6 = rootView.findViewById(id);
      if (view6 == null) {
        break missingId;
      }

      id = R.id.view8;
      View view8 = rootView.findViewById(id);
      if (view8 == null) {
        break missingId;
      }

      id = R.id.wrongCause;
      RadioButton wrongCause = rootView.findViewById(id);
      if (wrongCause == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout; any other root type fails with
      // ClassCastException even when every id was found.
      return new FragmentSubjectListBinding((ConstraintLayout) rootView, binding_backButton, list,
          next, openPopup, order, shadow, tagList, testType, titleSubject, view6, view8, wrongCause);
    }
    // getResourceName turns the int id into a package:type/entry name, so a missing list view is
    // reported by its id name (entry list) rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds item_exercises: a RelativeLayout root with two ImageViews and two TextViews. bind resolves
 * ic_result, option, option_img and option_text in that order, mapping each snake-case id to a
 * camel-case field. It throws on the first one that is absent.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ItemExercisesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * icResult comes from R.id.ic_result. The same mapping gives optionImg and optionText, while
   * option keeps its id's name.
   */
  @NonNull
  public final ImageView icResult;

  @NonNull
  public final TextView option;

  @NonNull
  public final ImageView optionImg;

  @NonNull
  public final TextView optionText;

  private ItemExercisesBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icResult,
      @NonNull TextView option, @NonNull ImageView optionImg, @NonNull TextView optionText) {
    this.rootView = rootView;
    this.icResult = icResult;
    this.option = option;
    this.optionImg = optionImg;
    this.optionText = optionText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExercisesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExercisesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent only provides layout params for
    // the new root.
    View root = inflater.inflate(R.layout.item_exercises, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExercisesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ic_result;
      ImageView icResult = rootView.findViewById(id);
      if (icResult == null) {
        break missingId;
      }

      id = R.id.option;
      TextView option = rootView.findViewById(id);
      if (option == null) {
        break missingId;
      }

      id = R.id.option_img;
      ImageView optionImg = rootView.findViewById(id);
      if (optionImg == null) {
        break missingId;
      }

      id = R.id.option_text;
      TextView optionText = rootView.findViewById(id);
      if (optionText == null) {
        break missingId;
      }

      // Cast to RelativeLayout; a different root type in the layout fails here.
      return new ItemExercisesBinding((RelativeLayout) rootView, icResult, option, optionImg,
          optionText);
    }
    // For example, with ic_result and option found and option_img absent, id is R.id.option_img
    // and the message ends in id/option_img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

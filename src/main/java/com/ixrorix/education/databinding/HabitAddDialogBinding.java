/*
 * Binds the habit_add_dialog layout, a LinearLayout root with nine required views: two Buttons, an
 * EditText, two ImageViews and four TextViews. inflate builds the tree from
 * R.layout.habit_add_dialog and passes it to bind. bind looks each view up once, in the same order
 * as the constructor's parameters. It either returns a binding whose fields are all non-null or
 * throws a NullPointerException naming the first view it could not find.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class HabitAddDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancle;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final EditText etName;

  @NonNull
  public final ImageView ivChooseIcon;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView tvFrequency;

  @NonNull
  public final TextView tvLearnTask;

  @NonNull
  public final TextView tvRemind;

  /**
   * Private, so the only instances come from bind after every lookup has succeeded; the four
   * TextView parameters are adjacent and share a type, so their order must match the call in bind
   * or fields would be swapped without a compile error.
   */
  private HabitAddDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancle,
      @NonNull Button btnOk, @NonNull EditText etName, @NonNull ImageView ivChooseIcon,
      @NonNull ImageView ivDel, @NonNull TextView textView7, @NonNull TextView tvFrequency,
      @NonNull TextView tvLearnTask, @NonNull TextView tvRemind) {
    this.rootView = rootView;
    this.btnCancle = btnCancle;
    this.btnOk = btnOk;
    this.etName = etName;
    this.ivChooseIcon = ivChooseIcon;
    this.ivDel = ivDel;
    this.textView7 = textView7;
    this.tvFrequency = tvFrequency;
    this.tvLearnTask = tvLearnTask;
    this.tvRemind = tvRemind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HabitAddDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HabitAddDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater give the root layout parameters for it, while attaching is done
    // by addView below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.habit_add_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HabitAddDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before every lookup, so after a break it holds the failing one: if etName
    // is found but ivChooseIcon is not, the message names ivChooseIcon and ivDel onwards are never
    // searched.
    missingId: {
      id = R.id.btnCancle;
      Button btnCancle = rootView.findViewById(id);
      if (btnCancle == null) {
        break missingId;
      }

      id = R.id.btnOk;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.etName;
      // The lookup is typed by the assignment, so a view under this id that is not an EditText
      // fails with ClassCastException rather than the missing-view error.
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.ivChooseIcon;
      ImageView ivChooseIcon = rootView.findViewById(id);
      if (ivChooseIcon == null) {
        break missingId;
      }

      id = R.id.ivDel;
      ImageView ivDel = rootView.findViewById(id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = rootView.findViewById(id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.tvFrequency;
      TextView tvFrequency = rootView.findViewById(id);
      if (tvFrequency == null) {
        break missingId;
      }

      id = R.id.tvLearnTask;
      TextView tvLearnTask = rootView.findViewById(id);
      if (tvLearnTask == null) {
        break missingId;
      }

      id = R.id.tvRemind;
      TextView tvRemind = rootView.findViewById(id);
      if (tvRemind == null) {
        break missingId;
      }

      return new HabitAddDialogBinding((LinearLayout) rootView, btnCancle, btnOk, etName,
          ivChooseIcon, ivDel, textView7, tvFrequency, tvLearnTask, tvRemind);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to every view of the first guide page: a ConstraintLayout root, two
 * EditTexts, four ImageViews, two LinearLayouts and five TextViews. bind looks up thirteen ids
 * under the root in a fixed order and uses the root itself as kidGuideFirstLayout; both inflate
 * overloads end in bind. The first lookup that returns null stops the walk and raises a
 * NullPointerException naming that id, so a built binding never holds a null field. The outer
 * guide binding calls bind on the view it finds by kid_guide_first_layout.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ActivityKidGuideLayoutFirstPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView guideSetFirstPwTips;

  @NonNull
  public final TextView guideSetPwTips;

  /**
   * The same object as getRoot(), because bind assigns the root to it instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout kidGuideFirstLayout;

  @NonNull
  public final TextView kidGuideFirstNext;

  @NonNull
  public final TextView kidGuideInputComfirm;

  /**
   * The field type requires the element with this id to be an EditText or a subclass; otherwise
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EditText kidGuideInputEtFirst;

  @NonNull
  public final ImageView kidGuideInputEtLock;

  @NonNull
  public final ImageView kidGuideInputEtNoti;

  @NonNull
  public final EditText kidGuideInputEtSecond;

  @NonNull
  public final ImageView kidGuideInputEtSecondLock;

  @NonNull
  public final ImageView kidGuideInputEtSecondNoti;

  @NonNull
  public final LinearLayout kidGuideInputFirstContainer;

  @NonNull
  public final LinearLayout kidGuideInputSecondContainer;

  @NonNull
  public final TextView kidGuideInputTip;

  /**
   * Private, so every instance comes from bind with all fourteen views already resolved.
   */
  private ActivityKidGuideLayoutFirstPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView guideSetFirstPwTips, @NonNull TextView guideSetPwTips,
      @NonNull ConstraintLayout kidGuideFirstLayout, @NonNull TextView kidGuideFirstNext,
      @NonNull TextView kidGuideInputComfirm, @NonNull EditText kidGuideInputEtFirst,
      @NonNull ImageView kidGuideInputEtLock, @NonNull ImageView kidGuideInputEtNoti,
      @NonNull EditText kidGuideInputEtSecond, @NonNull ImageView kidGuideInputEtSecondLock,
      @NonNull ImageView kidGuideInputEtSecondNoti,
      @NonNull LinearLayout kidGuideInputFirstContainer,
      @NonNull LinearLayout kidGuideInputSecondContainer, @NonNull TextView kidGuideInputTip) {
    this.rootView = rootView;
    this.guideSetFirstPwTips = guideSetFirstPwTips;
    this.guideSetPwTips = guideSetPwTips;
    this.kidGuideFirstLayout = kidGuideFirstLayout;
    this.kidGuideFirstNext = kidGuideFirstNext;
    this.kidGuideInputComfirm = kidGuideInputComfirm;
    this.kidGuideInputEtFirst = kidGuideInputEtFirst;
    this.kidGuideInputEtLock = kidGuideInputEtLock;
    this.kidGuideInputEtNoti = kidGuideInputEtNoti;
    this.kidGuideInputEtSecond = kidGuideInputEtSecond;
    this.kidGuideInputEtSecondLock = kidGuideInputEtSecondLock;
    this.kidGuideInputEtSecondNoti = kidGuideInputEtSecondNoti;
    this.kidGuideInputFirstContainer = kidGuideInputFirstContainer;
    this.kidGuideInputSecondContainer = kidGuideInputSecondContainer;
    this.kidGuideInputTip = kidGuideInputTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKidGuideLayoutFirstPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKidGuideLayoutFirstPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is left to addView, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_kid_guide_layout_first_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKidGuideLayoutFirstPageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then holds the id that was not found.
    int id;
    missingId: {
      id = R.id.guide_set_first_pw_tips;
      // findViewById is generic, so the cast to TextView happens at this assignment. A view of
      // another class under this id throws ClassCastException instead of breaking out with a
      // missing-id message.
      TextView guideSetFirstPwTips = rootView.findViewById(id);
      if (guideSetFirstPwTips == null) {
        break missingId;
      }

      id = R.id.guide_set_pw_tips;
      TextView guideSetPwTips = rootView.findViewById(id);
      if (guideSetPwTips == null) {
        break missingId;
      }

      // No lookup here, because the root is this layout. A root that is not a ConstraintLayout
      // fails here with ClassCastException, after the two tip texts were found but before the
      // remaining ids are checked.
      ConstraintLayout kidGuideFirstLayout = (ConstraintLayout) rootView;

      id = R.id.kid_guide_first_next;
      TextView kidGuideFirstNext = rootView.findViewById(id);
      if (kidGuideFirstNext == null) {
        break missingId;
      }

      id = R.id.kid_guide_input_comfirm;
      TextView kidGuideInputComfirm = rootView.findViewById(id);
      if (kidGuideInputComfirm == null) {
        break missingId;
      }

      id = R.id.kid_guide_input_et_first;
      // The two EditTexts are looked up by separate ids, so swapping them in the layout XML would
      // swap the fields without any error.
      EditText kidGuideInputEtFirst = rootView.findViewById(id);
      if (kidGuideInputEtFirst == null) {
        break missingId;
      }

      id = R.id.kid_guide_input_et_lock;
      ImageView kidGuideInputEtLock = rootView.findViewById(id);
      if (kidGuideInputEtLock == null) {
        break missingId;
      }

      id = R.id.kid_guide_input_et_noti;
      ImageView kidGuideInputEtNoti = rootView.findViewById(id);
      if (kidGuideInputEtNoti == null) {
        break missingId;
      }

      id = R.id.kid_guide_input_et_second;
      EditText kidGuideInputEtSecond = rootView.findViewById(id);
      if (kidGuideInputEtSecond == null) {
        break missingId;
      }

      id = R.id.kid_guide_input_et_second_lock;
      ImageView kidGuideInputEtSecondLock = rootView.findViewById(id);
      if (kidGuideInputEtSecondLock == null) {
        break missingId;
      }

      id = R.id.kid_guide_input_et_second_noti;
      ImageView kidGuideInputEtSecondNoti = rootView.findViewById(id);
      if (kidGuideInputEtSecondNoti == null) {
        break missingId;
      }

      id = R.id.kid_guide_input_first_container;
      LinearLayout kidGuideInputFirstContainer = rootView.findViewById(id);
      if (kidGuideInputFirstContainer == null) {
        break missingId;
      }

      id = R.id.kid_guide_input_second_container;
      LinearLayout kidGuideInputSecondContainer = rootView.findViewById(id);
      if (kidGuideInputSecondContainer == null) {
        break missingId;
      }

      id = R.id.kid_guide_input_tip;
      TextView kidGuideInputTip = rootView.findViewById(id);
      if (kidGuideInputTip == null) {
        break missingId;
      }

      // Reaching here means all thirteen lookups and the root cast succeeded.
      return new ActivityKidGuideLayoutFirstPageBinding((ConstraintLayout) rootView,
          guideSetFirstPwTips, guideSetPwTips, kidGuideFirstLayout, kidGuideFirstNext,
          kidGuideInputComfirm, kidGuideInputEtFirst, kidGuideInputEtLock, kidGuideInputEtNoti,
          kidGuideInputEtSecond, kidGuideInputEtSecondLock, kidGuideInputEtSecondNoti,
          kidGuideInputFirstContainer, kidGuideInputSecondContainer, kidGuideInputTip);
    }
    // Only the first missing id is reported, and ids after it in the order are never searched. For
    // example, if both kid_guide_input_et_first and kid_guide_input_tip are absent, the message
    // names only kid_guide_input_et_first, in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

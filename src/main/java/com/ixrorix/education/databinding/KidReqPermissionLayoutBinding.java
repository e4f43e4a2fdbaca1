/*
 * Binds the views of kid_req_permission_layout: three TextViews whose names end in bt, a tips
 * TextView and three LinearLayout containers, all under a ConstraintLayout root. inflate builds
 * the layout and calls bind. bind looks each id up under the root in field order and throws a
 * NullPointerException naming the first one absent. Otherwise it passes all seven views and the
 * root to the private constructor.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

/**
 * Instances exist only through bind, so every public field is non-null once a caller holds a
 * binding.
 */
public final class KidReqPermissionLayoutBinding implements ViewBinding {
  /**
   * Same object bind received; getRoot returns it for adding to a parent or window.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView guideThirdBackgroundJumpBt;

  @NonNull
  public final TextView guideThirdOverlayBt;

  @NonNull
  public final TextView guideThirdUsageBt;

  @NonNull
  public final LinearLayout kidGuideFourthStoreContainer;

  @NonNull
  public final LinearLayout kidGuideThirdOverlayContainer;

  @NonNull
  public final TextView kidGuideThirdTips;

  @NonNull
  public final LinearLayout kidGuideThirdUsageContainer;

  /**
   * Only stores references and changes no view state, so binding the same tree twice gives two
   * bindings that share the same views.
   */
  private KidReqPermissionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView guideThirdBackgroundJumpBt, @NonNull TextView guideThirdOverlayBt,
      @NonNull TextView guideThirdUsageBt, @NonNull LinearLayout kidGuideFourthStoreContainer,
      @NonNull LinearLayout kidGuideThirdOverlayContainer, @NonNull TextView kidGuideThirdTips,
      @NonNull LinearLayout kidGuideThirdUsageContainer) {
    this.rootView = rootView;
    this.guideThirdBackgroundJumpBt = guideThirdBackgroundJumpBt;
    this.guideThirdOverlayBt = guideThirdOverlayBt;
    this.guideThirdUsageBt = guideThirdUsageBt;
    this.kidGuideFourthStoreContainer = kidGuideFourthStoreContainer;
    this.kidGuideThirdOverlayContainer = kidGuideThirdOverlayContainer;
    this.kidGuideThirdTips = kidGuideThirdTips;
    this.kidGuideThirdUsageContainer = kidGuideThirdUsageContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KidReqPermissionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KidReqPermissionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned root the layout's own root; if
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.kid_req_permission_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KidReqPermissionLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup breaks out of this block with id still set to the missing view's id, which
    // the code after the block turns into the error.
    missingId: {
      // Checked first, so if it is missing the error names guide_third_background_jump_bt even
      // when other views are missing too.
      id = R.id.guide_third_background_jump_bt;
      TextView guideThirdBackgroundJumpBt = rootView.findViewById(id);
      if (guideThirdBackgroundJumpBt == null) {
        break missingId;
      }

      id = R.id.guide_third_overlay_bt;
      TextView guideThirdOverlayBt = rootView.findViewById(id);
      if (guideThirdOverlayBt == null) {
        break missingId;
      }

      id = R.id.guide_third_usage_bt;
      TextView guideThirdUsageBt = rootView.findViewById(id);
      if (guideThirdUsageBt == null) {
        break missingId;
      }

      id = R.id.kid_guide_fourth_store_container;
      LinearLayout kidGuideFourthStoreContainer = rootView.findViewById(id);
      if (kidGuideFourthStoreContainer == null) {
        break missingId;
      }

      id = R.id.kid_guide_third_overlay_container;
      LinearLayout kidGuideThirdOverlayContainer = rootView.findViewById(id);
      if (kidGuideThirdOverlayContainer == null) {
        break missingId;
      }

      id = R.id.kid_guide_third_tips;
      TextView kidGuideThirdTips = rootView.findViewById(id);
      if (kidGuideThirdTips == null) {
        break missingId;
      }

      id = R.id.kid_guide_third_usage_container;
      LinearLayout kidGuideThirdUsageContainer = rootView.findViewById(id);
      if (kidGuideThirdUsageContainer == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type fails with
      // ClassCastException after all seven lookups succeed.
      return new KidReqPermissionLayoutBinding((ConstraintLayout) rootView,
          guideThirdBackgroundJumpBt, guideThirdOverlayBt, guideThirdUsageBt,
          kidGuideFourthStoreContainer, kidGuideThirdOverlayContainer, kidGuideThirdTips,
          kidGuideThirdUsageContainer);
    }
    // Resolves the failing id to its resource name, so a missing kid_guide_third_tips is named in
    // the message rather than given as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

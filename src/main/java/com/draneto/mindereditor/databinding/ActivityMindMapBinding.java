/*
 * Holds typed references to the views of the mind map activity layout, each looked up once by id.
 * inflate creates the layout and hands its root to bind, which checks each required id in turn and
 * builds the binding only when all of them are present. The soft keyboard tool bar is an included
 * layout, so it is exposed as its own binding built from the found view. If a view is missing,
 * binding ends with an exception that names the first absent id.
 */
package com.draneto.mindereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draneto.minder.view.TreeParent;
import com.draneto.mindereditor.R;
import com.draneto.mindereditor.view.ImageClicker;

public final class ActivityMindMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View flPlayControl;

  @NonNull
  public final TreeParent flTreeParent;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageClicker ivAddConspectus;

  @NonNull
  public final ImageClicker ivAddImage;

  @NonNull
  public final ImageClicker ivAddNode;

  @NonNull
  public final ImageClicker ivAddSubNode;

  @NonNull
  public final ImageClicker ivBack;

  @NonNull
  public final ImageClicker ivFrontView;

  @NonNull
  public final ImageClicker ivGoToMinMapVertical;

  @NonNull
  public final ImageClicker ivGoToOutline;

  @NonNull
  public final ImageClicker ivMenu;

  @NonNull
  public final ImageClicker ivRedo;

  @NonNull
  public final ImageClicker ivUndo;

  @NonNull
  public final LinearLayout llEditor;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rcvGuide;

  /**
   * A nested binding rather than a view; the tool bar's views are reached through it, and its root
   * is the view with id softKeyboardToolBar.
   */
  @NonNull
  public final SoftKeyboardToolBarBinding softKeyboardToolBar;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityMindMapBinding(@NonNull ConstraintLayout rootView, @NonNull View flPlayControl,
      @NonNull TreeParent flTreeParent, @NonNull Guideline guideline2,
      @NonNull ImageClicker ivAddConspectus, @NonNull ImageClicker ivAddImage,
      @NonNull ImageClicker ivAddNode, @NonNull ImageClicker ivAddSubNode,
      @NonNull ImageClicker ivBack, @NonNull ImageClicker ivFrontView,
      @NonNull ImageClicker ivGoToMinMapVertical, @NonNull ImageClicker ivGoToOutline,
      @NonNull ImageClicker ivMenu, @NonNull ImageClicker ivRedo, @NonNull ImageClicker ivUndo,
      @NonNull LinearLayout llEditor, @NonNull LinearLayout llLoading,
      @NonNull ProgressBar pbLoading, @NonNull RecyclerView rcvGuide,
      @NonNull SoftKeyboardToolBarBinding softKeyboardToolBar, @NonNull ConstraintLayout titleBar,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flPlayControl = flPlayControl;
    this.flTreeParent = flTreeParent;
    this.guideline2 = guideline2;
    this.ivAddConspectus = ivAddConspectus;
    this.ivAddImage = ivAddImage;
    this.ivAddNode = ivAddNode;
    this.ivAddSubNode = ivAddSubNode;
    this.ivBack = ivBack;
    this.ivFrontView = ivFrontView;
    this.ivGoToMinMapVertical = ivGoToMinMapVertical;
    this.ivGoToOutline = ivGoToOutline;
    this.ivMenu = ivMenu;
    this.ivRedo = ivRedo;
    this.ivUndo = ivUndo;
    this.llEditor = llEditor;
    this.llLoading = llLoading;
    this.pbLoading = pbLoading;
    this.rcvGuide = rcvGuide;
    this.softKeyboardToolBar = softKeyboardToolBar;
    this.titleBar = titleBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMindMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMindMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the root afterwards, so bind receives the
    // layout's own root rather than the parent. A given parent still supplies layout params.
    // Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_mind_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMindMapBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it identifies the view that was not
    // found.
    int id;
    // Each lookup breaks out of this labelled block on null, which skips the constructor and falls
    // through to the error below; the checks run in field order, so only the first missing view is
    // reported.
    missingId: {
      id = R.id.flPlayControl;
      View flPlayControl = rootView.findViewById(id);
      if (flPlayControl == null) {
        break missingId;
      }

      id = R.id.flTreeParent;
      TreeParent flTreeParent = rootView.findViewById(id);
      if (flTreeParent == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.ivAddConspectus;
      ImageClicker ivAddConspectus = rootView.findViewById(id);
      if (ivAddConspectus == null) {
        break missingId;
      }

      id = R.id.ivAddImage;
      ImageClicker ivAddImage = rootView.findViewById(id);
      if (ivAddImage == null) {
        break missingId;
      }

      id = R.id.ivAddNode;
      ImageClicker ivAddNode = rootView.findViewById(id);
      if (ivAddNode == null) {
        break missingId;
      }

      id = R.id.ivAddSubNode;
      ImageClicker ivAddSubNode = rootView.findViewById(id);
      if (ivAddSubNode == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageClicker ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivFrontView;
      ImageClicker ivFrontView = rootView.findViewById(id);
      if (ivFrontView == null) {
        break missingId;
      }

      id = R.id.ivGoToMinMapVertical;
      ImageClicker ivGoToMinMapVertical = rootView.findViewById(id);
      if (ivGoToMinMapVertical == null) {
        break missingId;
      }

      id = R.id.ivGoToOutline;
      ImageClicker ivGoToOutline = rootView.findViewById(id);
      if (ivGoToOutline == null) {
        break missingId;
      }

      id = R.id.ivMenu;
      ImageClicker ivMenu = rootView.findViewById(id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.ivRedo;
      ImageClicker ivRedo = rootView.findViewById(id);
      if (ivRedo == null) {
        break missingId;
      }

      id = R.id.ivUndo;
      ImageClicker ivUndo = rootView.findViewById(id);
      if (ivUndo == null) {
        break missingId;
      }

      id = R.id.llEditor;
      LinearLayout llEditor = rootView.findViewById(id);
      if (llEditor == null) {
        break missingId;
      }

      id = R.id.llLoading;
      LinearLayout llLoading = rootView.findViewById(id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rcvGuide;
      RecyclerView rcvGuide = rootView.findViewById(id);
      if (rcvGuide == null) {
        break missingId;
      }

      id = R.id.softKeyboardToolBar;
      View softKeyboardToolBar = rootView.findViewById(id);
      if (softKeyboardToolBar == null) {
        break missingId;
      }
      // Any failure inside the nested bind surfaces here, before titleBar and tvTitle are checked.
      SoftKeyboardToolBarBinding binding_softKeyboardToolBar = SoftKeyboardToolBarBinding.bind(softKeyboardToolBar);

      id = R.id.titleBar;
      ConstraintLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityMindMapBinding((ConstraintLayout) rootView, flPlayControl, flTreeParent,
          guideline2, ivAddConspectus, ivAddImage, ivAddNode, ivAddSubNode, ivBack, ivFrontView,
          ivGoToMinMapVertical, ivGoToOutline, ivMenu, ivRedo, ivUndo, llEditor, llLoading, pbLoading,
          rcvGuide, binding_softKeyboardToolBar, titleBar, tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

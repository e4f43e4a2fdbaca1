/*
 * Binds the activity_englishbooklist layout to eleven typed view references plus its LinearLayout
 * root. inflate builds the tree and passes the root to bind, which looks up each id in a fixed
 * order and either returns a holder or throws, naming the first id it could not find. Fields are
 * public and final and are set once by the private constructor, so callers read views straight
 * from the holder instead of repeating findViewById.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;
import com.ixrorix.education.activity.TitleBarActivity;

public final class ActivityEnglishbooklistBinding implements ViewBinding {
  /**
   * getRoot returns this as a LinearLayout, narrowing the plain View type that ViewBinding
   * declares.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout grade;

  @NonNull
  public final TextView gradeText;

  @NonNull
  public final ImageView imgGra;

  @NonNull
  public final ImageView imgPub;

  @NonNull
  public final ImageView imgVer;

  @NonNull
  public final RelativeLayout publish;

  @NonNull
  public final TextView publishText;

  @NonNull
  public final RecyclerView selectList;

  /**
   * Typed as TitleBarActivity, which therefore has to be a View subclass for findViewById to
   * return it.
   */
  @NonNull
  public final TitleBarActivity titlebar;

  @NonNull
  public final RelativeLayout version;

  @NonNull
  public final TextView versionText;

  private ActivityEnglishbooklistBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout grade, @NonNull TextView gradeText, @NonNull ImageView imgGra,
      @NonNull ImageView imgPub, @NonNull ImageView imgVer, @NonNull RelativeLayout publish,
      @NonNull TextView publishText, @NonNull RecyclerView selectList,
      @NonNull TitleBarActivity titlebar, @NonNull RelativeLayout version,
      @NonNull TextView versionText) {
    this.rootView = rootView;
    this.grade = grade;
    this.gradeText = gradeText;
    this.imgGra = imgGra;
    this.imgPub = imgPub;
    this.imgVer = imgVer;
    this.publish = publish;
    this.publishText = publishText;
    this.selectList = selectList;
    this.titlebar = titlebar;
    this.version = version;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnglishbooklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnglishbooklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params during inflation; the root is added by hand
    // afterwards, so attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_englishbooklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnglishbooklistBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, after a break, it still holds the id of the view that
    // was absent.
    int id;
    // findViewById searches rootView and all of its descendants. Any lookup that returns null
    // breaks out of this block, and the lookups after it are skipped.
    missingId: {
      id = R.id.grade;
      RelativeLayout grade = rootView.findViewById(id);
      if (grade == null) {
        break missingId;
      }

      id = R.id.grade_text;
      TextView gradeText = rootView.findViewById(id);
      if (gradeText == null) {
        break missingId;
      }

      id = R.id.img_gra;
      ImageView imgGra = rootView.findViewById(id);
      if (imgGra == null) {
        break missingId;
      }

      id = R.id.img_pub;
      ImageView imgPub = rootView.findViewById(id);
      if (imgPub == null) {
        break missingId;
      }

      id = R.id.img_ver;
      ImageView imgVer = rootView.findViewById(id);
      if (imgVer == null) {
        break missingId;
      }

      id = R.id.publish;
      RelativeLayout publish = rootView.findViewById(id);
      if (publish == null) {
        break missingId;
      }

      id = R.id.publish_text;
      TextView publishText = rootView.findViewById(id);
      if (publishText == null) {
        break missingId;
      }

      id = R.id.select_list;
      RecyclerView selectList = rootView.findViewById(id);
      if (selectList == null) {
        break missingId;
      }

      id = R.id.titlebar;
      TitleBarActivity titlebar = rootView.findViewById(id);
      if (titlebar == null) {
        break missingId;
      }

      id = R.id.version;
      RelativeLayout version = rootView.findViewById(id);
      if (version == null) {
        break missingId;
      }

      id = R.id.version_text;
      TextView versionText = rootView.findViewById(id);
      if (versionText == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root. inflate passes the root of activity_englishbooklist,
      // but a direct caller of bind can pass any view, and a root of a different class throws
      // ClassCastException.
      return new ActivityEnglishbooklistBinding((LinearLayout) rootView, grade, gradeText, imgGra,
          imgPub, imgVer, publish, publishText, selectList, titlebar, version, versionText);
    }
    // getResourceName turns the numeric id into its package:type/entry form, for example
    // com.ixrorix.education:id/grade.
    String missingId = rootView.getResources().getResourceName(id);
    // With every earlier view found and only version_text missing, the message ends in
    // id/version_text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the activity_select_book layout. inflate creates the view
 * tree and hands it to bind, which finds thirteen child views in a fixed order under the root. The
 * first view that cannot be found ends the search and raises an exception naming its ID. Only when
 * all are found is the object built: the root LinearLayout behind getRoot, plus two lists, three
 * RelativeLayout groups with their TextViews and ImageViews, the notDownload container and a title
 * bar.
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

public final class ActivitySelectBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView bookList;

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

  /**
   * 待推出资源
   */
  @NonNull
  public final LinearLayout notDownload;

  @NonNull
  public final RelativeLayout publish;

  @NonNull
  public final TextView publishText;

  @NonNull
  public final RecyclerView selectList;

  @NonNull
  public final TitleBarActivity titlebar;

  @NonNull
  public final RelativeLayout version;

  @NonNull
  public final TextView versionText;

  private ActivitySelectBookBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView bookList, @NonNull RelativeLayout grade, @NonNull TextView gradeText,
      @NonNull ImageView imgGra, @NonNull ImageView imgPub, @NonNull ImageView imgVer,
      @NonNull LinearLayout notDownload, @NonNull RelativeLayout publish,
      @NonNull TextView publishText, @NonNull RecyclerView selectList,
      @NonNull TitleBarActivity titlebar, @NonNull RelativeLayout version,
      @NonNull TextView versionText) {
    this.rootView = rootView;
    this.bookList = bookList;
    this.grade = grade;
    this.gradeText = gradeText;
    this.imgGra = imgGra;
    this.imgPub = imgPub;
    this.imgVer = imgVer;
    this.notDownload = notDownload;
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
  public static ActivitySelectBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view. If attachToParent is true, the root is added to parent
    // afterwards, which requires parent to be non-null in that case. The same root is then passed
    // to bind.
    View root = inflater.inflate(R.layout.activity_select_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectBookBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits with id set to the lookup that failed. Because lookups run in field
    // order, a layout missing both grade_text and version_text reports grade_text, and later views
    // are never searched.
    missingId: {
      id = R.id.book_list;
      RecyclerView bookList = rootView.findViewById(id);
      if (bookList == null) {
        break missingId;
      }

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

      id = R.id.not_download;
      LinearLayout notDownload = rootView.findViewById(id);
      if (notDownload == null) {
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

      // findViewById is typed to return a View subclass, so TitleBarActivity is used here as a
      // custom view placed in the layout. If the view under this ID has a different class, the
      // assignment throws ClassCastException.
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

      // At this point all thirteen lookups returned non-null, so every @NonNull field holds a real
      // view. The root itself must be a LinearLayout for the cast to succeed.
      return new ActivitySelectBookBinding((LinearLayout) rootView, bookList, grade, gradeText,
          imgGra, imgPub, imgVer, notDownload, publish, publishText, selectList, titlebar, version,
          versionText);
    }
    // The numeric ID is converted to its resource name so the failure says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_download layout, exposing a book image, three book text views, a close image
 * and a DownloadProgress view under a RelativeLayout root. inflate produces the view tree and
 * passes its root to bind. bind finds the six children by ID, stops at the first missing one, and
 * calls the private constructor only when all are present. getRoot hands back the same
 * RelativeLayout that bind received.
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
import com.ixrorix.education.view.DownloadProgress;

public final class DialogDownloadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bookImgDl;

  @NonNull
  public final TextView bookNameDl;

  @NonNull
  public final TextView bookPbDl;

  @NonNull
  public final TextView bookVolumeDl;

  @NonNull
  public final ImageView closeDownload;

  @NonNull
  public final DownloadProgress downloadprogress;

  /**
   * Private, so every instance comes from bind with all six references already checked for null.
   */
  private DialogDownloadBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bookImgDl,
      @NonNull TextView bookNameDl, @NonNull TextView bookPbDl, @NonNull TextView bookVolumeDl,
      @NonNull ImageView closeDownload, @NonNull DownloadProgress downloadprogress) {
    this.rootView = rootView;
    this.bookImgDl = bookImgDl;
    this.bookNameDl = bookNameDl;
    this.bookPbDl = bookPbDl;
    this.bookVolumeDl = bookVolumeDl;
    this.closeDownload = closeDownload;
    this.downloadprogress = downloadprogress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root rather than the parent, which bind casts to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.dialog_download, parent, false);
    // When attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order shown and break on the first null. If only book_volume_dl is
    // missing, id holds R.id.book_volume_dl when the break fires, and close_download and
    // downloadprogress are never searched.
    missingId: {
      id = R.id.book_img_dl;
      ImageView bookImgDl = rootView.findViewById(id);
      if (bookImgDl == null) {
        break missingId;
      }

      id = R.id.book_name_dl;
      TextView bookNameDl = rootView.findViewById(id);
      if (bookNameDl == null) {
        break missingId;
      }

      id = R.id.book_pb_dl;
      TextView bookPbDl = rootView.findViewById(id);
      if (bookPbDl == null) {
        break missingId;
      }

      id = R.id.book_volume_dl;
      TextView bookVolumeDl = rootView.findViewById(id);
      if (bookVolumeDl == null) {
        break missingId;
      }

      id = R.id.close_download;
      ImageView closeDownload = rootView.findViewById(id);
      if (closeDownload == null) {
        break missingId;
      }

      id = R.id.downloadprogress;
      DownloadProgress downloadprogress = rootView.findViewById(id);
      if (downloadprogress == null) {
        break missingId;
      }

      // All six lookups succeeded; the cast fails with ClassCastException if the root is not a
      // RelativeLayout.
      return new DialogDownloadBinding((RelativeLayout) rootView, bookImgDl, bookNameDl, bookPbDl,
          bookVolumeDl, closeDownload, downloadprogress);
    }
    // Reached only after a break; the failing ID is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

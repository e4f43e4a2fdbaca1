/*
 * Binds the dialog_audiooutput layout, exposing a close image, a DownloadProgress view and three
 * text views under a RelativeLayout root. inflate creates the views and hands the root to bind.
 * bind resolves the five children by ID in order and constructs the binding only after all are
 * found. Otherwise it throws, naming the first missing ID.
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

public final class DialogAudiooutputBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeDownload;

  @NonNull
  public final DownloadProgress downloadprogress;

  @NonNull
  public final TextView filesize;

  @NonNull
  public final TextView outputlocation;

  @NonNull
  public final TextView path;

  /**
   * Private; reached only from bind once all five children are non-null.
   */
  private DialogAudiooutputBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeDownload, @NonNull DownloadProgress downloadprogress,
      @NonNull TextView filesize, @NonNull TextView outputlocation, @NonNull TextView path) {
    this.rootView = rootView;
    this.closeDownload = closeDownload;
    this.downloadprogress = downloadprogress;
    this.filesize = filesize;
    this.outputlocation = outputlocation;
    this.path = path;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAudiooutputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAudiooutputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout root rather than parent,
    // which bind needs in order to cast it to RelativeLayout.
    View root = inflater.inflate(R.layout.dialog_audiooutput, parent, false);
    // Needs a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAudiooutputBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the value of the last attempted lookup, so a break leaves it pointing at the
    // missing view. Note that the closeDownload field is found through the resource ID
    // close_download.
    missingId: {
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

      id = R.id.filesize;
      TextView filesize = rootView.findViewById(id);
      if (filesize == null) {
        break missingId;
      }

      id = R.id.outputlocation;
      TextView outputlocation = rootView.findViewById(id);
      if (outputlocation == null) {
        break missingId;
      }

      id = R.id.path;
      TextView path = rootView.findViewById(id);
      if (path == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast requires the layout root to be a
      // RelativeLayout.
      return new DialogAudiooutputBinding((RelativeLayout) rootView, closeDownload,
          downloadprogress, filesize, outputlocation, path);
    }
    // Only after a break: the failing ID's resource name goes into the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

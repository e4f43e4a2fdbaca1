package com.google.android.exoplayer2.source;

import android.net.Uri;

/** Stand-in for ExoPlayer 2 (not on Maven Central): only the members VideoActivity calls, played through android.media.MediaPlayer. */
public class MediaSource {
    public final Uri uri;

    MediaSource(Uri uri) { this.uri = uri; }
}

package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

/** Stand-in for ExoPlayer 2 (not on Maven Central): only the members VideoActivity calls, played through android.media.MediaPlayer. */
public class ProgressiveMediaSource extends MediaSource {
    ProgressiveMediaSource(Uri uri) { super(uri); }

    public static class Factory {
        public Factory(DataSource.Factory dataSourceFactory) {}

        public ProgressiveMediaSource createMediaSource(Uri uri) { return new ProgressiveMediaSource(uri); }
    }
}

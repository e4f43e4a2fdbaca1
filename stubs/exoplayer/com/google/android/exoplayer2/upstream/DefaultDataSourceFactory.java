package com.google.android.exoplayer2.upstream;

import android.content.Context;

/** Stand-in for ExoPlayer 2 (not on Maven Central): only the members VideoActivity calls, played through android.media.MediaPlayer. */
public class DefaultDataSourceFactory implements DataSource.Factory {
    public DefaultDataSourceFactory(Context context, String userAgent) {}
}

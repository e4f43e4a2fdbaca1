package com.google.android.exoplayer2.upstream;

/** Stand-in for ExoPlayer 2 (not on Maven Central): only the members VideoActivity calls, played through android.media.MediaPlayer. */
public interface DataSource {
    interface Factory {}
}

package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer 2 (not on Maven Central): only the members VideoActivity calls, played through android.media.MediaPlayer. */
public class PlaybackParameters {
    public final float speed;

    public PlaybackParameters(float speed) { this.speed = speed; }
}

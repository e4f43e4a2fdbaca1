package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer 2 (not on Maven Central): only the members VideoActivity calls, played through android.media.MediaPlayer. */
public class ExoPlaybackException extends Exception {
    public ExoPlaybackException(String message) { super(message); }
}

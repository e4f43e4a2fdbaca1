package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for ExoPlayer 2 (not on Maven Central): only the members VideoActivity calls, played through android.media.MediaPlayer. */
public class SimpleExoPlayer {
    private final Context context;
    private MediaPlayer player;
    private final List<Player.EventListener> listeners = new ArrayList<>();
    private boolean playWhenReady;
    private boolean prepared;
    private Surface surface;
    private float speed = 1f;

    SimpleExoPlayer(Context context) { this.context = context; }

    public void prepare(MediaSource source) {
        releasePlayer();
        prepared = false;
        player = new MediaPlayer();
        try {
            player.setDataSource(context, source.uri);
            if (surface != null) player.setSurface(surface);
            player.setOnPreparedListener(mp -> {
                prepared = true;
                applyState();
                notifyState(Player.STATE_READY);
            });
            player.setOnCompletionListener(mp -> notifyState(Player.STATE_ENDED));
            player.setOnErrorListener((mp, what, extra) -> {
                for (Player.EventListener l : new ArrayList<>(listeners)) l.onPlayerError(new ExoPlaybackException("error " + what));
                return true;
            });
            notifyState(Player.STATE_BUFFERING);
            player.prepareAsync();
        } catch (Exception e) {
            for (Player.EventListener l : new ArrayList<>(listeners)) l.onPlayerError(new ExoPlaybackException(String.valueOf(e)));
        }
    }

    private void notifyState(int state) {
        for (Player.EventListener l : new ArrayList<>(listeners)) l.onPlayerStateChanged(playWhenReady, state);
    }

    private void applyState() {
        if (player == null || !prepared) return;
        if (playWhenReady) player.start(); else if (player.isPlaying()) player.pause();
    }

    public void addListener(Player.EventListener listener) { listeners.add(listener); }

    public void removeListener(Player.EventListener listener) { listeners.remove(listener); }

    /**
     * Changing playWhenReady here sends no onPlayerStateChanged, whereas ExoPlayer 2 calls it when
     * either playWhenReady or the playback state changes.
     */
    public void setPlayWhenReady(boolean play) {
        playWhenReady = play;
        applyState();
    }

    /**
     * A seek made before preparation finishes is dropped, unlike ExoPlayer, which keeps a seek
     * made while idle or buffering.
     */
    public void seekTo(long positionMs) {
        if (player != null && prepared) player.seekTo((int) positionMs);
    }

    /**
     * Gives 0 until prepared, whereas ExoPlayer gives C.TIME_UNSET for a duration it does not yet
     * know.
     */
    public long getDuration() { return player != null && prepared ? player.getDuration() : 0; }

    public long getCurrentPosition() { return player != null && prepared ? player.getCurrentPosition() : 0; }

    public long getContentPosition() { return getCurrentPosition(); }

    public void setPlaybackParameters(PlaybackParameters parameters) {
        speed = parameters.speed;
        if (player != null && prepared) {
            try {
                player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
            } catch (RuntimeException ignored) {
                // speed not supported by this player
            }
        }
    }

    public void setVideoSurface(Surface surface) {
        this.surface = surface;
        if (player != null) player.setSurface(surface);
    }

    public void release() {
        releasePlayer();
        listeners.clear();
    }

    private void releasePlayer() {
        if (player != null) player.release();
        player = null;
    }
}

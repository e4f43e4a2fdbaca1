/*
 * Stand-in for part of an outside oral-evaluation SDK (only some of its files are in the project): the voice
 * source of a session. It records 16 kHz mono 16-bit PCM from the microphone (or reads the StartConfig's audio
 * stream when one is given) on its own thread until stopped. THIS is the running source, null when idle.
 */
package com.altemex.edu.oraleval.sdk.sep15.handlers;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.altemex.edu.oraleval.sdk.sep15.intf.ISDK;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class VoiceSource {
    public static volatile VoiceSource THIS;
    static final int RATE = 16000;

    private final ISDK sdk;
    private final ByteArrayOutputStream pcm = new ByteArrayOutputStream();
    private volatile boolean running;
    private Thread thread;

    VoiceSource(ISDK sdk) {
        this.sdk = sdk;
    }

    void start() {
        running = true;
        thread = new Thread(this::run, "VoiceSource");
        thread.start();
    }

    @SuppressLint("MissingPermission")
    private void run() {
        byte[] buf = new byte[3200];
        InputStream in = sdk.getCfg().getAudioStream();
        if (in != null) {
            try {
                int n;
                while (running && (n = in.read(buf)) > 0) keep(buf, n);
            } catch (IOException e) {
                running = false;
            }
            return;
        }
        int min = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord rec = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(min, buf.length));
        try {
            rec.startRecording();
            while (running) {
                int n = rec.read(buf, 0, buf.length);
                if (n <= 0) break;
                keep(buf, n);
            }
        } finally {
            rec.release();
        }
    }

    private synchronized void keep(byte[] buf, int n) {
        pcm.write(buf, 0, n);
    }

    /** Stops recording; the PCM recorded so far. */
    byte[] stop() {
        running = false;
        if (thread != null) {
            try {
                thread.join(2000);
            } catch (InterruptedException ignored) {
            }
        }
        synchronized (this) {
            return pcm.toByteArray();
        }
    }
}

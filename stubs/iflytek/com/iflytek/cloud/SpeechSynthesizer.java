// Stand-in for the iFlytek speech SDK's SpeechSynthesizer (vendor SDK, not served): speaks through
// Android's own TextToSpeech. Listener calls arrive on the main thread.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    private static SpeechSynthesizer synthesizer;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, SynthesizerListener> listeners = new HashMap<>();
    private final Bundle params = new Bundle();
    private final TextToSpeech tts;
    private int next;

    private SpeechSynthesizer(Context context, InitListener listener) {
        tts = new TextToSpeech(context.getApplicationContext(), status -> {
            if (listener != null) listener.onInit(status == TextToSpeech.SUCCESS ? 0 : status);
        });
        // Only onSpeakBegin and onCompleted are ever called here; onBufferProgress and
        // onSpeakProgress, which the iFlytek engine reports during synthesis and playback, never
        // reach the listener.
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String id) {
                SynthesizerListener l = get(id, false);
                if (l != null) main.post(l::onSpeakBegin);
            }

            @Override
            public void onDone(String id) {
                finish(id, null);
            }

            @Override
            public void onStop(String id, boolean interrupted) {
                finish(id, null);
            }

            @Override
            public void onError(String id) {
                finish(id, new SpeechError(TextToSpeech.ERROR, "synthesis failed"));
            }
        });
    }

    public static synchronized SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        if (synthesizer == null) synthesizer = new SpeechSynthesizer(context, listener);
        return synthesizer;
    }

    public static SpeechSynthesizer getSynthesizer() {
        return synthesizer;
    }

    /** speed and volume take 0..100 (50 = normal speed); other keys are kept but unused. */
    public boolean setParameter(String key, String value) {
        try {
            if ("speed".equals(key)) tts.setSpeechRate(Integer.parseInt(value) / 50f);
            else if ("volume".equals(key))
                params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, Integer.parseInt(value) / 100f);
            else params.putString(key, value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        String id;
        synchronized (listeners) {
            id = "utt" + (next++);
            if (listener != null) listeners.put(id, listener);
        }
        int code = tts.speak(text, TextToSpeech.QUEUE_FLUSH, params, id);
        if (code != TextToSpeech.SUCCESS) finish(id, new SpeechError(code, "engine not ready"));
        return code == TextToSpeech.SUCCESS ? 0 : code;
    }

    public void stopSpeaking() {
        tts.stop();
    }

    public boolean isSpeaking() {
        return tts.isSpeaking();
    }

    private SynthesizerListener get(String id, boolean remove) {
        synchronized (listeners) {
            return remove ? listeners.remove(id) : listeners.get(id);
        }
    }

    private void finish(String id, SpeechError error) {
        SynthesizerListener l = get(id, true);
        if (l != null) main.post(() -> l.onCompleted(error));
    }
}

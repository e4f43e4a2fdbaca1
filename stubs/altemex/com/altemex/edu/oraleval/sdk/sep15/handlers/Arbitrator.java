/*
 * Stand-in for part of an outside oral-evaluation SDK (only some of its files are in the project): the engine
 * of a session. The vendor's online evaluation service can't be had, so this scores the recording itself:
 * the oral text's words are laid evenly over the recording, each word scores by the loudness of its stretch
 * (silence scores 0, clear voice 10), and the line's integrity, pronunciation and fluency follow from the word
 * scores. The result is JSON of the shape the app parses (bean.SpokenBean). With mp3 export on, the recording
 * is handed back through onAudioData as a WAV file (no MP3 encoder here; players read it by its content).
 */
package com.altemex.edu.oraleval.sdk.sep15.handlers;

import com.altemex.edu.oraleval.sdk.sep15.IOralEvalSDK;
import com.altemex.edu.oraleval.sdk.sep15.intf.ISDK;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Arbitrator {
    public static volatile Arbitrator THIS;

    public enum ExternalEvents {
        exStop, exCancel, exOnlineHttpResult, exOnlineHttpError, exOnlinePrivResult, exOnlinePrivError_dns,
        exOnlinePrivError_conn, exOnlinePrivError_other, exOfflineResult, exOfflineError
    }

    /** Loudness (RMS of 16-bit samples) that counts as clear voice. */
    static final double VOICE_RMS = 1500;

    private final ISDK sdk;

    public Arbitrator(ISDK sdk) {
        this.sdk = sdk;
        THIS = this;
        VoiceSource source = new VoiceSource(sdk);
        VoiceSource.THIS = source;
        sdk.cb().onStart(sdk, 0);
        source.start();
    }

    public void trigger(ExternalEvents event, Object data) {
        VoiceSource source = VoiceSource.THIS;
        VoiceSource.THIS = null;
        byte[] pcm = source == null ? new byte[0] : source.stop();
        if (event == ExternalEvents.exCancel) {
            sdk.cb().onCancel();
        } else {
            if (sdk.getCfg().isMp3Audio()) {
                byte[] wav = wav(pcm);
                sdk.cb().onAudioData(sdk, wav, 0, wav.length);
            }
            sdk.cb().onStop(sdk, score(sdk.getCfg().getOralText(), pcm), true, "", IOralEvalSDK.EndReason.UserAction);
        }
        sdk.quit();
    }

    public Object getUploadLogBean() {
        return null;
    }

    /** The SpokenBean-shaped result of reading [text] as recorded in [pcm] (16-bit little-endian mono). */
    static String score(String text, byte[] pcm) {
        String[] words = text.trim().split("[^A-Za-z']+");
        int count = 0;
        for (String w : words) if (!w.isEmpty()) count++;
        short[] samples = new short[pcm.length / 2];
        ByteBuffer.wrap(pcm, 0, samples.length * 2).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
        JsonArray list = new JsonArray();
        double sum = 0;
        int voiced = 0, breaks = 0, index = 0;
        boolean last = true;
        double seconds = samples.length / (double) VoiceSource.RATE;
        for (String w : words) {
            if (w.isEmpty()) continue;
            int from = samples.length * index / Math.max(count, 1), to = samples.length * (index + 1) / Math.max(count, 1);
            double energy = 0;
            for (int i = from; i < to; i++) energy += (double) samples[i] * samples[i];
            double rms = to > from ? Math.sqrt(energy / (to - from)) : 0;
            double s = Math.min(10, 10 * rms / VOICE_RMS);
            boolean on = s >= 6;
            if (on) voiced++;
            if (on && !last) breaks++;
            last = on;
            sum += s;
            JsonObject word = new JsonObject();
            word.addProperty("text", w);
            word.addProperty("score", Math.round(s * 10) / 10.0);
            word.addProperty("begin", seconds * from / Math.max(samples.length, 1));
            word.addProperty("end", seconds * to / Math.max(samples.length, 1));
            if (!on) word.addProperty("phonetic", "");      // weak words get looked up
            list.add(word);
            index++;
        }
        double integrity = count == 0 ? 0 : 100.0 * voiced / count;
        double pronunciation = count == 0 ? 0 : 10.0 * sum / count;
        double fluency = voiced == 0 ? 0 : 100.0 * (voiced - breaks) / voiced;
        double total = (integrity + pronunciation + fluency) / 3;
        JsonObject line = new JsonObject();
        line.addProperty("sample", text);
        line.addProperty("usertext", text);
        line.addProperty("score", total);
        line.addProperty("integrity", integrity);
        line.addProperty("pronunciation", pronunciation);
        line.addProperty("fluency", fluency);
        line.addProperty("begin", 0);
        line.addProperty("end", seconds);
        line.add("words", list);
        JsonArray lines = new JsonArray();
        lines.add(line);
        JsonObject result = new JsonObject();
        result.addProperty("score", total);
        result.addProperty("EvalType", "general");
        result.add("lines", lines);
        return result.toString();
    }

    private static byte[] wav(byte[] pcm) {
        ByteBuffer b = ByteBuffer.allocate(44 + pcm.length).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + pcm.length).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(VoiceSource.RATE).putInt(VoiceSource.RATE * 2).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes()).putInt(pcm.length).put(pcm);
        return b.array();
    }
}

/*
 * Builds its whole content in the constructor. The two switches and the speed slider start from
 * the values in SharedPreferencesUtils, then each control forwards its changes to its own
 * listener. A listener is read when the event happens, so a setter can be called after
 * construction. Only the speed is written back here; the switch states go only to their listeners.
 * The slider reports nothing while it is dragged: on release it snaps to the nearest multiple of
 * 25, stores that value and passes it on.
 */
package com.ixrorix.education.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.SeekBar;

import com.ixrorix.education.databinding.ActivitySettingBinding;
import com.ixrorix.education.utils.SharedPreferencesUtils;
import com.xujiaji.happybubble.BubbleDialog;

/**
 * Reading settings bubble: show the sentence boxes ("show_rect"), show the Chinese ("show_cn"),
 * reading speed and the screen orientation entry. The speed slider stops at 0, 25, 50, 75 or 100;
 * the value is kept as "speed" and handed to the seek listener.
 */
public class MyBubbleDialog extends BubbleDialog {

    public interface OnCheckListener {
        void onChange(boolean isChecked);
    }

    public interface OnCheckCnListener {
        void onChange(boolean isChecked);
    }

    public interface OnSeekListener {
        void onChange(float seekBar);
    }

    public interface OnClickOriListener {
        void onClick();
    }

    private OnCheckListener checkListener;
    private OnCheckCnListener checkCnListener;
    private OnSeekListener seekListener;
    private OnClickOriListener clickOriListener;

    public MyBubbleDialog(Context context) {
        super(context);
        ActivitySettingBinding binding = ActivitySettingBinding.inflate(LayoutInflater.from(context));
        // Both switches are on when nothing has been stored yet.
        binding.showRect.setChecked(SharedPreferencesUtils.getBoolean(context, "show_rect", true));
        binding.showCn.setChecked(SharedPreferencesUtils.getBoolean(context, "show_cn", true));
        binding.speed.setMax(100);
        // The stored speed is a float, rounded to the nearest whole progress step.
        binding.speed.setProgress(Math.round(SharedPreferencesUtils.getFloat(context, "speed")));
        binding.showRect.setOnCheckedChangeListener((button, checked) -> {
            if (checkListener != null) checkListener.onChange(checked);
        });
        binding.showCn.setOnCheckedChangeListener((button, checked) -> {
            if (checkCnListener != null) checkCnListener.onChange(checked);
        });
        binding.speed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Rounds to the nearest quarter: 37 / 25 = 1.48 becomes 1, so 25; 38 / 25 = 1.52
                // becomes 2, so 50. On the 0..100 range only 0, 25, 50, 75 or 100 can result.
                int step = Math.round(seekBar.getProgress() / 25f) * 25;
                seekBar.setProgress(step);
                // The int step is widened to float, both for storage and for the listener.
                SharedPreferencesUtils.setFloat(getContext(), "speed", step);
                if (seekListener != null) seekListener.onChange(step);
            }
        });
        binding.changeOri.setOnClickListener(v -> {
            if (clickOriListener != null) clickOriListener.onClick();
        });
        addContentView(binding.getRoot());
    }

    public void setCheckChangeListener(OnCheckListener listener) {
        this.checkListener = listener;
    }

    public void setCheckCnChangeListener(OnCheckCnListener listener) {
        this.checkCnListener = listener;
    }

    public void setSeekBarChangeListener(OnSeekListener listener) {
        this.seekListener = listener;
    }

    public void setClickOriListener(OnClickOriListener listener) {
        this.clickOriListener = listener;
    }
}

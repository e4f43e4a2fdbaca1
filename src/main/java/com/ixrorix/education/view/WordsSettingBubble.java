/*
 * Shows a bubble dialog that sets the word-play duration and a random-order switch. The duration
 * label starts from the stored "duration" preference, while the stepping arithmetic starts from
 * the time passed to the constructor. Each tap on increase or decrease changes time by 2 within 4
 * to 16, saves it under "duration" and reports it through the listener. The switch starts from the
 * stored "play_random" value, and changes to it are only forwarded to the listener.
 */
package com.ixrorix.education.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.xujiaji.happybubble.BubbleDialog;
import com.ixrorix.education.R;
import com.ixrorix.education.utils.SharedPreferencesUtils;

public class WordsSettingBubble extends BubbleDialog {

    /**
     * Optional callback; every notification checks it for null, so the dialog works without one.
     */
    private onWordsSettingListen onWordsSettingListen;
    ViewHolder viewHolder;

    /**
     * Current duration in seconds that the buttons step and the listener receives.
     */
    int time;


    public interface onWordsSettingListen {
        void onCrease(int time);

        void onRandom(boolean isRandom);
    }


    public void setOnWordsSettingListen(WordsSettingBubble.onWordsSettingListen onWordsSettingListen) {
        this.onWordsSettingListen = onWordsSettingListen;
    }

    public WordsSettingBubble(final Context context, int initialTime) {
        super(context);
        this.time = initialTime;
        View bubbleView = LayoutInflater.from(context).inflate(R.layout.layout_wordssetting, null);
        viewHolder = new ViewHolder(bubbleView);

        viewHolder.time.setText(SharedPreferencesUtils.getInt(context, "duration", 1) + "秒");
        viewHolder.increase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The step stops once time equals 16: for example 14 becomes 16, and a further tap
                // leaves it at 16.
                if (time != 16) {
                    time = time + 2;
                    viewHolder.time.setText(time + "秒");
                    SharedPreferencesUtils.setInt(context, "duration", time);

                }
                // The listener is called on every tap, even when time hit its limit and did not
                // change.
                if (onWordsSettingListen != null)
                    onWordsSettingListen.onCrease(time);
            }
        });
        viewHolder.decrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The step stops once time equals 4: for example 6 becomes 4, and a further tap
                // leaves it at 4.
                if (time != 4) {
                    time = time - 2;
                    viewHolder.time.setText(time + "秒");
                    SharedPreferencesUtils.setInt(context, "duration", time);
                }
                if (onWordsSettingListen != null)
                    onWordsSettingListen.onCrease(time);
            }
        });

        // The checked state is set before the change listener is attached, so restoring it does
        // not fire onRandom.
        viewHolder.random.setChecked(SharedPreferencesUtils.getBoolean(context, "play_random", false));
        viewHolder.random.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (onWordsSettingListen != null) {
                    onWordsSettingListen.onRandom(isChecked);
                }
            }
        });
        addContentView(bubbleView);
    }


    private static class ViewHolder {
        TextView time;
        ImageView increase;
        ImageView decrease;
        Switch random;

        public ViewHolder(View rootView) {
            this.time = rootView.findViewById(R.id.time);
            this.increase = rootView.findViewById(R.id.increase);
            this.decrease = rootView.findViewById(R.id.decrease);
            random = rootView.findViewById(R.id.random);
        }

    }
}

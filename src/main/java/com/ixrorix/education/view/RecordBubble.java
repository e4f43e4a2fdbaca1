/*
 * Shows a bubble popup holding a three-option radio group, and turns each change of the checked
 * option into a mode code of 0, 1 or 2 for the listener set through setClickReadListener. The
 * constructor does all the setup: it inflates the layout, wires the change handler, gives each
 * button an icon and adds the view as the bubble's content. The handler calls the listener
 * directly, so setClickReadListener has to run before the user can change the selection.
 */
package com.ixrorix.education.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.xujiaji.happybubble.BubbleDialog;
import com.ixrorix.education.R;

//选择跟读模式
public class RecordBubble extends BubbleDialog {

    /**
     * Receives the mode code. It is read on every checked change and is only assigned through
     * setClickReadListener.
     */
    private OnClickSetReadListener cListener;
    private ViewHolder mViewHolder;
    public RecordBubble(Context context) {
        super(context);
        View root = LayoutInflater.from(context).inflate(R.layout.layout_record_setting, null);
        mViewHolder = new ViewHolder(root);
        mViewHolder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Starts at 0, so a checked id that matches none of the cases reports the same
                // code as read_close.
                int record_type = 0;
                switch (checkedId){
                    case R.id.read_close:
                        record_type = 0;
                        break;
                    case R.id.read_pause:
                        record_type = 1;
                        break;
                    case R.id.read_record:
                        record_type = 2;
                        break;
                    default:
                        break;
                }
                // RadioGroup fires only when the checked button changes, so tapping the option
                // that is already checked sends nothing.
                cListener.onClick(record_type);
            }
        });

        // setCompoundDrawables draws with the drawable's own bounds, unlike the
        // WithIntrinsicBounds variant. Each icon therefore gets explicit 0..80 pixel bounds before
        // it is attached as the button's left drawable.
        Drawable cancel = context.getResources().getDrawable(R.drawable.no_follow);
        cancel.setBounds(0, 0, 80, 80);
        mViewHolder.rb1.setCompoundDrawables(cancel,null,null,null);

        Drawable pause = context.getResources().getDrawable(R.drawable.pause_fol);
        pause.setBounds(0, 0, 80, 80);
        mViewHolder.rb2.setCompoundDrawables(pause,null,null,null);

        Drawable record = context.getResources().getDrawable(R.drawable.record_fol);
        record.setBounds(0, 0, 80, 80);
        mViewHolder.rb3.setCompoundDrawables(record,null,null,null);

        // The root was inflated with no parent, so the layout params of its top element were not
        // applied at inflate time.
        addContentView(root);
    }

    public void setClickReadListener(OnClickSetReadListener l){
        this.cListener = l;
    }
    /**
     * Holds the group and its three buttons, found once in the inflated root.
     */
    private static  class ViewHolder{
        RadioGroup radioGroup;
        RadioButton rb1, rb2, rb3;
        public ViewHolder(View v){
            radioGroup = v.findViewById(R.id.read_follow);
            rb1 = v.findViewById(R.id.read_close);
            rb2 = v.findViewById(R.id.read_pause);
            rb3 = v.findViewById(R.id.read_record);
        }
    }

    /**
     * read_type carries the code chosen in the switch above: 0 for read_close, 1 for read_pause, 2
     * for read_record.
     */
    public interface OnClickSetReadListener{
        void onClick(int read_type);
    }
}

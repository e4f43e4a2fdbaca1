/*
 * Asks the user whether to save a change to a timed playback setting. The book, unit and earlier
 * time are stored by the constructor and placed into labels only in onCreate, which runs when the
 * dialog is first shown. The cancel button closes the dialog without telling anyone. The confirm
 * button only calls the listener, which must be set beforehand and which decides whether to close
 * the dialog.
 */
package com.ixrorix.education.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixrorix.education.R;

//定时设置更改时的提示窗口
public class TimingDialog extends AlertDialog {
    private TextView bookName, bookUnit, warning;
    private Button cancel, confirm;
    private String book, unit, time;
    private OnConfirmListener onConfirmListener;

    /**
     * All three strings are concatenated into display text as given, so a null value appears as
     * the text "null".
     */
    public TimingDialog(Context context, String book, String unit, String time){
        super(context);
        this.book = book;
        this.unit = unit;
        this.time = time;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_timing);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bookName = findViewById(R.id.book_timing);
        bookName.setText("课本：" + this.book);
        bookUnit = findViewById(R.id.unit_timing);
        bookUnit.setText("单元：" + this.unit);
        warning = findViewById(R.id.timepoint_warning);
        // time is embedded in the middle of the prompt sentence. Any formatting of it is up to the
        // caller.
        warning.setText("您之前已设置" + time +"播放以下内容，是否保存这次更改？");
        cancel = findViewById(R.id.cancel_timing);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling never reaches onConfirmListener.
                dismiss();
            }
        });

        confirm = findViewById(R.id.confirm_timing);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does not dismiss, so the dialog stays open unless the listener closes it.
                onConfirmListener.onConfirm();
            }
        });

    }

    public void setOnConfirmListener(OnConfirmListener listener){
        this.onConfirmListener = listener;
    }

    public interface OnConfirmListener{
        void onConfirm();
    }
}

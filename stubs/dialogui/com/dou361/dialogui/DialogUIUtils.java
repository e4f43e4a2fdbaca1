// Stand-in for dou361 DialogUI's DialogUIUtils (not served): loading, alert, single-choice and
// bottom-sheet dialogs built on android.app.AlertDialog.
package com.dou361.dialogui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dou361.dialogui.bean.BuildBean;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.dou361.dialogui.listener.DialogUIListener;

import java.util.List;

public class DialogUIUtils {
    public static BuildBean showLoadingVertical(Context context, CharSequence msg) {
        return showLoadingVertical(context, msg, true, false, false);
    }

    /** A spinner above msg; isWhiteBg is not used by this stand-in. */
    public static BuildBean showLoadingVertical(Context context, CharSequence msg, boolean isWhiteBg,
                                                boolean cancelable, boolean outsideTouchable) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        column.setPadding(pad, pad, pad, pad);
        column.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(msg);
        column.addView(text);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(column).setCancelable(cancelable).create();
        dialog.setCanceledOnTouchOutside(outsideTouchable);
        return new BuildBean(dialog);
    }

    public static BuildBean showAlert(Context context, CharSequence title, CharSequence msg, boolean cancelable,
                                      boolean outsideTouchable, DialogUIListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, (d, w) -> listener.onPositive())
                .setNegativeButton(android.R.string.cancel, (d, w) -> listener.onNegative())
                .create();
        dialog.setCanceledOnTouchOutside(outsideTouchable);
        return new BuildBean(dialog);
    }

    public static BuildBean showSingleChoose(Context context, CharSequence title, int defaultChosen,
                                             CharSequence[] words, DialogUIItemListener listener) {
        return new BuildBean(new AlertDialog.Builder(context).setTitle(title)
                .setSingleChoiceItems(words, defaultChosen, (d, which) -> listener.onItemClick(words[which], which))
                .create());
    }

    /** The items, then the cancel text as the dialog's button; choosing an item closes the sheet. */
    public static BuildBean showBottomSheetAndCancel(Context context, List<? extends CharSequence> items,
                                                     CharSequence cancel, DialogUIItemListener listener) {
        CharSequence[] array = items.toArray(new CharSequence[0]);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setItems(array, (d, which) -> listener.onItemClick(array[which], which))
                .setNegativeButton(cancel, null)
                .create();
        if (dialog.getWindow() != null) dialog.getWindow().setGravity(Gravity.BOTTOM);
        return new BuildBean(dialog);
    }

    public static void dismiss(DialogInterface... dialogs) {
        for (DialogInterface d : dialogs) {
            if (d instanceof Dialog && ((Dialog) d).isShowing()) d.dismiss();
        }
    }
}

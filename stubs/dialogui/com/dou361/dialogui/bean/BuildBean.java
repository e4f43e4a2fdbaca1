// Stand-in for dou361 DialogUI's BuildBean: a dialog built by DialogUIUtils, shown by show().
package com.dou361.dialogui.bean;

import android.app.Dialog;

public class BuildBean {
    private final Dialog dialog;

    public BuildBean(Dialog dialog) {
        this.dialog = dialog;
    }

    public Dialog show() {
        dialog.show();
        return dialog;
    }
}

// Stand-in for dou361 DialogUI's DialogUIItemListener: the item chosen in a list dialog.
package com.dou361.dialogui.listener;

public abstract class DialogUIItemListener {
    public abstract void onItemClick(CharSequence text, int position);
}

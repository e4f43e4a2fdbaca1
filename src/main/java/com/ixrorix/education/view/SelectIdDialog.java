/*
 * Offers two tappable choices in a dialog, and the dialog itself handles the clicks. A tap on the
 * parent_id view reports 1 to the listener, and a tap on children_id reports 2. The views are
 * found and wired in onCreate. The listener is called directly, so it must be set before either
 * view is tapped. The dialog does not dismiss itself.
 */
package com.ixrorix.education.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixrorix.education.R;

//选择家长还是幼儿身份
public class SelectIdDialog extends AlertDialog implements View.OnClickListener {
    //1为家长，2为儿童
    private TextView parentId, childrenId;
    /**
     * These values are what onSelect receives. They are static, so they are shared by every
     * instance of the dialog.
     */
    public static int ParentId = 1;
    public static int ChildrenId = 2;
    private  selectIdListener idListener;

    public SelectIdDialog(Context context){
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectid_framelayout);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        parentId = findViewById(R.id.parent_id);
        parentId.setOnClickListener(this);
        childrenId = findViewById(R.id.children_id);
        childrenId.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view id are ignored.
        if(view.getId() == R.id.parent_id){
            idListener.onSelect(ParentId);
        }else if(view.getId() == R.id.children_id){
            idListener.onSelect(ChildrenId);
        }
    }

    public void setSelectIdListener(selectIdListener listener){
        idListener = listener;
    }

    public interface selectIdListener{
        void onSelect(int id);
    }
}

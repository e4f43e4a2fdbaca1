/*
 * Base for the app's activities: onCreate stores the activity in context and then styles the
 * system bars. setSysBar takes its colours and UI flags from three hook methods, which subclasses
 * override to change them. The hooks run inside super.onCreate, so an override cannot rely on
 * fields that a subclass sets later in its own onCreate.
 */
package com.ixrorix.education.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;
import com.ixrorix.math.utils.SysBarSetter;

public class BaseActivity extends RxAppCompatActivity {
    public Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context=this;
        setSysBar();
    }
    protected void setSysBar(){
        SysBarSetter.setStatusBarColor(this,
                setStatusBarColor(), Color.GRAY);
        SysBarSetter.setNavigationBarColor(this,
                setNavigationBarColor(), Color.BLACK);
        // Applies the flag value from setSystemUiFlag to the window's decor view.
        getWindow().getDecorView().setSystemUiVisibility(setSystemUiFlag());
    }

    protected int setStatusBarColor(){
        return Color.WHITE;
    }

    protected int setNavigationBarColor(){
        return Color.WHITE;
    }

    protected int setSystemUiFlag(){
        // The default flags pair light status and navigation bar settings with the white default
        // colours above.
        return SysBarSetter.getSystemUiFlag()
                .layoutStable()
                .lightStatusBar()
                .lightNavigationBar()
                .build();
    }

}

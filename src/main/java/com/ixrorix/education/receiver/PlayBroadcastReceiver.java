/*
 * Turns the play-alarm broadcast, with its "name" and "path" extras, into a launch of
 * TimingPlayInfoActivity. Any instance in its static activity field is finished first, so a new
 * alarm replaces the screen already playing rather than stacking another.
 */
package com.ixrorix.education.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixrorix.education.activity.TimingPlayInfoActivity;

public class PlayBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("qwneop", intent.getStringExtra("name"));
        String path = intent.getStringExtra("path");
        String name = intent.getStringExtra("name");

        launchPlayer(context, name, path);
    }

    /*唤起定时播放器*/
    private void launchPlayer(Context context, String name, String path) {
        if (TimingPlayInfoActivity.activity != null) {
            TimingPlayInfoActivity.activity.finish();
        }
        Intent intent = new Intent(context, TimingPlayInfoActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("name", name);
        // A receiver's context is not an activity, so starting one needs a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

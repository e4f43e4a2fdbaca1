/*
 * Sends queries to one cast renderer through the Cling control point of the given
 * AndroidUpnpService. Each query looks up the device's AVTransport service again and executes a
 * Cling action. The answer arrives later in that action's callback, not as the return value.
 * Position answers are broadcast from here. The play-state query hands the activity to
 * GetTransportInfoCallback, which does its own broadcasting. Both queries return without doing
 * anything when the service or device is null or the device offers no AVTransport.
 */
package com.ixrorix.math.player.screencast.dmc;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.support.avtransport.callback.GetPositionInfo;
import org.fourthline.cling.support.model.PositionInfo;

/**
 * Control point of one renderer the video is cast to: asks its AVTransport for the position and the
 * play state and broadcasts the answers to the player screen.
 */
public class DMCControl {
    /**
     * The service type both queries search the device for.
     */
    private static final UDAServiceType AV_TRANSPORT = new UDAServiceType("AVTransport");
    private final Activity activity;
    private final int controlType;
    private final Device device;
    private final AndroidUpnpService upnpService;

    public DMCControl(Activity activity, int controlType, Device device, AndroidUpnpService upnpService) {
        this.activity = activity;
        this.controlType = controlType;
        this.device = device;
        this.upnpService = upnpService;
    }

    /**
     * Null means there is nothing to ask; both public methods stop at that point.
     */
    private Service avTransport() {
        return upnpService == null || device == null ? null : device.findService(AV_TRANSPORT);
    }

    /** Broadcasts "com.ixrorix.math.player.screencast.play.update" with TrackDuration and RelTime. */
    public void getPositionInfo() {
        Service service = avTransport();
        if (service == null) return;
        // Execution is asynchronous: this method returns at once, and received or failure runs
        // once the renderer answers.
        upnpService.getControlPoint().execute(new GetPositionInfo(service) {
            @Override
            public void received(ActionInvocation invocation, PositionInfo positionInfo) {
                Intent intent = new Intent("com.ixrorix.math.player.screencast.play.update");
                // setPackage restricts delivery to receivers inside this app's package.
                intent.setPackage(activity.getPackageName());
                // Both extras are the time strings the renderer reported, passed on unconverted.
                intent.putExtra("TrackDuration", positionInfo.getTrackDuration());
                intent.putExtra("RelTime", positionInfo.getRelTime());
                activity.sendBroadcast(intent);
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                // On failure nothing is broadcast, so the screen keeps whatever position it last
                // received.
                Log.e("DMCControl", "GetPositionInfo failed: " + defaultMsg);
            }
        });
    }

    /** Asks the play state; GetTransportInfoCallback broadcasts it. */
    public void getTransportInfo(boolean isUpdate) {
        Service service = avTransport();
        if (service == null) return;
        // The callback is given the activity so that it can send its own broadcast.
        upnpService.getControlPoint().execute(new GetTransportInfoCallback(service, activity));
    }
}

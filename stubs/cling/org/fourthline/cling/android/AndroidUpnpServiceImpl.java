// Stand-in for cling's AndroidUpnpServiceImpl (cling 2.x is not served; no network discovery): a
// bound service whose registry finds one in-process renderer with AVTransport and RenderingControl.
// The renderer has no media pipeline: a url handed to it counts as playing from that moment
// (elapsed time from the clock, duration unknown) until it is stopped. The app's manifest declares it:
// <service android:name="org.fourthline.cling.android.AndroidUpnpServiceImpl"/>.
package org.fourthline.cling.android;

import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.DeviceIdentity;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.support.model.PositionInfo;
import org.fourthline.cling.support.model.TransportInfo;
import org.fourthline.cling.support.model.TransportState;
import org.fourthline.cling.support.model.TransportStatus;

public class AndroidUpnpServiceImpl extends android.app.Service {
    private final Registry registry = new Registry();
    private volatile String uri;
    private volatile TransportState state = TransportState.NO_MEDIA_PRESENT;
    private volatile long startedAt;
    private volatile int volume = 50;

    private final Device renderer = new Device<>(new DeviceIdentity("uuid:in-process-renderer"),
            new DeviceDetails("Local renderer (" + Build.MODEL + ")"),
            new Service<>(new UDAServiceType("AVTransport"), this::avTransport),
            new Service<>(new UDAServiceType("RenderingControl"), this::renderingControl));
    private final ControlPoint controlPoint = new ControlPoint(registry, renderer);

    private final IBinder binder = new LocalBinder();

    private class LocalBinder extends Binder implements AndroidUpnpService {
        @Override
        public Registry getRegistry() {
            return registry;
        }

        @Override
        public ControlPoint getControlPoint() {
            return controlPoint;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private void avTransport(ActionInvocation inv) {
        switch (inv.getActionName()) {
            case "SetAVTransportURI":
                uri = (String) inv.getInput("CurrentURI");
                if (uri == null || uri.isEmpty()) throw new IllegalArgumentException("no media url");
                startedAt = SystemClock.elapsedRealtime();
                state = TransportState.PLAYING;
                break;
            case "Stop":
                state = TransportState.STOPPED;
                break;
            case "GetTransportInfo":
                inv.setOutput("TransportInfo", new TransportInfo(state, TransportStatus.OK));
                break;
            case "GetPositionInfo":
                long elapsed = state == TransportState.PLAYING ? (SystemClock.elapsedRealtime() - startedAt) / 1000 : 0;
                // Track duration stays the fixed "0:00:00" here, where a real AVTransport renderer
                // reports the media's length; elapsed time is whole seconds since
                // SetAVTransportURI, so 3725 s gives "1:02:05".
                inv.setOutput("PositionInfo", new PositionInfo("0:00:00",
                        String.format("%d:%02d:%02d", elapsed / 3600, elapsed / 60 % 60, elapsed % 60)));
                break;
            default:
                throw new IllegalArgumentException("Invalid Action " + inv.getActionName());
        }
    }

    private void renderingControl(ActionInvocation inv) {
        switch (inv.getActionName()) {
            case "GetVolume":
                inv.setOutput("CurrentVolume", volume);
                break;
            case "SetVolume":
                long v = ((Number) inv.getInput("DesiredVolume")).longValue();
                if (v < 0 || v > 100) throw new IllegalArgumentException("volume out of range: " + v);
                volume = (int) v;
                break;
            default:
                throw new IllegalArgumentException("Invalid Action " + inv.getActionName());
        }
    }
}

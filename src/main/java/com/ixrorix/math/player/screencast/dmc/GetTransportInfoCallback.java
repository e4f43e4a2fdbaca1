/*
 * Asks a UPnP renderer for its transport info through Cling's GetTransportInfo action and
 * broadcasts the result across the app. On success the current state and status are logged, and
 * the state is broadcast so receivers can mirror remote playback. On failure only an error is
 * logged and nothing is broadcast.
 */
package com.ixrorix.math.player.screencast.dmc;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.avtransport.callback.GetTransportInfo;
import org.fourthline.cling.support.model.TransportInfo;

public class GetTransportInfoCallback extends GetTransportInfo {
    private Context context;

    public GetTransportInfoCallback(Service service, Context context) {
        super(service);
        this.context = context;
    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
        Log.e("GetTransportInfo", "DMCControlMessage.PLAYVIDEOFAILED");
    }

    @Override
    public void received(ActionInvocation invocation, TransportInfo transportInfo) {
        Log.e("GetTransportInfo", "" + transportInfo.getCurrentTransportState());
        Log.e("GetTransportInfo", "" + transportInfo.getCurrentTransportStatus());
        Intent intent = new Intent("com.ixrorix.math.player.screencast.play.state.update");
        // TransportState is an enum and therefore Serializable, so receivers read this extra with
        // getSerializableExtra.
        intent.putExtra("playstateupdate", transportInfo.getCurrentTransportState());
        context.sendBroadcast(intent);
    }
}

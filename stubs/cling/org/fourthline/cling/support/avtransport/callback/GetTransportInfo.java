// Stand-in for cling-support's GetTransportInfo callback: asks the renderer's play state.
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.model.TransportInfo;

/**
 * Takes a ready TransportInfo output; cling builds it from separate output arguments.
 */
public abstract class GetTransportInfo extends ActionCallback {
    public GetTransportInfo(Service service) {
        super(new ActionInvocation(service, "GetTransportInfo"));
    }

    @Override
    public void success(ActionInvocation invocation) {
        received(invocation, (TransportInfo) invocation.getOutput("TransportInfo"));
    }

    public abstract void received(ActionInvocation invocation, TransportInfo transportInfo);
}

// Stand-in for cling-support's GetPositionInfo callback: asks the renderer's track duration and
// elapsed time ("H:MM:SS").
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.model.PositionInfo;

/**
 * Takes a ready PositionInfo output; cling builds it from separate output arguments.
 */
public abstract class GetPositionInfo extends ActionCallback {
    public GetPositionInfo(Service service) {
        super(new ActionInvocation(service, "GetPositionInfo"));
    }

    @Override
    public void success(ActionInvocation invocation) {
        received(invocation, (PositionInfo) invocation.getOutput("PositionInfo"));
    }

    public abstract void received(ActionInvocation invocation, PositionInfo positionInfo);
}

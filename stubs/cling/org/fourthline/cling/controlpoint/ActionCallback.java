// Stand-in for cling's ActionCallback: runs one action on its service, then reports success or
// failure (on the control point's thread).
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;

/**
 * Unlike cling, which sends actions to remote devices over the network, this stub always runs the
 * service's code in-process.
 */
public abstract class ActionCallback implements Runnable {
    protected final ActionInvocation actionInvocation;

    protected ActionCallback(ActionInvocation actionInvocation) {
        this.actionInvocation = actionInvocation;
    }

    @Override
    public void run() {
        Service service = actionInvocation.getService();
        if (service == null) {
            failure(actionInvocation, new UpnpResponse(404, "Not Found"), "service not found");
            return;
        }
        try {
            service.invoke(actionInvocation);
        } catch (RuntimeException e) {
            failure(actionInvocation, new UpnpResponse(500, "Internal Server Error"), String.valueOf(e.getMessage()));
            return;
        }
        success(actionInvocation);
    }

    public abstract void success(ActionInvocation invocation);

    public abstract void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg);
}

// Stand-in for cling's Service: a service type plus the code that carries out its actions
// (here always in-process; an action it cannot carry out throws).
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.types.ServiceType;

import java.util.function.Consumer;

public class Service<D extends Device, S extends Service> {
    private final ServiceType serviceType;
    private final Consumer<ActionInvocation> implementation;

    public Service(ServiceType serviceType, Consumer<ActionInvocation> implementation) {
        this.serviceType = serviceType;
        this.implementation = implementation;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    public void invoke(ActionInvocation invocation) {
        implementation.accept(invocation);
    }
}

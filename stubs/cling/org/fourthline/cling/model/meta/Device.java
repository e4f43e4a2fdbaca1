// Stand-in for cling's Device: identity, details and the services a device offers.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.ServiceType;

public class Device<DI extends DeviceIdentity, D extends Device, S extends Service> {
    private final DI identity;
    private final DeviceDetails details;
    private final S[] services;

    @SafeVarargs
    public Device(DI identity, DeviceDetails details, S... services) {
        this.identity = identity;
        this.details = details;
        this.services = services;
    }

    public DI getIdentity() {
        return identity;
    }

    public DeviceDetails getDetails() {
        return details;
    }

    /** The service of that type, or null. */
    public S findService(ServiceType type) {
        for (S s : services) if (s.getServiceType().equals(type)) return s;
        return null;
    }
}

// Stand-in for cling's DeviceIdentity: a device's unique name.
package org.fourthline.cling.model.meta;

public class DeviceIdentity {
    private final String udn;

    public DeviceIdentity(String udn) {
        this.udn = udn;
    }

    @Override
    public String toString() {
        return udn;
    }
}

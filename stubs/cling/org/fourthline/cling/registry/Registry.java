// Stand-in for cling's Registry: the devices found so far and the listeners told about them.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Registry {
    private final List<RegistryListener> listeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<Device> devices = new CopyOnWriteArrayList<>();

    public void addListener(RegistryListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(RegistryListener listener) {
        listeners.remove(listener);
    }

    public void addDevice(Device device) {
        // Listeners run at once on the caller's thread; cling hands each notification to a
        // listener executor.
        if (devices.addIfAbsent(device)) for (RegistryListener l : listeners) l.remoteDeviceAdded(this, device);
    }

    public void removeAllRemoteDevices() {
        for (Device d : devices) {
            devices.remove(d);
            for (RegistryListener l : listeners) l.remoteDeviceRemoved(this, d);
        }
    }
}

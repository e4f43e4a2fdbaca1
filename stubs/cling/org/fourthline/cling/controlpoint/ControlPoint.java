// Stand-in for cling's ControlPoint: search() finds the in-process renderer, execute() runs an
// action on a background thread.
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.registry.Registry;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ControlPoint {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Registry registry;
    private final Device renderer;

    public ControlPoint(Registry registry, Device renderer) {
        this.registry = registry;
        this.renderer = renderer;
    }

    public void search() {
        executor.execute(() -> registry.addDevice(renderer));
    }

    public Future<?> execute(ActionCallback callback) {
        return executor.submit(callback);
    }
}

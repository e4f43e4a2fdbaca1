/*
 * Holds one lazily created, process-wide SelectorSpec whose mutable requestCode stays -1 until a
 * caller sets it.
 */
package com.image.singleselector;

public final class SelectorSpec {
    public int requestCode = -1;

    private static final class InstanceHolder {
        private static final SelectorSpec INSTANCE = new SelectorSpec();
    }

    public static SelectorSpec getInstance() {
        return SelectorSpec.InstanceHolder.INSTANCE;
    }

}

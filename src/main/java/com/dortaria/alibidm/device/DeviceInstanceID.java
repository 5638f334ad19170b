/*
 * Wraps a long device instance identifier in a mutable public field.
 */
package com.dortaria.alibidm.device;

public final class DeviceInstanceID {
    public long id;

    public DeviceInstanceID(long id) {
        this.id = id;
    }
}

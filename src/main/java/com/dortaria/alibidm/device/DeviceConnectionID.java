/*
 * Wraps a long connection identifier in a mutable public field.
 */
package com.dortaria.alibidm.device;

public final class DeviceConnectionID {
    public long id;

    public DeviceConnectionID(long id) {
        this.id = id;
    }
}

/*
 * Immutable wrapper for an int mounting identifier, read back through getValue.
 */
package com.dortaria.alibidm.device;

public final class MountingID {
    private final int mountingID;

    public MountingID(int mountingID) {
        this.mountingID = mountingID;
    }

    public int getValue() {
        return this.mountingID;
    }
}

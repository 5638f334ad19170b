/*
 * Boxes one public, mutable long used to look up device events.
 */
package com.dortaria.alibidm.event;

public final class DUID {
    public long duid;

    public DUID(long duid) {
        this.duid = duid;
    }
}

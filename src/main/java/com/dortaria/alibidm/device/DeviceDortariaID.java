/*
 * Identifies a device by its model meta UUID and its advertised unique ID bytes, plus a hex string
 * of those bytes.
 */
package com.dortaria.alibidm.device;

import androidx.annotation.NonNull;

import app.mapping.HexConverter;

import java.util.List;

public final class DeviceDortariaID {
    @NonNull public String metaUUID;
    @NonNull public List<Byte> advertisedUniqueID;
    @NonNull public String hexAdvertisedUniqueID;

    public DeviceDortariaID(@NonNull final String metaUUID, @NonNull final List<Byte> advertisedUniqueID) {
        this.metaUUID = metaUUID;
        this.advertisedUniqueID = advertisedUniqueID;
        // The hex form is computed once here, so later changes to advertisedUniqueID leave it
        // stale.
        this.hexAdvertisedUniqueID = HexConverter.toHex(advertisedUniqueID);
    }
}

package com.dortaria.alibidm.common;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Describes one license: its identifier, its expiry as a long, the supported meta UUIDs and the
 * platform it covers.
 */
public interface ALiBiDMLicense {

    /**
     * @return Identifier of the license.
     */
    @NonNull
    String getIdentifier();

    /**
     * @return the expiration date of the license.
     */
    long getExpirationDate();

    /**
     * @return List<String> containing the model UUID of the Device type supported by the library.
     */
    @NonNull
    List<String> getSupportedMetaUUID();

    /**
     * @return the Platform and OS type supported by that license.
     */
    @NonNull
    PlatformOS getSupportedPlatformOS();
}

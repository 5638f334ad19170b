package com.dortaria.alibidm.common

/**
 * Describes one license: its identifier, its expiry as a long, the supported meta UUIDs and the
 * platform it covers.
 */
interface ALiBiDMLicense {

    /**
     * @return Identifier of the license.
     */
    val identifier: String

    /**
     * @return the expiration date of the license.
     */
    val expirationDate: Long

    /**
     * @return List<String> containing the model UUID of the Device type supported by the library.
     */
    val supportedMetaUUID: List<String>

    /**
     * @return the Platform and OS type supported by that license.
     */
    val supportedPlatformOS: PlatformOS
}

/*
 * Tests whether network capabilities include one NetworkCapabilities constant, for example
 * internet access, using capabilities obtained through Outline8.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.bulkdata

import android.net.NetworkCapabilities

object BulkDataManagerExternalSyntheticApiModelOutline9 {
    @JvmStatic
    fun m(networkCapabilities: NetworkCapabilities, capability: Int): Boolean {
        return networkCapabilities.hasCapability(capability)
    }
}

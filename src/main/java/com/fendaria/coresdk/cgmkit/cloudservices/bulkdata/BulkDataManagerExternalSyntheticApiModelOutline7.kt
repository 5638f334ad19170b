/*
 * Returns the device's currently active default network, or null when no network is connected.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.bulkdata

import android.net.ConnectivityManager
import android.net.Network

object BulkDataManagerExternalSyntheticApiModelOutline7 {
    @JvmStatic
    fun m(connectivityManager: ConnectivityManager): Network? {
        return connectivityManager.activeNetwork
    }
}

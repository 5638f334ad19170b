/*
 * Subscribes a callback to changes of the system default network; registering the same callback
 * twice throws, and Outline5 removes it.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.bulkdata

import android.net.ConnectivityManager

object BulkDataManagerExternalSyntheticApiModelOutline6 {
    @JvmStatic
    fun m(connectivityManager: ConnectivityManager, networkCallback: ConnectivityManager.NetworkCallback) {
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
    }
}

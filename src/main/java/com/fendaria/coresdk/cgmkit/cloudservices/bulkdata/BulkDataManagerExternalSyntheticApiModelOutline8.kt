/*
 * Fetches a network's capabilities, typically for Outline7's result; it returns null for a null or
 * unknown network, so callers check before Outline9.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.bulkdata

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

object BulkDataManagerExternalSyntheticApiModelOutline8 {
    @JvmStatic
    fun m(connectivityManager: ConnectivityManager, network: Network?): NetworkCapabilities? {
        return connectivityManager.getNetworkCapabilities(network)
    }
}

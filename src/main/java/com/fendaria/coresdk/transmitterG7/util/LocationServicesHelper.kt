/*
 * Watches a location provider being switched on or off and reports it through two optional
 * callbacks. initialize checks permissions with the injected helper, then registers the single
 * shared listener with a lazily obtained LocationManager. terminate removes that same listener, so
 * each initialize should be paired with a terminate.
 */
package com.fendaria.coresdk.transmitterG7.util

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import com.fendaria.coresdk.blecommunication.IPermissionHelper
import com.fendaria.coresdk.blecommunication.PermissionHelper
import com.fendaria.coresdk.blecommunication.util.log.LoggingApi

class LocationServicesHelper(
    internal val appContext: Context,
    internal val permissionsHelper: IPermissionHelper = PermissionHelper(),
    internal val log: LoggingApi? = null
) {

    /**
     * Fetched on first access, so building the helper touches no system service. initialize,
     * isGpsEnabled and terminate all go through this one instance.
     */
    internal val locationManager by lazy {
        appContext.getSystemService("") as LocationManager
    }
    internal val locationListener: LocationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
        }

        // Provider events only reach these callbacks while the listener is registered, and only
        // initialize registers it.
        override fun onProviderDisabled(provider: String) {
            log?.i(provider)
            locationServicesTurnedOff?.invoke()
        }

        override fun onProviderEnabled(provider: String) {
            log?.i(provider)
            locationServicesTurnedOn?.invoke()
        }

        @Deprecated("This method is deprecated and will be removed in future releases")
        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
            log?.i("$provider$status$extras")
        }
    }

    /**
     * Both callbacks are optional. When one is null, the event is only logged.
     */
    var locationServicesTurnedOn: (() -> Unit)? = null
    var locationServicesTurnedOff: (() -> Unit)? = null

    @SuppressLint("MissingPermission")
    fun initialize() {
        if (permissionsHelper.hasBlePermissions(appContext)) {
            // From Android 12 (S) onward no updates are requested, so the on/off callbacks never
            // fire there.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                locationManager.requestLocationUpdates(
                    "",
                    0,
                    0f,
                    locationListener
                )
            }
        } else {
            // Without the permissions the caller gets an exception instead of a silent no-op.
            throw IllegalStateException("")
        }
    }

    fun isGpsEnabled() = locationManager.isProviderEnabled("")

    fun terminate() {
        locationManager.removeUpdates(locationListener)
    }
}

/*
 * Wraps the platform LocationManager to watch whether location providers are switched on or off.
 * initialize checks BLE permissions through the injected permission helper and, only below Android
 * S, registers the listener for location updates. Without those permissions it throws instead. The
 * listener ignores location fixes and only logs provider events (when a logger is given) and fires
 * the two optional callbacks. terminate removes that same listener, so it is meant to follow
 * initialize.
 */
package com.fendaria.coresdk.transmitter.util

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
import kotlin.ReplaceWith
import codec.CharCursor
import app.loader.CodeUnitScheme
import app.loader.CodecUtils
import codec.ConstantProvider
import codec.IntSource
import app.loader.RandomSource
import app.loader.SeedProvider
import codec.SeedSource
import app.loader.SeedTable
import app.loader.StringDecoder

class LocationServicesHelper(
    internal val appContext: Context,
    private val permissionsHelper: IPermissionHelper = PermissionHelper(),
    private val log: LoggingApi? = null
) {
    /**
     * Looked up once, on first use, from the application context. The service name is produced at
     * runtime by SeedTable.decode with a key derived from ConstantProvider.value().
     */
    private val locationManager: LocationManager by lazy {
        appContext.getSystemService(SeedTable.decode("", (ConstantProvider.value() xor 0x7e08).toShort())) as LocationManager
    }

    /**
     * Read when the provider event arrives, so it may be assigned or replaced after initialize.
     * Null means nobody is notified.
     */
    var locationServicesTurnedOff: (() -> Unit)? = null
    var locationServicesTurnedOn: (() -> Unit)? = null

    @SuppressLint("MissingPermission")
    fun initialize() {
        // On Android S and above no update request is made, so the enable/disable callbacks are
        // not wired up there by this helper.
        if (permissionsHelper.hasBlePermissions(appContext)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                // A minimum time of 0 and a minimum distance of 0 ask for every update. The
                // provider name comes from StringDecoder with a ConstantProvider-derived key.
                locationManager.requestLocationUpdates(
                    StringDecoder.decode("", (ConstantProvider.value() xor 0x1d09).toShort()),
                    0L,
                    0f,
                    locationListener)
            }
        } else {
            // The exception message is built one code unit at a time. Each unit is shifted by
            // first + second + its position, so the same character maps differently at each index.
            // The buffer holds at most 13 units.
            val first = (RandomSource.value() xor 0x815f).toShort().toInt()
            val second = (RandomSource.value() xor 0x97d0).toShort().toInt()
            val codes = IntArray(13)
            val cursor = CharCursor("")
            var index = 0
            while (cursor.hasNext()) {
                val ch = cursor.next()
                val scheme = CodeUnitScheme.of(ch)
                codes[index] = scheme.fromCode(first + index + scheme.toCode(ch) + second)
                index++
            }
            // initialize never returns normally without BLE permissions, so callers must check the
            // permissions first or catch this exception.
            throw IllegalStateException(String(codes, 0, index))
        }
    }

    @Suppress("HasPlatformType")
    internal val locationListener = object: LocationListener{
        // Left empty on purpose: the registration exists only to receive provider state events.
        override fun onLocationChanged(location: Location) {
        }
        override fun onProviderEnabled(provider: String) {
            provider.also {
                if (log != null) {
                    // The log prefix is rebuilt on each event by subtracting (key xor index) from
                    // every code unit. The provider name is then appended.
                    val key = (IntSource.value() xor 0x7ed2).toShort().toInt()
                    val codes = IntArray(29)
                    val cursor = CharCursor("")
                    var index = 0
                    while (cursor.hasNext()) {
                        val ch = cursor.next()
                        val scheme = CodeUnitScheme.of(ch)
                        codes[index] = scheme.fromCode(scheme.toCode(ch) - (key xor index))
                        index++
                    }
                    log.i(String(codes, 0, index) + it)
                }
            }
            // Runs whether or not a logger was supplied.
            locationServicesTurnedOn?.invoke()
        }
        override fun onProviderDisabled(provider: String) {
            provider.also {
                log?.i(StringDecoder.decode("", (SeedProvider.value() xor 0x2fde).toShort()) + it)
            }
            locationServicesTurnedOff?.invoke()
        }
        @Deprecated("This method is deprecated in API level 29 and will be removed in future releases",
            ReplaceWith("log?.i(\"onStatusChanged() provider=\$provider, status=\$status, extras=\$extras\")"))
        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
            if (log != null) {
                // Three labels are built, each with its own key. This one also mixes in a
                // SeedTable.table entry chosen by position modulo the table size, so it repeats
                // with the table's length.
                val providerKey = (SeedSource.value() xor 0x46af).inv().toShort().toInt()
                val providerCodes = IntArray(27)
                val providerCursor = CharCursor("")
                var providerLength = 0
                while (providerCursor.hasNext()) {
                    val ch = providerCursor.next()
                    val scheme = CodeUnitScheme.of(ch)
                    val mask = SeedTable.table[providerLength % SeedTable.table.size].toInt()
                    providerCodes[providerLength] =
                        scheme.fromCode((mask xor (providerKey + providerKey + providerLength)) + scheme.toCode(ch))
                    providerLength++
                }

                // Each unit is reduced by statusKey plus its position.
                val statusKey = (SeedProvider.value() xor 0x4f62).toShort().toInt()
                val statusCodes = IntArray(9)
                val statusCursor = CharCursor("")
                var statusLength = 0
                while (statusCursor.hasNext()) {
                    val ch = statusCursor.next()
                    val scheme = CodeUnitScheme.of(ch)
                    statusCodes[statusLength] = scheme.fromCode(scheme.toCode(ch) - (statusKey + statusLength))
                    statusLength++
                }

                // Each unit is reduced by three times extrasKey plus its position.
                val extrasKey = (ConstantProvider.value() xor 0x32ee).toShort().toInt()
                val extrasCodes = IntArray(9)
                val extrasCursor = CharCursor("")
                var extrasLength = 0
                while (extrasCursor.hasNext()) {
                    val ch = extrasCursor.next()
                    val scheme = CodeUnitScheme.of(ch)
                    extrasCodes[extrasLength] =
                        scheme.fromCode(scheme.toCode(ch) - (extrasKey + extrasKey + extrasKey + extrasLength))
                    extrasLength++
                }

                // The log line reads label, provider, label, status, label, extras. A null
                // provider or extras is printed through string concatenation.
                log.i(String(providerCodes, 0, providerLength) + provider +
                    String(statusCodes, 0, statusLength) + status +
                    String(extrasCodes, 0, extrasLength) + extras)
            }
        }
    }

    /**
     * Exposes the lazily created manager to same-module code. The first call performs the system
     * service lookup.
     */
    internal fun getLocationManager(): LocationManager {
        return locationManager
    }

    internal fun getPermissionsHelper(): IPermissionHelper {
        return permissionsHelper
    }

    internal fun getLog(): LoggingApi? {
        return log
    }

    /**
     * Asks the manager about one provider, whose name is built at runtime. It works without
     * initialize, but it triggers the lazy lookup.
     */
    fun isGpsEnabled(): Boolean {
        return locationManager.isProviderEnabled(CodecUtils.decode("", (ConstantProvider.value() xor 0x554).toShort()))
    }

    fun terminate() {
        // Unregisters the shared listener, which stops further enable/disable callbacks.
        locationManager.removeUpdates(locationListener)
    }
}

/*
 * Tells a delegate whether location services are enabled, once during construction and again on
 * each broadcast the receiver gets. Both paths use the shared companion check. That check resolves
 * a LocationManager from a service name decoded at runtime and queries two providers, each named
 * by a decoded string. If a provider query fails, the error is printed and logged and that
 * provider counts as disabled.
 */
package com.fendaria.coresdk.cgmkit.osservices.blemonitor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import decoding.CodePointCodec
import decoding.CodePointCursor
import decoding.DualKeyCipher
import decoding.KeyTable
import decoding.SeedBank
import decoding.SeedPool
import decoding.SeedSource
import decoding.SeedStore
import decoding.SeedSupply
import decoding.StringCipher
import decoding.TextCipher

/**
 * Receives location provider change broadcasts and reports whether location services are enabled.
 *
 * The current location service state is reported once when the receiver is created.
 */
internal class LocationServiceChangeReceiver(context: Context,
                                             private val locationServiceChangeListener: LocationServiceDelegate,
                                             private val developerLogger: IDeveloperLogger)
    : BroadcastReceiver() {

    /**
     * Handle when we receive messages from OS BroadcastReceiver
     *
     * @param context Context application context
     * @param intent Intent from the OS intended to indicate the GPS state has changed
     */
    override fun onReceive(context: Context, intent: Intent) {
        // The intent's action and extras are ignored and the state is read fresh from the system
        // each time, so a repeated broadcast just repeats the same callback.
        if (isLocationServicesEnabled(context, developerLogger)) {
            locationServiceChangeListener.locationServiceTurnedOn()
        } else {
            locationServiceChangeListener.locationServiceTurnedOff()
        }
    }

    /**
     * This runs inside the constructor, before the instance can be registered for broadcasts, so
     * the delegate must already accept calls when the receiver is built.
     */
    init {
        if (isLocationServicesEnabled(context, developerLogger)) {
            locationServiceChangeListener.locationServiceTurnedOn()
        } else {
            locationServiceChangeListener.locationServiceTurnedOff()
        }
    }

    companion object {
        private val TAG = DualKeyCipher.decode("", (SeedPool.seed() xor 0x3a23).toShort(),
                (SeedPool.seed() xor 0xe47).toShort())

        /**
         * Returns true if at least one of the two providers reports enabled. An exception from
         * either query is logged and leaves only that provider's flag false.
         */
        fun isLocationServicesEnabled(context: Context, developerLogger: IDeveloperLogger): Boolean {
            val tag = TextCipher.decode("", (SeedSource.seed() xor 0x5743).toShort())

            // Decodes the system service name.
            val serviceKey = (SeedPool.seed() xor 0x35d7).toShort()
            val serviceOffset = (SeedPool.seed() xor 0x7f50).toShort()
            val serviceCodes = IntArray(8)
            val serviceCursor = CodePointCursor("")
            var serviceLength = 0
            while (serviceCursor.hasNext()) {
                val codePoint = serviceCursor.next()
                val codec = CodePointCodec.of(codePoint)
                // Each output code point is the decoded input value plus the key, the offset and
                // its own index. For example, index 2 adds serviceKey + serviceOffset + 2.
                serviceCodes[serviceLength] = codec.encode(serviceKey + serviceLength + codec.decode(codePoint) + serviceOffset)
                serviceLength++
            }
            // If the service is null or not a LocationManager, the cast throws outside both try
            // blocks, so the exception reaches init or onReceive.
            val locationManager = context.getSystemService(String(serviceCodes, 0, serviceLength)) as LocationManager

            val primaryProvider = StringCipher.decode("", (SeedStore.seed() xor 0x795e).toShort())
            var locationEnabled = false

            try {
                // Any exception is caught here so that the second provider is still checked.
                locationEnabled = locationManager.isProviderEnabled(primaryProvider)
            } catch (e: Exception) {
                e.printStackTrace()
                developerLogger.d(tag, KeyTable.decode("", (SeedBank.seed() xor 0x3384).toShort()) + e)
            }

            val fallbackProvider = KeyTable.decodeAlternate("", (SeedSupply.seed() xor 0x5958).toShort())
            var fallbackLocationEnabled = false
            try {
                // This query runs whatever the first result was, so both providers are checked on
                // every call.
                fallbackLocationEnabled = locationManager.isProviderEnabled(fallbackProvider)
            } catch (e: Exception) {
                e.printStackTrace()
                // Decodes the failure message for the second provider lookup.
                val messageKey = (SeedSource.seed() xor 0x2762).toShort()
                val messageStep = (SeedSource.seed() xor 0xc77).toShort()
                val messageCodes = IntArray(42)
                val messageCursor = CodePointCursor("")
                var messageLength = 0
                while (messageCursor.hasNext()) {
                    val codePoint = messageCursor.next()
                    val codec = CodePointCodec.of(codePoint)
                    val value = codec.decode(codePoint)
                    val key = KeyTable.KEYS[messageLength % KeyTable.KEYS.size]
                    // The key term grows by messageStep for each index and is XORed with a KEYS
                    // entry chosen by index modulo KEYS.size before the decoded value is added.
                    // The logged text is this result followed by the exception.
                    messageCodes[messageLength] =
                            codec.encode(((messageKey + messageKey + messageLength * messageStep) xor key.toInt()) + value)
                    messageLength++
                }
                developerLogger.d(tag, String(messageCodes, 0, messageLength) + e)
            }

            // The result is false only when both providers report disabled or their queries
            // failed.
            return locationEnabled || fallbackLocationEnabled
        }
    }
}

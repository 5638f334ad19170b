/*
 * Holds app key bytes with an expiration in milliseconds, defaulting to Long.MAX_VALUE.
 */
package com.fendaria.coresdk.transmitter

data class AppKeyMetadata(val appKey: ByteArray, val appKeyExpirationMillis: Long = Long.MAX_VALUE)

package com.fendaria.coresdk.transmitter.auth

internal interface IAuthUtils {
    /**
     * Returns a random string of the form XXXXXXXX-XXXX-XXXX-XXXX-XXXXXXXXXXXX
     *
     * @return string in the above format
     */
    fun randomUuidString(): String

    /**
     * Returns a random [ByteArray] of the passed in size
     */
    fun randomBytes(size: Int): ByteArray
}

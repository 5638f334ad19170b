/*
 * Holds a session identifier, three key byte arrays and a hardware identifier as one value, with
 * equality and hashing that compare the arrays by content, so equal keys held in different arrays
 * still match.
 */
package com.fendaria.coresdk.cgmkit.sessionkeymanager

import java.util.UUID

data class SessionKeyData(
    val sessionId: UUID,
    val sessionEncryptionKey: ByteArray,
    val sessionDecryptionKey: ByteArray,
    val sessionSigningKey: ByteArray,
    val hardwareId: UUID
) {
    // Key arrays are compared by content, not by reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        // This cast cannot fail after the class check above.
        other as SessionKeyData

        if (sessionId != other.sessionId) return false
        if (!sessionEncryptionKey.contentEquals(other.sessionEncryptionKey)) return false
        if (!sessionDecryptionKey.contentEquals(other.sessionDecryptionKey)) return false
        if (!sessionSigningKey.contentEquals(other.sessionSigningKey)) return false
        if (hardwareId != other.hardwareId) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same fields equals checks, in declaration order with multiplier 31, so
        // equal objects always hash alike.
        var result = sessionId.hashCode()
        result = 31 * result + sessionEncryptionKey.contentHashCode()
        result = 31 * result + sessionDecryptionKey.contentHashCode()
        result = 31 * result + sessionSigningKey.contentHashCode()
        result = 31 * result + hardwareId.hashCode()
        return result
    }
}

/*
 * Declares suspend save and get calls for a pending pairing code, transmitter ID and sensor code,
 * all plain strings.
 */
package com.fendaria.coresdk.cgmkit.persistence.interfaces

interface IPendingCodeRepository {
    suspend fun savePendingPairingCode(pairingCode: String)
    suspend fun savePendingTransmitterId(transmitterId: String)
    suspend fun savePendingSensorCode(sensorCode: String)
    /**
     * Clears all three codes together.
     */
    suspend fun clearPendingCodes()
    suspend fun getPendingPairingCode(): String
    suspend fun getPendingTransmitterId(): String
    suspend fun getPendingSensorCode(): String
}

/*
 * Fetches the last in-session sensor readings for a session and pairing record from the
 * transaction service, returning only the non-null readings.
 */
package com.fendaria.coresdk.g7txkit.txstatemanager

import com.fendaria.coresdk.g7txkit.txservice.ITxService
import com.fendaria.coresdk.g7txkit.txservice.models.TxPairingStartRecord
import com.fendaria.coresdk.g7txkit.txstatemanager.models.G7SensorReading

suspend fun lastInSessionReadingList(
    service: ITxService,
    sessionId: String,
    record: TxPairingStartRecord
): List<G7SensorReading> {
    val timestamp = record.startTime.epochTime

    // filterNotNull drops null entries, so callers always receive a list with no nulls, which may
    // be empty.
    return service.getLastInSessionSensorReadings(sessionId, record).filterNotNull()
}

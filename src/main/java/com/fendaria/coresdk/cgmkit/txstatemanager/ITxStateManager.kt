package com.fendaria.coresdk.cgmkit.txstatemanager

import com.fendaria.cgmfoundation.dexfoundation.Injectable
import com.fendaria.cgmfoundation.systemstate.DBError
import com.fendaria.cgmfoundation.systemstate.Result
import com.fendaria.cgmfoundation.systemstate.txsessionstate.SensorReading
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxState
import kotlinx.coroutines.flow.Flow

/**
 * The transmitter state manager keeps track of the current transmitter state
 * and publishes transmitter state updates.
 */
interface ITxStateManager: Injectable {

    val txStatePublisher: Flow<TxState>

    val txState: TxState

    fun getLatestSensorReading(txId: String?): Result<SensorReading, DBError>

    fun getSensorReadings(startTime: Long, endTime: Long): Result<List<SensorReading>, DBError>

    fun getSensorReadings(txId: String): Result<List<SensorReading>, DBError>
    fun getSensorReadings(txId: String, startTime: Long, endTime: Long): Result<List<SensorReading>, DBError>

    /**
     * Re-runs the calculation algorithms that go alongside the transmitter state.
     */
    fun recalculate()

    /**
     * Purge all of the transmitter state and sensor entries from the database.
     */
    suspend fun purge(): DBError?

}

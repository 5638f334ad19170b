package com.fendaria.coresdk.cgmkit.systemservice

import com.fendaria.cgmfoundation.systemstate.CgmSystemState
import com.fendaria.cgmfoundation.systemstate.DBError
import com.fendaria.cgmfoundation.systemstate.Result
import com.fendaria.cgmfoundation.systemstate.txsessionstate.SensorReading
import kotlinx.coroutines.flow.Flow

interface ICgmEngine {
    val systemState: CgmSystemState

    /**
     * Recalculates state
     */
    fun recalculate()

    /**
     * Publisher of the current system state
     */
    val systemStatePublisher: Flow<CgmSystemState>

    /**
     * Return latest reading for the given transmitter.
     */
    fun getLatestSensorReading(txId: String?): Result<SensorReading, DBError>

    /**
     * Returns sensor readings within the given time range.
     */
    fun getSensorReadings(
        startTime: Long,
        endTime: Long
    ): Result<List<SensorReading>, DBError>

    /**
     * Return sensor readings for the given transmitter within the given time range.
     */
    fun getSensorReadings(
        txId: String,
        startTime: Long,
        endTime: Long
    ): Result<List<SensorReading>, DBError>

    /**
     * Return all readings for the given transmitter.
     */
    fun getSensorReadings(txId: String): Result<List<SensorReading>, DBError>
}

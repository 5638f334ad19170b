/*
 * Declares registering, cancelling, removing and monitoring a CGM sensor, plus refreshing its
 * streams and clearing data.
 */
package com.meldano.global.data.cgm.controller

import com.meldano.global.data.cgm.model.CgmSensor
import kotlin.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

interface CgmController {
    /**
     * serialNo may be null, and outcomes arrive as Result values in a flow.
     */
    fun register(
        coroutineScope: CoroutineScope,
        serialNo: String?,
        pinCode: String,
    ): Flow<Result<CgmSensor>>
    fun cancelRegister()
    fun unregister()
    fun updateCgmStreams()
    fun startMonitoring(coroutineScope: CoroutineScope)
    fun stopMonitoring()
    fun clearData()
}

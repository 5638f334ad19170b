/*
 * Starts and cancels CGM sensor registration through the controller, pairing the registration
 * result flow with the sensor data source's connection-error stream so callers can collect both.
 */
package com.meldano.global.domain.cgm.usecase

import com.meldano.global.data.cgm.CgmSensorDataSource
import com.meldano.global.data.cgm.controller.CgmController
import com.meldano.global.data.cgm.model.CgmSensor
import com.meldano.global.data.repository.CgmConnectionError
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class TryConnectUseCase @Inject internal constructor(
    private val controller: CgmController,
    private val sensorDataSource: CgmSensorDataSource,
) {

    fun stopTryConnect() {
        controller.cancelRegister()
    }

    /**
     * Returns the registration flow first and the connection-error stream second; the scope, the
     * possibly null serial number and the PIN are forwarded as given.
     */
    fun tryConnect(
        coroutineScope: CoroutineScope,
        serialNo: String?,
        pinCode: String
    ): Pair<Flow<Result<CgmSensor>>, Flow<CgmConnectionError>> =
        controller.register(coroutineScope, serialNo, pinCode) to
                sensorDataSource.connectionErrorStream

    fun unregister() = controller.unregister()

}

/*
 * Sends the CGM sensor currently held in the sensor stream to the remote data source for
 * registration.
 */
package com.meldano.global.domain.cgm.usecase

import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.cgm.CgmSensorDataSource
import com.meldano.global.data.cgm.datasource.CgmRemoteDataSource
import com.meldano.global.data.cgm.model.CgmSensor
import com.meldano.global.data.cgm.model.toRegisterSensorRequestBody
import javax.inject.Inject

class RegisterSensorUseCase @Inject constructor(
    private val cgmSensorDataSource: CgmSensorDataSource,
    private val cgmRemoteDataSource: CgmRemoteDataSource
) {

    suspend operator fun invoke(): ApiResponse<Unit>? {
        // With no sensor in the stream this returns null without any network call; otherwise the
        // remote response is returned as is.
        return getCurrentSensor()?.let { cgmRemoteDataSource.registerSensor(it.toRegisterSensorRequestBody()) }
    }

    fun getCurrentSensor(): CgmSensor? {
        return cgmSensorDataSource.sensorStream.value
    }
}

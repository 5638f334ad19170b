/*
 * Declares the Retrofit endpoints for CGM sensor registration, device lookup, glucose readings,
 * calibrations, device error reports and BGM records. Each endpoint is a suspend function that
 * returns an ApiResponse wrapper. Paths are relative to the base URL set in CgmServiceModule and
 * mix the cgm/v1, cgm/v2 and pghd/v1 prefixes.
 */
package com.meldano.global.data.cgm

import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.cgm.model.dto.BgmRecordRequest
import com.meldano.global.data.cgm.model.dto.CalibrationDto
import com.meldano.global.data.cgm.model.dto.CalibrationRequestBody
import com.meldano.global.data.cgm.model.dto.CgmDto
import com.meldano.global.data.cgm.model.dto.CgmRequestBody
import com.meldano.global.data.cgm.model.dto.DeviceErrorRequestBody
import com.meldano.global.data.cgm.model.dto.RegisterSensorRequestBody
import com.meldano.global.data.cgm.model.dto.SensorDto
import com.meldano.global.data.cgm.model.dto.SyncedCgmReadingResponse
import com.meldano.global.data.cgm.model.dto.UsedDeviceDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Query

interface CgmService {

    /**
     * The Unit payload means callers learn the outcome only from the ApiResponse wrapper.
     */
    @POST("cgm/v1/device")
    suspend fun registerSensor(
        @Body body: RegisterSensorRequestBody
    ): ApiResponse<Unit>

    @GET("cgm/v1/activate/device")
    suspend fun getCurrentDevice(): ApiResponse<SensorDto>

    @GET("cgm/v1/recent/device")
    suspend fun getRecentDevice(): ApiResponse<SensorDto>


    @GET("cgm/v2/used/devices")
    suspend fun getUsedDeviceList(): ApiResponse<List<UsedDeviceDto>>

    /**
     * startAt and endAt are sent as plain query strings without conversion, so callers must format
     * the time range themselves.
     */
    @GET("cgm/v1/glucoseValue")
    suspend fun getCgmList(
        @Query("startAt") startAt: String,
        @Query("endAt") endAt: String,
    ): ApiResponse<List<CgmDto>>

    /**
     * Uses PATCH with the sensor id as a query parameter and no body.
     */
    @PATCH("cgm/v1/disconnect")
    suspend fun disconnect(@Query("sensorId") sensorId: String): ApiResponse<Unit>

    @POST("cgm/v1/device/error")
    suspend fun deviceError(@Body body: DeviceErrorRequestBody): ApiResponse<Unit>

    /**
     * Calibrations are fetched for a single sensor, selected by the sensorId query parameter.
     */
    @GET("cgm/v1/calibrations")
    suspend fun getCalibrations(@Query("sensorId") sensorId: String): ApiResponse<List<CalibrationDto>>

    @POST("cgm/v1/calibration")
    suspend fun insertCalibration(
        @Body body: CalibrationRequestBody
    ): ApiResponse<Unit>

    @POST("pghd/v1/glucose/records")
    suspend fun recordBgm(
        @Body body: BgmRecordRequest
    ): ApiResponse<Unit>

    /**
     * Uploads a batch of readings as one JSON array body and receives a list of
     * SyncedCgmReadingResponse entries in return.
     */
    @POST("cgm/v1/glucose/measurements")
    suspend fun insertCgmList(
        @Body body: List<CgmRequestBody>
    ): ApiResponse<List<SyncedCgmReadingResponse>>
}

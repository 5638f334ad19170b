/*
 * Retrofit endpoints for linking the user to a hospital, mirroring the group endpoints: list
 * links, verify a staff code, connect and disconnect.
 */
package com.meldano.feature.setting.data.service

import com.meldano.feature.setting.data.dto.ConnectHospitalDto
import com.meldano.feature.setting.data.dto.ConnectedHospitalDto
import com.meldano.feature.setting.data.model.ConnectHospitalRequest
import com.meldano.foundation.retrofit2.response.ApiResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface HospitalService {
    @GET("user/v1/assign")
    suspend fun getConnectedHospitalList(): ApiResponse<List<ConnectedHospitalDto>>

    /**
     * Connecting and verifying use v2 paths, while listing and disconnecting stay on v1, so
     * changing one version does not move the others.
     */
    @POST("user/v2/assign")
    suspend fun connectHospital(
        @Body connectHospitalRequest: ConnectHospitalRequest,
    ): ApiResponse<Unit>

    /**
     * The link to remove is chosen by the staffId query parameter.
     */
    @DELETE("user/v1/assign")
    suspend fun disconnectHospital(
        @Query("staffId") staffId: Long,
    ): ApiResponse<Unit>

    @GET("user/v2/verify/staff")
    suspend fun verifyStaffCode(
        @Query("code") staffCode: String,
    ): ApiResponse<ConnectHospitalDto>
}

/*
 * Retrofit endpoints for linking the user to a group: list current links, verify a code, connect
 * and disconnect.
 */
package com.meldano.feature.setting.data.service

import com.meldano.feature.setting.data.dto.ConnectGroupDto
import com.meldano.feature.setting.data.dto.ConnectedGroupDto
import com.meldano.feature.setting.data.model.ConnectGroupRequest
import com.meldano.foundation.retrofit2.response.ApiResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface GroupService {

    @GET("user/v1/group/assign")
    suspend fun getConnectedGroupList(): ApiResponse<List<ConnectedGroupDto>>

    /**
     * Listing and connecting share one path, so only the HTTP method selects the operation.
     */
    @POST("user/v1/group/assign")
    suspend fun connectGroup(
        @Body connectGroupRequest: ConnectGroupRequest
    ): ApiResponse<Unit>

    /**
     * The link to remove is identified by staffId, sent as a query parameter rather than a body.
     */
    @DELETE("user/v1/group/assign")
    suspend fun disconnectGroup(
        @Query("staffId") staffId: Long,
    ): ApiResponse<Unit>

    /**
     * The parameter is named staffCode, but it is sent under the query key code, URL-encoded by
     * Retrofit.
     */
    @GET("user/v1/group/verify/staff")
    suspend fun verifyGroupCode(
        @Query("code") staffCode: String,
    ): ApiResponse<ConnectGroupDto>
}

/*
 * Declares Retrofit endpoints for a pop-up resource: a POST sending a PopUpRequest body and a GET
 * returning PopUpDto on the same path.
 */
package com.meldano.global.data.service

import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.model.PopUpDto
import com.meldano.global.data.model.PopUpRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface CommonService {

    @POST("common/v1/pop-up")
    suspend fun postPopUp(
        @Body body: PopUpRequest
    ): ApiResponse<Unit>

    @GET("common/v1/pop-up")
    suspend fun getPopUp(
    ): ApiResponse<PopUpDto>
}

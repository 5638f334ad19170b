/*
 * Declares Retrofit endpoints for the user's CGM checklist: fetching its content, submitting a
 * filled request, and reading its status, all under the same user path.
 */
package com.meldano.feature.onboarding.data.service

import com.meldano.feature.onboarding.data.dto.DiagnosisTypeContentRequest
import com.meldano.feature.onboarding.data.dto.DiagnosisTypeContentResponse
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.model.DiagnosisTypeStatusDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface DiagnosisTypeService {
    @GET("user/v1/me/cgm-checklist/content")
    suspend fun getDiagnosisTypeContent(): ApiResponse<DiagnosisTypeContentResponse>

    /**
     * Returns ApiResponse<Unit>, so no response body is parsed into data for callers.
     */
    @POST("user/v1/me/cgm-checklist")
    suspend fun submitDiagnosisTypeContent(
        @Body body: DiagnosisTypeContentRequest
    ): ApiResponse<Unit>

    @GET("user/v1/me/cgm-checklist")
    suspend fun getDiagnosisTypeStatus(): ApiResponse<DiagnosisTypeStatusDto>
}

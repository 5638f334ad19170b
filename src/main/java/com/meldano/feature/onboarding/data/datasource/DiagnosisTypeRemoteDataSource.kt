/*
 * Forwards the three diagnosis-type calls to DiagnosisTypeService one to one: reading the status,
 * reading the content and submitting it. Each ApiResponse comes back unchanged.
 */
package com.meldano.feature.onboarding.data.datasource

import com.meldano.feature.onboarding.data.dto.DiagnosisTypeContentRequest
import com.meldano.feature.onboarding.data.dto.DiagnosisTypeContentResponse
import com.meldano.feature.onboarding.data.service.DiagnosisTypeService
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.model.DiagnosisTypeStatusDto
import javax.inject.Inject

class DiagnosisTypeRemoteDataSource @Inject constructor(
    private val service: DiagnosisTypeService
) {
    suspend fun getDiagnosisTypeStatus(): ApiResponse<DiagnosisTypeStatusDto> =
        service.getDiagnosisTypeStatus()

    suspend fun getDiagnosisTypeContent(): ApiResponse<DiagnosisTypeContentResponse> =
        service.getDiagnosisTypeContent()

    /**
     * Gives ApiResponse<Unit>, so callers learn only whether the submit worked, with no data back.
     */
    suspend fun submitDiagnosisTypeContent(content: DiagnosisTypeContentRequest): ApiResponse<Unit> =
        service.submitDiagnosisTypeContent(content)
}

/*
 * Forwards diagnosis-type requests to the remote data source and returns each ApiResponse
 * unchanged, leaving success and failure handling to callers. As a singleton, one instance is
 * shared wherever it is injected, and it holds no state of its own.
 */
package com.meldano.feature.onboarding.data.repository

import com.meldano.feature.onboarding.data.datasource.DiagnosisTypeRemoteDataSource
import com.meldano.feature.onboarding.data.dto.DiagnosisTypeContentRequest
import com.meldano.feature.onboarding.data.dto.DiagnosisTypeContentResponse
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.model.DiagnosisTypeStatusDto
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DiagnosisTypeRepository @Inject constructor(
    private val remoteDataSource: DiagnosisTypeRemoteDataSource
) {
    suspend fun getDiagnosisTypeContent(): ApiResponse<DiagnosisTypeContentResponse> {
        return remoteDataSource.getDiagnosisTypeContent()
    }

    suspend fun getDiagnosisTypeStatus(): ApiResponse<DiagnosisTypeStatusDto> {
        return remoteDataSource.getDiagnosisTypeStatus()
    }

    /**
     * The success payload is Unit, so callers only learn whether the submission succeeded or how
     * it failed.
     */
    suspend fun submitDiagnosisTypeContent(content: DiagnosisTypeContentRequest): ApiResponse<Unit> {
        return remoteDataSource.submitDiagnosisTypeContent(content)
    }
}

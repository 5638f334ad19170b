/*
 * Reads and saves terms through TermsService, with a parallel pair of calls for revision terms;
 * each call forwards its input and returns the service's ApiResponse.
 */
package com.meldano.global.data.datasource

import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.RevisionTermsType
import com.meldano.global.data.TermsType
import com.meldano.global.data.model.RevisionTermsRequest
import com.meldano.global.data.model.TermsRequest
import com.meldano.global.data.model.TermsResultDto
import com.meldano.global.data.service.TermsService
import javax.inject.Inject

class TermsRemoteDataSource @Inject constructor(
    private val termsService: TermsService
) {
    /**
     * Only termsType.type reaches the service, not the TermsType object itself.
     */
    suspend fun getTerms(termsType: TermsType): ApiResponse<TermsResultDto> =
        termsService.getTerms(termsType = termsType.type)

    /**
     * The whole list is sent in one call, and the result carries no payload beyond the ApiResponse
     * outcome.
     */
    suspend fun setTerms(termsRequestList: List<TermsRequest>): ApiResponse<Unit> =
        termsService.setTerms(termsRequestList = termsRequestList)

    /**
     * Follows the same pattern as getTerms, but is keyed by RevisionTermsType while still
     * answering with TermsResultDto.
     */
    suspend fun getRevisionTerms(termsType: RevisionTermsType): ApiResponse<TermsResultDto> =
        termsService.getRevisionTerms(termsType = termsType.type)

    suspend fun setRevisionTerms(termsRequestList: List<RevisionTermsRequest>): ApiResponse<Unit> =
        termsService.setRevisionTerms(termsRequestList = termsRequestList)
}

/*
 * Declares Retrofit endpoints for terms: reading current or revision terms by type, and posting
 * request lists to the matching collection path.
 */
package com.meldano.global.data.service

import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.model.RevisionTermsRequest
import com.meldano.global.data.model.TermsRequest
import com.meldano.global.data.model.TermsResultDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface TermsService {

    /**
     * termsType fills a URL path segment, so Retrofit URL-encodes it by default.
     */
    @GET("user/v1/terms/{termsType}")
    suspend fun getTerms(
        @Path("termsType") termsType: String
    ): ApiResponse<TermsResultDto>

    /**
     * The whole list travels as a single request body.
     */
    @POST("user/v1/terms")
    suspend fun setTerms(
        @Body termsRequestList: List<TermsRequest>
    ): ApiResponse<Unit>

    @GET("user/v1/terms/revision/{termsType}")
    suspend fun getRevisionTerms(
        @Path("termsType") termsType: String
    ): ApiResponse<TermsResultDto>

    @POST("user/v1/terms/revision")
    suspend fun setRevisionTerms(
        @Body termsRequestList: List<RevisionTermsRequest>
    ): ApiResponse<Unit>

}

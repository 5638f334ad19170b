/*
 * Forwards every terms read and write straight to TermsRemoteDataSource and returns its
 * ApiResponse unchanged, with no caching or mapping. The getters take a type selector, and the
 * setters send a list of requests and carry Unit on success. Because the class is a Singleton with
 * an injected constructor, one instance is shared across the app.
 */
package com.meldano.global.data.repository

import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.RevisionTermsType
import com.meldano.global.data.TermsType
import com.meldano.global.data.datasource.TermsRemoteDataSource
import com.meldano.global.data.model.RevisionTermsRequest
import com.meldano.global.data.model.TermsRequest
import com.meldano.global.data.model.TermsResultDto
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TermsRepository @Inject constructor(
    private val remoteDataSource: TermsRemoteDataSource
) {

    suspend fun getRevisionTerms(termsType: RevisionTermsType): ApiResponse<TermsResultDto> {
        return remoteDataSource.getRevisionTerms(termsType)
    }

    suspend fun getTerms(termsType: TermsType): ApiResponse<TermsResultDto> {
        return remoteDataSource.getTerms(termsType)
    }

    suspend fun setRevisionTerms(termsRequestList: List<RevisionTermsRequest>): ApiResponse<Unit> {
        return remoteDataSource.setRevisionTerms(termsRequestList)
    }

    suspend fun setTerms(termsRequestList: List<TermsRequest>): ApiResponse<Unit> {
        return remoteDataSource.setTerms(termsRequestList)
    }
}

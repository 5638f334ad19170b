/*
 * Fetches terms lists from TermsRepository and maps them to Terms with toTerms, passing
 * showOnlyUserUnsetTerms through; it defaults to true. The revision variant also logs an analytics
 * event when the mapped response is a Failure with a non-null message, tagging it with the terms
 * type and the message. getTerms returns the mapped response with no tracking.
 */
package com.meldano.global.domain.usecase

import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.RevisionTermsType
import com.meldano.global.data.TermsType
import com.meldano.global.data.repository.TermsRepository
import com.meldano.global.domain.model.Terms
import com.meldano.global.domain.model.mapper.toTerms

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GetTermsUseCase @Inject constructor(
    private val termsRepository: TermsRepository
) {
    suspend fun getRevisionTerms(
        termsType: RevisionTermsType,
        showOnlyUserUnsetTerms: Boolean = true
    ): ApiResponse<List<Terms>> {
        val result = termsRepository.getRevisionTerms(termsType).toTerms(showOnlyUserUnsetTerms)
        if (result is ApiResponse.Failure) {
            // A Failure with a null message is returned without any event being logged.
            result.message?.run {
                trackForEventType(
                    AnalyticsEventType.debug_api_failure_get_revision_terms,
                    mapOf(
                        "type" to termsType.type,
                        "error" to this
                    )
                )
            }
        }

        return result
    }

    suspend fun getTerms(
        termsType: TermsType,
        showOnlyUserUnsetTerms: Boolean = true
    ): ApiResponse<List<Terms>> =
        termsRepository.getTerms(termsType).toTerms(showOnlyUserUnsetTerms)
}

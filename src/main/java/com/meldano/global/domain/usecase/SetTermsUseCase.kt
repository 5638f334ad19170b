package com.meldano.global.domain.usecase

import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.repository.TermsRepository
import com.meldano.global.domain.model.Terms
import com.meldano.global.domain.model.mapper.toRevisionRequestDto
import com.meldano.global.domain.model.mapper.toTermsRequestDto
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 약관 설정
 *
 * @property termsRepository 약관 레포지토리
 */
@Singleton
class SetTermsUseCase @Inject constructor(
    private val termsRepository: TermsRepository
) {
    /**
     * 약관 설정
     * @param terms 약관 데이터  목록
     */
    suspend fun setTerms(terms: List<Terms>) = termsRepository.setTerms(
        termsRequestList = terms.map(Terms::toTermsRequestDto),
    )

    /**
     * 재동의 약관 형식으로 약관 설정
     * 실패 시 이벤트 기록
     * @param terms 약관 데이터 목록
     */
    suspend fun setRevisionTerms(terms: List<Terms>) = termsRepository.setRevisionTerms(
        termsRequestList = terms.map(Terms::toRevisionRequestDto),
    ).also { response ->
        if (response is ApiResponse.Failure) {
            // Only failures are recorded. The response is returned unchanged either way, so
            // callers still see the failure.
            trackForEventType(
                eventType = AnalyticsEventType.debug_api_failure_set_revision_terms,
                properties = mapOf(
                    "error" to response.message.toString()
                )
            )
        }
    }
}

/*
 * Converts terms API results into domain Terms and turns Terms back into request bodies. A
 * successful response is mapped item by item, optionally keeping only the entries that
 * hasToDisplay selects, while a failure passes through unchanged.
 */
package com.meldano.global.domain.model.mapper

import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.model.RevisionTermsRequest
import com.meldano.global.data.model.TermsDto
import com.meldano.global.data.model.TermsRequest
import com.meldano.global.data.model.TermsResultDto
import com.meldano.global.domain.model.Terms

internal fun ApiResponse<TermsResultDto>.toTerms(showOnlyUserUnsetTerms: Boolean): ApiResponse<List<Terms>> {
    return when (this) {
        is ApiResponse.Success -> {
            // The outer data is the response body and the inner data is its list of TermsDto,
            // whose order is kept through filter and map.
            val data = data.data
            if (showOnlyUserUnsetTerms) {
                ApiResponse.Success(
                    data.filter { it.hasToDisplay() }.map { it.toTerms() }
                )
            } else {
                ApiResponse.Success(data.map { it.toTerms() })
            }
        }

        is ApiResponse.Failure -> this
    }
}

private fun TermsDto.toTerms(): Terms {
    return Terms(
        id = id,
        termsCode = termsCode,
        title = title,
        required = required,
        hasAgreed = hasAgreed,
        recentVersion = recentVersion,
        deepLink = deepLink,
        targetId = targetId,
        isUserSet = isUserSet,
    )
}

/**
 * 필수이면서 유저가 동의 안했거나, 유저가 설정한 것이 없는 경우
 */
private fun TermsDto.hasToDisplay(): Boolean {
    // For example, isUserSet=true, required=true, hasAgreed=false gives true, while isUserSet=true
    // with required=false gives false.
    return ((!isUserSet) || (required && !hasAgreed))
}

/**
 * Sends userAgreement, not hasAgreed, as isAgreement, and unlike toTermsRequestDto it also carries
 * targetId.
 */
internal fun Terms.toRevisionRequestDto(): RevisionTermsRequest {
    return RevisionTermsRequest(
        termsCode = termsCode,
        recentVersion = recentVersion,
        isAgreement = userAgreement,
        targetId = targetId,
    )
}

internal fun Terms.toTermsRequestDto(): TermsRequest {
    return TermsRequest(
        termsCode = termsCode,
        recentVersion = recentVersion,
        isAgreement = userAgreement,
    )
}

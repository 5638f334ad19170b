/*
 * Convert terms between the UI model and the domain type in both directions.
 */
package com.meldano.global.domain.model

import com.meldano.common_ui.composable.model.TermsUiModel

/**
 * Takes userAgreement from the checkbox state and always marks isUserSet true.
 */
fun TermsUiModel.toDomain() = Terms(
    id = id,
    termsCode = termsCode,
    title = title,
    required = required,
    hasAgreed = hasAgreed,
    recentVersion = recentVersion,
    deepLink = deepLink,
    userAgreement = isCheckedUiState,
    targetId = targetId,
    isUserSet = true
)

/**
 * userAgreement and isUserSet are not passed to the UI model.
 */
fun Terms.toUiModel() =
    TermsUiModel(
        id = id,
        termsCode = termsCode,
        title = title,
        required = required,
        hasAgreed = hasAgreed,
        recentVersion = recentVersion,
        deepLink = deepLink,
        targetId = targetId,
    )

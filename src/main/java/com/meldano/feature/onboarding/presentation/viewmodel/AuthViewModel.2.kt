package com.meldano.feature.onboarding.presentation.viewmodel

import com.kakao.sdk.auth.model.OAuthToken
import com.meldano.feature.onboarding.data.dto.KakaoOAuthToken

fun OAuthToken.toKakaoOAuthToken(): KakaoOAuthToken {
    // Arguments are positional, so their order must match KakaoOAuthToken's constructor.
    return KakaoOAuthToken(
        accessToken,
        accessTokenExpiresAt,

        refreshToken,
        refreshTokenExpiresAt,

        idToken,
        scopes
    )
}

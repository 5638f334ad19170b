/*
 * Keeps sign-in tokens in SharedPreferences under fixed string keys, and each getter reads back
 * only what a save method wrote under that same key.
 */
package com.meldano.feature.onboarding.data.datasource

import android.content.SharedPreferences
import com.meldano.feature.onboarding.data.dto.TokenInfo
import javax.inject.Inject

class AuthLocalDataSource @Inject constructor(
    private val sharedPreferences: SharedPreferences
) {

    fun saveAuthTokenInfo(tokenInfo: TokenInfo) {
        with(sharedPreferences.edit()) {
            putString("authToken", tokenInfo.accessToken)
            putString("refreshToken", tokenInfo.refreshToken)
            putString("expiredIn", tokenInfo.expiresIn)
            // apply() puts the values in memory at once and writes them to disk in the background,
            // so a getter called right after still sees them.
            apply()
        }
    }

    fun saveKakaoAccessToken(token: String) =
        with(sharedPreferences.edit()) {
            putString("kakaoToken", token)
            apply()
        }

    fun getAuthToken(): String? = sharedPreferences.getString("authToken", null)

    /**
     * Returns null when no Kakao token has been saved yet.
     */
    fun getKakaoAccessToken(): String? = sharedPreferences.getString("kakaoToken", null)
}

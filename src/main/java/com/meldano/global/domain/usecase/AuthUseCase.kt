/*
 * Reads the auth and refresh tokens from SharedPreferences on every access, giving null when
 * nothing is stored under the key.
 */
package com.meldano.global.domain.usecase

import android.content.SharedPreferences
import javax.inject.Inject

class AuthUseCase @Inject constructor(
    private val sharedPreferences: SharedPreferences
) {
    val token: String?
        get() = sharedPreferences.getString("authToken", null)

    val refreshToken: String?
        get() = sharedPreferences.getString("refreshToken", null)
}

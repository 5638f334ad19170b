// Stand-in for the Kakao SDK's sign-in client (not served on Maven Central). Kakao sign-in is not
// rebuilt: no KakaoTalk app is present, every sign-in and account request ends with a ClientError
// (NotSupported), and sign-out always succeeds.
package com.kakao.sdk.user

import android.content.Context
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.common.model.ClientErrorCause
import com.kakao.sdk.user.model.User

class UserApiClient private constructor() {

    private fun unavailable() = ClientError(ClientErrorCause.NotSupported, "Kakao sign-in is not available")

    fun isKakaoTalkLoginAvailable(context: Context): Boolean = false

    fun loginWithKakaoTalk(
        context: Context,
        serviceTerms: List<String>? = null,
        callback: (token: OAuthToken?, error: Throwable?) -> Unit,
    ) = callback(null, unavailable())

    fun loginWithKakaoAccount(
        context: Context,
        serviceTerms: List<String>? = null,
        callback: (token: OAuthToken?, error: Throwable?) -> Unit,
    ) = callback(null, unavailable())

    fun me(callback: (user: User?, error: Throwable?) -> Unit) = callback(null, unavailable())

    fun logout(callback: (error: Throwable?) -> Unit) = callback(null)

    /** Checks that the user agreed to the given scopes; answers with the agreed scopes. */
    fun B(scopes: List<String>, callback: (agreedScopes: List<String>?, error: Throwable?) -> Unit) =
        callback(null, unavailable())

    companion object c {
        @JvmStatic
        val instance: UserApiClient by lazy { UserApiClient() }

        @JvmStatic
        fun a(): UserApiClient = instance
    }
}

// Stand-in for the Kakao SDK's sign-in client (not served on Maven Central). It signs one Kakao account in:
// the system property `kakao.user.id` (default: the first account's Kakao id in the backend seed,
// backend/seed.json). No KakaoTalk app is present, so KakaoTalk login stays unavailable; the Kakao account
// login answers with fresh tokens of its own (access token "kakao-<Kakao id>-<random>", which the backend
// stand-in reads the Kakao user from) that expire in the future. `me` answers that account (its profile,
// birth and gender from the seed when the seed knows it), the scope check grants the scopes asked for, and
// logout ends the session. The session is kept in memory only.
package com.kakao.sdk.user

import android.content.Context
import com.google.gson.JsonParser
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.common.model.ClientErrorCause
import com.kakao.sdk.user.model.Account
import com.kakao.sdk.user.model.Gender
import com.kakao.sdk.user.model.Profile
import com.kakao.sdk.user.model.User
import java.util.Date
import java.util.UUID

class UserApiClient private constructor() {

    /** The token of the signed-in session, or null when no one is signed in. */
    @Volatile
    var token: OAuthToken? = null
        private set

    private fun unavailable() = ClientError(ClientErrorCause.NotSupported, "KakaoTalk is not installed")

    private fun notSignedIn() = ClientError(ClientErrorCause.NotSupported, "No Kakao account is signed in")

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
    ) {
        val now = System.currentTimeMillis()
        val id = userId()
        val issued = OAuthToken(
            accessToken = "kakao-$id-${UUID.randomUUID()}",
            accessTokenExpiresAt = Date(now + ACCESS_LIFETIME),
            refreshToken = "kakao-refresh-$id-${UUID.randomUUID()}",
            refreshTokenExpiresAt = Date(now + REFRESH_LIFETIME),
            scopes = SCOPES,
        )
        token = issued
        callback(issued, null)
    }

    fun me(callback: (user: User?, error: Throwable?) -> Unit) {
        val signedIn = token ?: return callback(null, notSignedIn())
        val id = signedIn.accessToken.split('-')[1]
        val seed = seedAccounts().firstOrNull { it.get("kakaoId")?.asString == id }
        val account = Account(
            profile = Profile(seed?.get("nickname")?.asString ?: "Kakao $id", seed?.get("profileImage")?.asString),
            birthyear = seed?.get("birthyear")?.asString,
            birthday = seed?.get("birthday")?.asString,
            gender = seed?.get("gender")?.asString?.let { Gender.valueOf(it) },
        )
        callback(User(id.toLong(), account), null)
    }

    fun logout(callback: (error: Throwable?) -> Unit) {
        token = null
        callback(null)
    }

    /** Checks that the user agreed to the given scopes; answers with the agreed scopes. */
    fun B(scopes: List<String>, callback: (agreedScopes: List<String>?, error: Throwable?) -> Unit) =
        if (token == null) callback(null, notSignedIn()) else callback(scopes, null)

    companion object c {
        private const val ACCESS_LIFETIME = 12 * 60 * 60 * 1000L
        private const val REFRESH_LIFETIME = 60 * 24 * 60 * 60 * 1000L

        /** The scopes an account login consents to: profile, birth, gender, friends and messages. */
        private val SCOPES = listOf("profile_nickname", "profile_image", "birthyear", "birthday", "gender", "friends", "talk_message")

        @JvmStatic
        val instance: UserApiClient by lazy { UserApiClient() }

        @JvmStatic
        fun a(): UserApiClient = instance

        private fun seedAccounts() = UserApiClient::class.java.classLoader!!.getResourceAsStream("backend/seed.json")!!
            .reader().use { JsonParser.parseReader(it) }.asJsonObject.getAsJsonArray("accounts").map { it.asJsonObject }

        /** The Kakao id of the account this stand-in signs in. */
        private fun userId(): String =
            System.getProperty("kakao.user.id")?.takeIf { it.isNotBlank() } ?: seedAccounts().first().get("kakaoId").asString
    }
}

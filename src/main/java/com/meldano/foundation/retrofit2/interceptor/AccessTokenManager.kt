/*
 * Handles 401 responses for OkHttp interceptors in one of two ways: it refreshes the stored tokens
 * and retries the request, or it forces a logged-out app restart. handleUnauthorizedError is the
 * entry point; it picks a branch from the Upgrade header or from the server's error code. The
 * expired-token branch runs through handleAccessTokenExpired, which makes concurrent refreshes
 * wait their turn behind a fair lock. Tokens and expiry live in SharedPreferences under authToken,
 * refreshToken and expiredIn; refreshToken reads them, parseAndSaveTokens writes them, and
 * putAuthTokenToHeader copies the access token onto the retried request. A shared
 * RefreshTokenState lets requests queued behind a refresh retry without refreshing again.
 */
package com.meldano.foundation.retrofit2.interceptor

import android.content.SharedPreferences

import androidx.core.content.edit

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
import com.meldano.foundation.retrofit2.response.ErrorDto
import com.meldano.foundation.retrofit2.BackendHost
import com.meldano.foundation.retrofit2.usecase.RequestRestartAppUseCase
import com.meldano.foundation.retrofit2.usecase.UserAgentUseCase

import java.io.IOException
import java.net.URI
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.concurrent.locks.ReentrantLock

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.concurrent.withLock

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import org.json.JSONObject

import timber.log.Timber

@Singleton
class AccessTokenManager @Inject constructor(
    private val restartAppUseCase: RequestRestartAppUseCase,
    private val userAgentUseCase: UserAgentUseCase,
    private val sharedPreferences: SharedPreferences
) {
    private val keyAuthHeader = "Authorization"

    companion object {
        /**
         * Held in the companion, so every instance shares one state rather than keeping its own.
         * It moves from IDLE or SUCCESS to REFRESH_REQUIRED, then REFRESHING, then ends at SUCCESS
         * or back at IDLE.
         */
        private var refreshTokenState = RefreshTokenState.IDLE
    }

    /**
     * Returns true only when the reply holds all three new token fields and they have been saved.
     * Missing preferences are sent as empty strings.
     */
    private fun refreshToken(): Boolean {
        val accessToken = sharedPreferences.getString("authToken", "") ?: ""
        val refreshToken = sharedPreferences.getString("refreshToken", "") ?: ""
        val guid = sharedPreferences.getString("androidId", "") ?: ""
        // Only the scheme and host of this URI are used; the path comes from the segments added
        // below.
        val uri = URI.create("https://api.example/")
        val url = HttpUrl.Builder()
            .scheme(uri.scheme)
            .host(uri.host)
            .addPathSegment("auth")
            .addPathSegment("v1")
            .addPathSegment("refresh")
            .build()

        val stringBody = JSONObject().apply {
            put("refresh", refreshToken)
            put("access", accessToken)
            put("appVersionCode", userAgentUseCase.getAppVersionCode())
        }.toString()
        val requestBody = stringBody.toRequestBody("application/json".toMediaType())

        val request = Request.Builder()
            .url(url)
            .post(requestBody)
            .addHeader("guid", guid)
            .addHeader("platform", userAgentUseCase.getPlatform())
            .addHeader("appVersionCode", userAgentUseCase.getAppVersionCode())
            .build()

        // The refresh client has only the backend-host setting, so a 401 from the refresh call cannot re-enter
        // this handler. use closes the response.
        FirebasePerfOkHttpClient.execute(OkHttpClient.Builder().addInterceptor(BackendHost.interceptor).build().newCall(request)).use { response ->
            return parseAndSaveTokens(response)
        }
    }

    /**
     * Tokens are saved before the state becomes SUCCESS. Threads waiting on the lock that see
     * SUCCESS therefore read the new access token in putAuthTokenToHeader.
     */
    private fun parseAndSaveTokens(response: Response): Boolean {
        val (newAccessToken, newRefreshToken, newExpiresIn) = parseRefreshTokenResponse(response)
        val isValid = validateRefreshTokenInfo(newAccessToken, newRefreshToken, newExpiresIn)

        if (isValid) {
            saveAuthToken(newAccessToken, newRefreshToken, newExpiresIn)
            refreshTokenState = RefreshTokenState.SUCCESS
        }

        return isValid
    }

    /**
     * A null body, invalid JSON, a missing tokenInfo object or a missing key (getString throws
     * JSONException) all yield three nulls. validateRefreshTokenInfo then rejects that result.
     */
    private fun parseRefreshTokenResponse(response: Response): Triple<String?, String?, String?> {
        try {
            // string() consumes the body, so it can be read only once.
            val responseBody = response.body?.string()
            if (responseBody != null) {
                val tokenInfo = JSONObject(responseBody).getJSONObject("tokenInfo")

                return Triple(
                    first = tokenInfo.getString("accessToken"),
                    second = tokenInfo.getString("refreshToken"),
                    third = tokenInfo.getString("expiresIn")
                )
            }
        } catch (e: Exception) {
            trackEvent(
                AnalyticsEventType.debug_account_refresh_token_parsing_fail,
                "errorMessage" to e.message.toString()
            )
            Timber.e(e)
        }

        return Triple(null, null, null)
    }

    /**
     * Fair mode grants the lock in arrival order: one thread refreshes while the others queue,
     * then each reads the state the refresh left behind.
     */
    private val reentrantLock = ReentrantLock(true)

    /**
     * Returns a retried response or the original 401. Example: code 401002 refreshes and retries;
     * 401003 logs out and restarts; 401001 or an unlisted code is returned unchanged.
     */
    @Throws(IOException::class)
    fun handleUnauthorizedError(
        chain: Interceptor.Chain,
        response: Response
    ): Response {
        val commonError: ErrorDto? = response.run {
            toCommonError()
        }
        // Delegate to the appropriate handler based on the request type
        return when (response.request.header("Upgrade")) {
            "websocket" -> handleAccessTokenExpired(
                chain,
                requiredCheckingExpired = false
            ) ?: response

            else -> when (AuthError[commonError?.code]) {
                AuthError.ACCESS_TOKEN_IS_EXPIRED -> handleAccessTokenExpired(
                    chain
                ) ?: response

                // Each of these codes ends the session: the app restarts with data cleared, and
                // the original 401 is still returned to the caller.
                AuthError.ILLEGAL_TOKEN_TYPE,
                AuthError.REFRESH_TOKEN_IS_EXPIRED,
                AuthError.SOMEONE_SIGNED_IN,
                AuthError.ILLEGAL_TOKEN_INFO,
                AuthError.ILLEGAL_ACCESS_RELATION_WITH_GUID,
                AuthError.TOKEN_PARSING_FAILED,
                AuthError.UNKNOWN_REFRESH_TOKEN_FAILED,
                AuthError.TOKEN_HAS_REVOKED,
                AuthError.AUTHENTICATE_INFORMATION_IS_EMPTY,
                AuthError.UNKNOWN_TOKEN_EXCEPTION -> {
                    handleTokenError(commonError)
                    response
                }
                AuthError.NO_USER, AuthError.SIGNED_IN_USER_EXIST, AuthError.UNKNOWN_ERROR -> response
            }
        }
    }

    /**
     * Returns null when no retry happened (refresh not needed, failed or threw); the caller then
     * falls back to the original response. Passing false for requiredCheckingExpired refreshes
     * even when the stored expiry is still ahead.
     */
    private fun handleAccessTokenExpired(
        chain: Interceptor.Chain,
        requiredCheckingExpired: Boolean = true
    ): Response? {
        var result: Response? = null
        // A request arriving during a refresh leaves REFRESHING in place. When it gets the lock it
        // sees SUCCESS and only retries, or sees IDLE after a failed refresh and returns
        // null.
        synchronized(this) {
            // This also overwrites an earlier SUCCESS, so a later 401 after a finished refresh
            // starts a new one.
            if (refreshTokenState != RefreshTokenState.REFRESHING) {
                refreshTokenState = RefreshTokenState.REFRESH_REQUIRED
            }
        }
        reentrantLock.withLock {
            try {
                if (refreshTokenState == RefreshTokenState.REFRESH_REQUIRED) {
                    // If checking is required and the stored expiry is still ahead, nothing runs:
                    // result stays null and the state stays REFRESH_REQUIRED.
                    if (isTokenExpired() || !requiredCheckingExpired) {
                        // Set before the network call so that threads entering meanwhile leave the
                        // state alone instead of resetting it to REFRESH_REQUIRED.
                        synchronized(this) { refreshTokenState = RefreshTokenState.REFRESHING }
                        if (refreshToken()) {
                            // If the retry throws IOException it yields null, although the state
                            // is already SUCCESS.
                            result = chain.proceedWithTracking(chain)
                        } else {
                            trackForEventType(
                                AnalyticsEventType.debug_account_logout_by_token_refresh_failed,
                                mapOf(
                                    "url" to chain.request().url.toString(),
                                    "header" to chain.request().headersForTracking()
                                )
                            )
                            // Refresh failed: the user is logged out and the state goes back
                            // to IDLE in the finally block below.
                            restartAppUseCase.requestRestart(cleanUpAppData = true)
                        }
                    }
                } else if (refreshTokenState == RefreshTokenState.SUCCESS) {
                    result = chain.proceedWithTracking(chain)
                }
            } catch (e: IOException) {
                trackTokenRefreshFailed("IOException", e)
            } catch (e: Exception) {
                trackTokenRefreshFailed("Exception", e)
            } finally {
                // Only REFRESHING is reset. After success the state is SUCCESS and waiters retry;
                // after a failed or thrown refresh it is IDLE, so waiters match neither branch and
                // return null.
                if (refreshTokenState == RefreshTokenState.REFRESHING) refreshTokenState = RefreshTokenState.IDLE
            }
        }

        return result
    }

    /**
     * edit from core-ktx applies asynchronously by default, but the in-memory values update at
     * once, so the retry reads the new token.
     */
    private fun saveAuthToken(authToken: String?, refreshToken: String?, expiredIn: String?) {
        sharedPreferences.edit {
            putString("authToken", authToken)
            putString("refreshToken", refreshToken)
            putString("expiredIn", expiredIn)
        }
    }

    private fun handleTokenError(commonError: ErrorDto?) {
        trackEvent(AnalyticsEventType.debug_account_logout_by_server_error)
        restartAppUseCase.requestRestart(
            toastMessage = commonError?.message,
            cleanUpAppData = true,
            keepOnboardingFlag = true
        )
    }

    /**
     * Removing first guarantees the request carries exactly one Authorization header, holding the
     * latest saved token.
     */
    private fun putAuthTokenToHeader(chain: Interceptor.Chain): Request {
        val authToken = sharedPreferences.getString("authToken", "")
            ?: return chain.request()
        val headerAuthorizationValue = "Bearer $authToken"
        return chain.request().newBuilder()
            .removeHeader(keyAuthHeader)
            .addHeader(keyAuthHeader, headerAuthorizationValue)
            .build()
    }

    private fun isTokenExpired(): Boolean {
        val systemDateTime = LocalDateTime.now()
        // A missing expiry counts as expired. An unparseable value makes Instant.parse throw,
        // which handleAccessTokenExpired catches and tracks.
        val expiredIn = sharedPreferences.getString("expiredIn", null) ?: return true
        // Both sides use the system default zone, so the comparison follows the stored instant.
        val tokenExpiredDate: LocalDateTime = LocalDateTime.ofInstant(
            Instant.parse(expiredIn),
            ZoneId.systemDefault(),
        )
        return tokenExpiredDate.isBefore(systemDateTime)
    }

    /**
     * Callers pass the same chain as receiver and argument. An IOException is tracked and turned
     * into null instead of propagating.
     */
    private fun Interceptor.Chain.proceedWithTracking(
        chain: Interceptor.Chain
    ): Response? {
        return try {
            proceed(putAuthTokenToHeader(chain))
        } catch (e: IOException) {
            trackEvent(
                AnalyticsEventType.debug_account_call_origin_api_failed,
                "url" to chain.request().url.toString(),
                "header" to chain.request().headersForTracking(),
                "errorMessage" to e.message.toString(),
                "errorCause" to e.cause.toString(),
                "errorStackTrace" to e.stackTrace.first().toString()
            )
            null
        }
    }

    // ----------------------------------------------
    // Util
    // ----------------------------------------------

    private fun trackEvent(
        eventType: AnalyticsEventType,
        vararg data: Pair<String, String>
    ) {
        trackForEventType(eventType, data.toMap())
    }

    /**
     * Drops Authorization so token values are not sent to analytics.
     */
    private fun Request.headersForTracking(): String {
        return headers.newBuilder()
            .removeAll(keyAuthHeader)
            .build()
            .toString()
    }

    /**
     * Only the first stack frame is recorded.
     */
    private fun trackTokenRefreshFailed(type: String, e: Exception) {
        trackEvent(
            AnalyticsEventType.debug_account_refresh_token_response_is_null,
            "errorType" to type,
            "errorMessage" to e.message.toString(),
            "errorCause" to e.cause.toString(),
            "errorStackTrace" to e.stackTrace.first().toString()
        )
    }

    private fun validateRefreshTokenInfo(
        newAccessToken: String?,
        newRefreshToken: String?,
        newExpiresIn: String?
    ): Boolean {
        // True only when all three values are non-null and contain at least one non-whitespace
        // character.
        return !(newAccessToken.isNullOrBlank()
                || newRefreshToken.isNullOrBlank()
                || newExpiresIn.isNullOrBlank())
    }

    private enum class RefreshTokenState {
        IDLE,               //default
        REFRESH_REQUIRED,
        REFRESHING,
        SUCCESS
    }
}

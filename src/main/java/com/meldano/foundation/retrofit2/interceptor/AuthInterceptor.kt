/*
 * Attaches the stored bearer token to every request and, on a 401, hands the response either to
 * AccessTokenManager or to the local handler, depending on a feature toggle. The local handler
 * reads the error body. For an expired-token code or a websocket upgrade, it refreshes the token
 * under a fair lock, saves the new tokens and replays the request. For a listed set of other auth
 * codes, it requests an app restart and data cleanup. Token state lives only in the
 * SharedPreferences keys "authToken", "refreshToken" and "expiredIn". Refresh and replay failures
 * go to analytics and leave the original 401 as the result.
 */
package com.meldano.foundation.retrofit2.interceptor

import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.meldano.feature_toggle.FeatureToggle
import com.meldano.feature_toggle.FeatureToggleKey
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
import com.meldano.foundation.retrofit2.BackendHost
import com.meldano.foundation.retrofit2.usecase.RequestRestartAppUseCase
import com.meldano.foundation.retrofit2.usecase.UserAgentUseCase
import java.io.IOException
import java.net.URI
import java.util.concurrent.locks.ReentrantLock
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import timber.log.Timber

class AuthInterceptor constructor(
    private val restartAppUseCase: RequestRestartAppUseCase,
    private val accessTokenManager: AccessTokenManager,
    private val userAgentUseCase: UserAgentUseCase,
    private val sharedPreferences: SharedPreferences,
    private val featureToggle: FeatureToggle
) : Interceptor {
    private val keyAuthHeader = "Authorization"
    /**
     * Fair lock: threads that hit a 401 at the same time refresh one after another, in arrival
     * order, rather than in parallel.
     */
    private val reentrantLock = ReentrantLock(true)

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // 토글이 켜져 있으면 AccessTokenManager에서 401 처리
        val isRefactored = featureToggle.getToggle(FeatureToggleKey.RefactoredAuthInterceptorEnabled)
        // The toggle is read before the call, so one request uses one path even if the toggle
        // changes while it is in flight.
        var response = chain.proceed(putAuthTokenToHeader(chain))
        if (response.code == 401) {
            response = if (isRefactored) {
                accessTokenManager.handleUnauthorizedError(chain, response)
            } else {
                handleUnauthorizedError(chain, response)
            }
        } else {
            // Any response other than 401, including other errors, sets this flag.
            restartAppUseCase.isRestartAvailable = true
        }
        return response
    }

    /**
     * Returns either the same 401 response or the replayed response. Error codes outside both
     * branches fall through, and the 401 is returned untouched.
     */
    private fun handleUnauthorizedError(chain: Interceptor.Chain, response: Response): Response {
        var result = response
        val commonError = result.toCommonError()
        // Compares exactly against "websocket" on the request that was actually sent. Such
        // requests refresh even when the error body has no expired-token code.
        val isWebSocketRequest = result.request.header("Upgrade") == "websocket"
        val errorCode = AuthError.get(commonError?.code)
        when {
            // Exceptions thrown inside this branch are caught below, so the method returns
            // normally and result keeps the original 401.
            errorCode == AuthError.ACCESS_TOKEN_IS_EXPIRED || isWebSocketRequest -> {
                try {
                    reentrantLock.lock()
                    // A false result means the refresh response was missing or incomplete. Nothing
                    // was saved, so the old tokens stay in place until the restart clears app
                    // data.
                    if (!refreshToken()) {
                        trackForEventType(
                            eventType = AnalyticsEventType.debug_account_logout_by_token_refresh_failed,
                            properties = mapOf(
                                "url" to chain.request().url.toString(),
                                "header" to chain.request().headers.toString()
                            )
                        )
                        restartAppUseCase.requestRestart(cleanUpAppData = true)
                    } else {
                        try {
                            // Rebuilds the header from SharedPreferences, which saveAuthToken has
                            // just updated. The replay therefore carries the new access token.
                            result = chain.proceed(putAuthTokenToHeader(chain))
                        } catch (e: IOException) {
                            // If the replay fails at the network level, result still holds the
                            // original 401 response.
                            trackForEventType(
                                eventType = AnalyticsEventType.debug_account_call_origin_api_failed,
                                properties = mapOf(
                                    "url" to chain.request().url.toString(),
                                    "header" to chain.request().headers.toString(),
                                    "errorMessage" to e.message.toString(),
                                    "errorCause" to e.cause.toString(),
                                    "errorStackTrace" to e.stackTrace[0].toString()
                                )
                            )
                        }
                    }
                } catch (e: IOException) {
                    // This catches IOExceptions thrown by the refresh call itself, such as a
                    // network failure while the refresh request executes.
                    trackTokenRefreshFailed("IOException", e)
                } catch (e: Exception) {
                    trackTokenRefreshFailed("Exception", e)
                } finally {
                    reentrantLock.unlock()
                }
            }
            // For these codes, no refresh is attempted, and the server message is passed along
            // with the restart request.
            errorCode in listOf(
                AuthError.SOMEONE_SIGNED_IN,
                AuthError.ILLEGAL_TOKEN_TYPE,
                AuthError.UNKNOWN_REFRESH_TOKEN_FAILED,
                AuthError.ILLEGAL_TOKEN_INFO,
                AuthError.REFRESH_TOKEN_IS_EXPIRED,
                AuthError.ILLEGAL_ACCESS_RELATION_WITH_GUID,
                AuthError.TOKEN_PARSING_FAILED,
                AuthError.AUTHENTICATE_INFORMATION_IS_EMPTY,
                AuthError.TOKEN_HAS_REVOKED,
                AuthError.UNKNOWN_TOKEN_EXCEPTION
            ) -> {
                trackForEventType(AnalyticsEventType.debug_account_logout_by_server_error)
                restartAppUseCase.requestRestart(commonError?.message, true, true)
            }
        }
        return result
    }

    private fun trackTokenRefreshFailed(type: String, e: Exception) {
        trackForEventType(
            eventType = AnalyticsEventType.debug_account_refresh_token_response_is_null,
            properties = mutableMapOf(
                "exceptionType" to type,
                "errorMessage" to e.message.toString(),
                "errorCause" to e.cause.toString(),
                "errorStackTrace" to e.stackTrace[0].toString()
            )
        )
    }

    /**
     * The token is read on each call rather than cached, so a refresh made by another thread is
     * picked up on the next request. A blank or missing token leaves the request unchanged.
     */
    private fun putAuthTokenToHeader(chain: Interceptor.Chain): Request {
        val token = sharedPreferences.getString("authToken", "") ?: ""
        return if (token.isBlank()) {
            chain.request()
        } else {
            // Removing before adding ensures exactly one Authorization header, replacing any the
            // caller already set.
            chain.request()
                .newBuilder()
                .removeHeader(keyAuthHeader)
                .addHeader(keyAuthHeader, "Bearer $token")
                .build()
        }
    }

    /**
     * Builds a POST to auth/v1/refresh with the current refresh and access tokens in a JSON body,
     * then executes it synchronously. It returns true and saves the tokens only when all three
     * returned values are non-blank. Network failures propagate as IOException to the caller's
     * catch blocks.
     */
    @Throws(IOException::class)
    private fun refreshToken(): Boolean {
        val accessToken = sharedPreferences.getString("authToken", "") ?: ""
        val refreshToken = sharedPreferences.getString("refreshToken", "") ?: ""
        @Suppress("UNUSED_VARIABLE")
        val expiredIn = sharedPreferences.getString("expiredIn", "") ?: ""
        // The guid header on the refresh call comes from the stored "androidId" value, not from
        // UserAgentUseCase.
        val guid = sharedPreferences.getString("androidId", "") ?: ""

        val apiUrl = URI.create("https://backend.example/")

        // Only the scheme and host of apiUrl are used; its path and port are not copied.
        val requestHttpUrl = HttpUrl.Builder()
            .scheme(apiUrl.scheme)
            .host(apiUrl.host)
            .addPathSegment("auth")
            .addPathSegment("v1")
            .addPathSegment("refresh")
            .build()

        val jsonObject = JSONObject()
        jsonObject.put("refresh", refreshToken)
        jsonObject.put("access", accessToken)
        jsonObject.put("appVersionCode", userAgentUseCase.getAppVersionCode())

        val body: RequestBody =
            jsonObject.toString().toRequestBody("application/json".toMediaType())
        val request = Request.Builder()
            .url(requestHttpUrl)
            .post(body)
            .also {
                it.addHeader("guid", guid)
                it.addHeader("platform", userAgentUseCase.getPlatform())
                it.addHeader("appVersionCode", userAgentUseCase.getAppVersionCode())
            }
            .build()
        // The refresh client has only the backend-host setting, so the refresh call never re-enters this
        // interceptor or the other interceptors shown here.
        val response = FirebasePerfOkHttpClient.execute(OkHttpClient.Builder().addInterceptor(BackendHost.interceptor).build().newCall(request))

        // A body that cannot be parsed becomes three nulls, which validation then rejects.
        val triple = parseRefreshTokenResponse(response)
        val newAccessToken = triple.first
        val newRefreshToken = triple.second
        val newExpiresIn = triple.third

        val isUserLoggedIn = validateRefreshTokenInfo(
            newAccessToken,
            newRefreshToken,
            newExpiresIn,
        )

        if (isUserLoggedIn) {
            saveAuthToken(
                accessToken = newAccessToken,
                refreshToken = newRefreshToken,
                expiresIn = newExpiresIn
            )
        }

        return isUserLoggedIn
    }

    /**
     * Expects a body of the form {"tokenInfo": {"accessToken", "refreshToken", "expiresIn"}}.
     * org.json's getString coerces numbers to text, so "expiresIn": 3600 yields "3600". A missing
     * key throws, which is caught, logged and turned into three nulls.
     */
    private fun parseRefreshTokenResponse(response: Response): Triple<String?, String?, String?> {
        try {
            // string() reads the whole body and closes it, so the refresh response is consumed
            // here.
            val responseBody = response.body?.string()
            if (responseBody != null) {
                val responseJson = JSONObject(responseBody).getJSONObject("tokenInfo")
                return Triple(
                    responseJson.getString("accessToken"),
                    responseJson.getString("refreshToken"),
                    responseJson.getString("expiresIn")
                )
            }
        } catch (e: Exception) {
            trackForEventType(
                eventType = AnalyticsEventType.debug_account_refresh_token_parsing_fail,
                mapOf("errorMessage" to e.message.toString())
            )
            Timber.e(e)
        }

        return Triple(null, null, null)
    }

    private fun validateRefreshTokenInfo(
        newAccessToken: String?,
        newRefreshToken: String?,
        newExpiresIn: String?
    ): Boolean {
        // Non-short-circuit or evaluates all three checks. For example, ("a", "b", "") gives false
        // because one value is blank.
        return !(newAccessToken.isNullOrBlank() or newRefreshToken.isNullOrBlank() or newExpiresIn.isNullOrBlank())
    }

    private fun saveAuthToken(
        accessToken: String?,
        refreshToken: String?,
        expiresIn: String?
    ) {
        // edit {} defaults to apply(). The in-memory values change at once, so the replay that
        // follows sees the new token, while the disk write happens in the background. Note that
        // expiresIn is stored under "expiredIn".
        sharedPreferences.edit {
            putString("authToken", accessToken)
            putString("refreshToken", refreshToken)
            putString("expiredIn", expiresIn)
        }
    }
}

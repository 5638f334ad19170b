/*
 * Fetches an access token by sending the request body to the anonymous login endpoint through the
 * transit manager and reducing the reply to the token string. The public getAppInstanceToken
 * forwards a fixed selector to a suspend dispatch, where the branch for remainder 1 does the work.
 * A transport error is passed through as Failure, while a received response always becomes
 * Success, holding the token or null when the body cannot be read or parsed. An empty body is
 * replaced by a default built at run time before parsing.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.appinstancetokenmanager

import com.fendaria.cgmfoundation.systemstate.Result
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.securenetworking.Endpoint
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.securenetworking.SecureNetworkingResult
import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.networking.RequestSecureTransitManager
import com.fendaria.coresdk.cgmkit.cloudservices.authmanager.AuthResult
import com.fendaria.coresdk.cgmkit.utils.JsonHelper
import app.loader.SeedProvider
import app.loader.TextDecoder

class AppInstanceTokenManager(val transitManager: RequestSecureTransitManager) {
    /**
     * shouldRetryApiCall is handed unchanged to getSecureNetworkingResult; the cast below relies
     * on the dispatch branch returning this Result type.
     */
    suspend fun getAppInstanceToken(
        appInstanceTokenRequest: AppInstanceTokenRequest,
        shouldRetryApiCall: Boolean = false
    ): Result<String?, SecureNetworkingResult.Error> {
        @Suppress("UNCHECKED_CAST")
        return invokeDispatch(
            416489,
            appInstanceTokenRequest,
            shouldRetryApiCall
        ) as Result<String?, SecureNetworkingResult.Error>
    }

    private suspend fun dispatch(i: Int, vararg os: Any?): Any? {
        when (i % (1467996556 xor SeedProvider.value())) {
            1 -> {
                val appInstanceTokenRequest = os[0] as AppInstanceTokenRequest
                val shouldRetryApiCall = os[1] as Boolean
                // Suspends until the transit manager returns either an Error or a SecureResponse;
                // the when below handles both.
                val result = transitManager.getSecureNetworkingResult(
                    Endpoint.AnonymousLogin,
                    appInstanceTokenRequest.getRequestBodyString(),
                    shouldRetryApiCall
                )
                val outcome: Result<AuthResult.AccessTokenResponse?, SecureNetworkingResult.Error> =
                    when (result) {
                        is SecureNetworkingResult.Error -> {
                            Result.Failure(result)
                        }

                        is SecureNetworkingResult.SecureResponse -> run readResponse@{
                            var responseData: String? = null
                            // hasResponseData is true only when the bytes decode to non-empty
                            // text; null bytes decode to null and count as empty.
                            val hasResponseData = try {
                                val decoded = result.responseData?.decodeToString()
                                if (decoded.isNullOrEmpty()) {
                                    false
                                } else {
                                    responseData = result.responseData?.decodeToString()
                                    true
                                }
                            } catch (e: Exception) {
                                // A failure while decoding the bytes is not reported as Failure:
                                // it ends this response as Success with no token.
                                return@readResponse Result.Success(null)
                            }
                            // An empty response falls back to an encoded default body
                            if (!hasResponseData) {
                                val seed = SeedProvider.value()
                                responseData =
                                    TextDecoder.decode(
                                        "",
                                        (seed xor 0x28b2).inv().toShort()
                                    )
                            }

                            // Gson maps the text onto AccessTokenResponse; a parse exception also
                            // yields Success(null), so callers cannot tell an unreadable body from
                            // a missing token.
                            try {
                                val responseJson = responseData
                                Result.Success(
                                    JsonHelper.gsonWithNoAdapters.fromJson(
                                        responseJson,
                                        AuthResult.AccessTokenResponse::class.java
                                    )
                                )
                            } catch (e: Exception) {
                                Result.Success(null)
                            }
                        }
                    }
                // Only the accessToken field survives; a Success whose response has a null
                // accessToken, for example, becomes Success(null).
                val result2: Result<String?, SecureNetworkingResult.Error> =
                    when (outcome) {
                        is Result.Success -> {
                            val accessTokenResponse = outcome.value
                            Result.Success(accessTokenResponse?.accessToken)
                        }

                        is Result.Failure -> {
                            // The transport error from the transit manager is kept unchanged.
                            val error = outcome.reason
                            Result.Failure(error)
                        }
                    }
                return result2
            }

            else -> {
                // Any remainder other than 1 returns null.
                return null
            }
        }
    }

    /**
     * It suspends, so it must be called from a coroutine or another suspend function.
     */
    suspend fun invokeDispatch(i: Int, vararg os: Any?): Any? {
        return dispatch(i, *os)
    }
}

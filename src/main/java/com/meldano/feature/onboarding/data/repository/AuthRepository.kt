/*
 * Sends Kakao-based sign-in and sign-up requests to the server and turns each ApiResponse into a
 * UiState or SignInResult for callers. Both flows send the current push token and app version
 * code, and on success store the returned token info locally; isSignedIn later reads that token
 * back. Sign-in also sorts HTTP error codes into outcomes: the caller may need to sign up first,
 * or an account may already be signed in. After token info is saved, analytics user properties are
 * applied through setAnalyticsUser.
 */
package com.meldano.feature.onboarding.data.repository

import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.feature.onboarding.data.datasource.AuthLocalDataSource
import com.meldano.feature.onboarding.data.datasource.AuthRemoteDataSource
import com.meldano.feature.onboarding.data.dto.KakaoOAuthToken
import com.meldano.feature.onboarding.data.dto.RegisterRequestBody
import com.meldano.feature.onboarding.data.dto.SignInRequestBody
import com.meldano.feature.onboarding.data.dto.SignUpDto
import com.meldano.feature.onboarding.data.dto.TermsDto
import com.meldano.feature.onboarding.data.dto.UserPersonalInfo
import com.meldano.foundation.notification.repository.NotificationRepository
import com.meldano.foundation.retrofit2.interceptor.AuthError
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.foundation.retrofit2.usecase.UserAgentUseCase
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.global.domain.usecase.SetAnalyticsUserPropertyUseCase
import javax.inject.Inject

class AuthRepository @Inject constructor(
    private val localDataSource: AuthLocalDataSource,
    private val remoteDataSource: AuthRemoteDataSource,
    private val notificationRepository: NotificationRepository,
    private val resource: AccessResourceUseCase,
    private val userAgentUseCase: UserAgentUseCase,
    private val analyticsInitializer: SetAnalyticsUserPropertyUseCase
) {
    /**
     * On success the terms data is passed through. A network error gets a localized message with
     * isNetworkError set. Every other failure uses the response's own message, which may be null.
     */
    suspend fun getRequiredTerms(): UiState<TermsDto> {
        val result = remoteDataSource.getRequiredTerms()
        return when (result) {
            is ApiResponse.Success -> UiState.Success(result.data)
            is ApiResponse.Failure.NetworkError -> UiState.Error(resource.string(R.string.network_error), isNetworkError = true)
            else -> UiState.Error(result.getMessageOrNull())
        }
    }

    fun isSignedIn(): Boolean {
        // A null, empty or whitespace-only stored token means signed out, and the token is not
        // checked against the server here.
        return localDataSource.getAuthToken().isNullOrBlank().not()
    }

    suspend fun signInPasta(
        kakaoOauthToken: KakaoOAuthToken,
        existingGuid: String?,
    ): SignInResult {
        // existingGuid is sent as forceLoginKey, the same key that the SignedInUserExist branch
        // reads its guid from in the error detail; null sends an ordinary sign-in.
        val result = remoteDataSource.signInWithKakao(
            SignInRequestBody(
                token = kakaoOauthToken.accessToken,
                forceLoginKey = existingGuid,
                fcmToken = notificationRepository.pushToken,
                appVersionCode = userAgentUseCase.getAppVersionCode()
            )
        )
        when (result) {
            is ApiResponse.Success -> {
                // The token is stored before analytics run, so it stays saved even when
                // setAnalyticsUser then returns Failure.
                localDataSource.saveAuthTokenInfo(result.data.tokenInfo)
                return setAnalyticsUser(enterType = EnterType.SIGN_IN) { SignInResult.Success(null) }
            }

            is ApiResponse.Failure.HttpError -> {
                // Only NO_USER and SIGNED_IN_USER_EXIST get their own outcomes; any other code
                // becomes a plain Failure with the response message.
                when (AuthError.get(result.error?.code)) {
                    AuthError.NO_USER -> {
                        // 로그인 정보 없음
                        localDataSource.saveKakaoAccessToken(kakaoOauthToken.accessToken)
                        // The Kakao access token is saved locally before the caller is told to
                        // sign up.
                        return SignInResult.NeedToSignUp(null)
                    }

                    // guid is the "forceLoginKey" detail entry when it is a String, otherwise an
                    // empty string. The message falls back to the localized server error when the
                    // server gives none.
                    AuthError.SIGNED_IN_USER_EXIST -> {
                        // 이미 로그인 중인 계정이 존재
                        return SignInResult.SignedInUserExist(
                            guid = result.error?.detail?.get("forceLoginKey") as? String ?: "",
                            message = result.error?.message ?: resource.string(R.string.server_error)
                        )
                    }

                    else -> {
                        return SignInResult.Failure(result.getMessageOrNull())
                    }
                }
            }

            else -> {
                return SignInResult.Failure(result.getMessageOrNull())
            }
        }
    }

    /**
     * The request carries the Kakao token plus birth, gender, height, weight and mdlToken. As with
     * sign-in, the returned token info is stored on success.
     */
    suspend fun signUpPasta(kakaoToken: String, userPersonalInfo: UserPersonalInfo): UiState<SignUpDto> {
        val request = RegisterRequestBody(
            fcmToken = notificationRepository.pushToken,
            accessToken = kakaoToken,
            birth = userPersonalInfo.birth,
            gender = userPersonalInfo.gender,
            height = userPersonalInfo.height,
            weight = userPersonalInfo.weight,
            mdlToken = userPersonalInfo.mdlToken,
            appVersionCode = userAgentUseCase.getAppVersionCode()
        )
        val result = remoteDataSource.signUpWithKakao(request)
        when (result) {
            is ApiResponse.Success -> {
                localDataSource.saveAuthTokenInfo(result.data.tokenInfo)
                // The result of setAnalyticsUser is not used here, so UiState.Success is returned
                // even if applying the analytics properties fails.
                setAnalyticsUser(enterType = EnterType.SIGN_UP) { SignInResult.Success(marketingAgreedAt = result.data.marketingAgreedAt) }
                return UiState.Success(result.data)
            }

            is ApiResponse.Failure.NetworkError -> {
                return UiState.Error(resource.string(R.string.network_error), isNetworkError = true)
            }

            else -> {
                return UiState.Error(result.getMessageOrNull())
            }
        }
    }

    // Applies the analytics user properties; on failure a server error result replaces onSuccess's result
    private suspend fun setAnalyticsUser(
        enterType: EnterType,
        onSuccess: () -> SignInResult
    ): SignInResult {
        // This when covers both EnterType values, so it needs no else branch and yields the
        // Boolean from the matching apply call.
        val isSuccess = when (enterType) {
            EnterType.SIGN_IN -> {
                analyticsInitializer.applyForSignIn()
            }

            EnterType.SIGN_UP -> {
                analyticsInitializer.applyForSignUp()
            }
        }
        return if (isSuccess) {
            // onSuccess runs only after the apply call has succeeded.
            onSuccess()
        } else {
            SignInResult.Failure(resource.string(R.string.server_error))
        }
    }
}

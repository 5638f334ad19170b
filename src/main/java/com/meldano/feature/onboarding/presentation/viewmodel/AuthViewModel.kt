/*
 * Drives Kakao login and account registration for onboarding. login picks the KakaoTalk or
 * Kakao-account flow and fetches the required service terms first, and a returned Kakao token goes
 * to signInWithKakao, which asks the repository to sign in to the server. Each repository outcome
 * becomes state for the screen: signInState holds progress and result, signedInUserExist or
 * needToSignUp hold accounts that must be resolved first, and toastMessage carries errors.
 * signUpPasta registers a user with the Kakao token held by the local data source and records the
 * marketing consent time. showProgressDialog is shared by these paths and is raised and lowered
 * around each request.
 */
package com.meldano.feature.onboarding.presentation.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.wearable.PutDataRequest
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.common.model.AuthError
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.common.model.ClientErrorCause
import com.kakao.sdk.user.UserApiClient
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.feature.onboarding.data.datasource.AuthLocalDataSource
import com.meldano.feature.onboarding.data.dto.KakaoOAuthToken
import com.meldano.feature.onboarding.data.dto.UserPersonalInfo
import com.meldano.feature.onboarding.data.repository.AuthRepository
import com.meldano.feature.onboarding.data.repository.SignInResult
import com.meldano.feature.onboarding.presentation.viewmodel.LoginType.KAKAOACCOUNT
import com.meldano.feature.onboarding.presentation.viewmodel.LoginType.KAKAOTALK
import com.meldano.foundation.analytics.AnalyticsEventType.debug_watch_put_data_failure
import com.meldano.foundation.analytics.trackForEventType
import com.meldano.foundation.retrofit2.usecase.RequestRestartAppUseCase
import com.meldano.foundation.wearable.WearableDataClient
import com.meldano.foundation.wearable.WearableDataPath.CHECK_IS_LOGGED_IN_PATH
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.global.domain.usecase.FormatTimeUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.tasks.await
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import timber.log.Timber
import java.time.LocalDateTime
import javax.inject.Inject

@HiltViewModel
class AuthViewModel @Inject constructor(
    private val timeFormatter: FormatTimeUseCase,
    private val authRepository: AuthRepository,
    private val resource: AccessResourceUseCase,
    private val localDataSource: AuthLocalDataSource,
    private val restartAppUseCase: RequestRestartAppUseCase,
    @ApplicationContext context: Context,
) : ViewModel() {
    /**
     * Set only by a successful signUpPasta, from the server's marketingAgreedAt; null before that.
     */
    var marketingAgreeTime: LocalDateTime? = null
        private set

    fun formatMarketingAgreedDateString(time: LocalDateTime, formatString: String) =
        timeFormatter.formatLocalDateTime(time, formatString)

    /**
     * Created on first use; only a successful signInWithKakao uses it.
     */
    private val dataClient by lazy { WearableDataClient.create(context) }

    /**
     * Starts Idle; signInWithKakao moves it to Loading, then to Success or Error, or back to Idle
     * when the user must resolve an existing account or sign up.
     */
    private val _signInState = MutableStateFlow<UiState<SignInResult.Success>>(UiState.Idle)
    val signInState = _signInState.asStateFlow()

    private val _showProgressDialog = MutableStateFlow(false)
    val showProgressDialog = _showProgressDialog.asStateFlow()

    /**
     * No replay and no buffer, so a message emitted while nothing collects is dropped and later
     * collectors never see it; needToSignUp and isSuccessSignUp behave the same way.
     */
    private val _toastMessage: MutableSharedFlow<String> = MutableSharedFlow()
    val toastMessage = _toastMessage.asSharedFlow()

    /**
     * Holds the Kakao token, guid and message of an already registered account until resetState
     * clears it; the token is kept so it can be passed back to signInWithKakao with that guid as
     * existingGuid.
     */
    private val _signedInUserExist =
        MutableStateFlow<Triple<OAuthToken, String, String>?>(null)
    val signedInUserExist = _signedInUserExist.asStateFlow()

    private val _needToSignUp: MutableSharedFlow<Boolean> = MutableSharedFlow()
    val needToSignUp = _needToSignUp.asSharedFlow()

    private val _isSuccessSignUp: MutableSharedFlow<Boolean> = MutableSharedFlow()
    val isSuccessSignUp = _isSuccessSignUp.asSharedFlow()

    /**
     * 카카오 계정으로 로그인
     *
     * 카카오톡으로 로그인 또는 카카오계정으로 로그인 방식으로 로그인 하여 사용자 토큰 확인
     *
     * @param context 현재 어플리케이션의 context, 카카오 SDK에서 사용자 확인
     */
    private fun kakaoLogin(
        context: Context,
        type: LoginType,
        requestLoginWithKakaoAccount: () -> Unit = {},
    ) {
        // One callback serves every SDK login call: an error or a missing token ends in a toast, a
        // silent stop on cancel or a fallback, while a token goes straight to signInWithKakao.
        val handleLoginResult: (OAuthToken?, Throwable?) -> Unit = handleLoginResult@{ token, error ->
            if (error != null || token == null) {
                try {
                    // 로그인 필요
                    val it = (error as AuthError)
                    // Status 302 runs the fallback given by login, which for KAKAOTALK restarts
                    // the flow with the Kakao account; other AuthErrors show their own message or
                    // the server error string.
                    if (it.statusCode == 302) {
                        requestLoginWithKakaoAccount()
                    }
                    else {
                        setToastMessage(
                            it.localizedMessage ?: resource.string(R.string.server_error)
                        )
                    }
                } catch (e: ClassCastException) {
                    // Reached when the error is not an AuthError. A user cancel hides the dialog
                    // and returns early; other client errors show their message, or the
                    // unknown-error string if there is none.
                    if ((error as? ClientError)?.reason == ClientErrorCause.Cancelled) {
                        // 사용자가 명시적으로 로그인 취소
                        _showProgressDialog.value = false
                        return@handleLoginResult
                    } else {
                        setToastMessage(
                            (error as? ClientError)?.localizedMessage ?: resource.string(R.string.unknown_error_toast)
                        )
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                }
            } else if (token != null) {
                signInWithKakao(token, null)
            }
            // Hides the dialog after every outcome except cancel, which already hid it and
            // returned.
            _showProgressDialog.value = false
        }
        // Ends any existing Kakao session before a new attempt; the empty callback ignores its
        // result.
        UserApiClient.instance.logout { }
        _showProgressDialog.value = true
        viewModelScope.launch(Dispatchers.IO) {
            // Terms are fetched before any login call and passed to the SDK as serviceTerms; if
            // the fetch fails, its message is shown and no login starts.
            when (val uiState = authRepository.getRequiredTerms()) {
                is UiState.Success -> {
                    val terms = uiState.data.terms
                    when (type) {
                        KAKAOTALK -> {
                            // Without KakaoTalk login available on the device, the KAKAOTALK type
                            // falls back to Kakao-account login at once.
                            if (UserApiClient.instance.isKakaoTalkLoginAvailable(context)) {
                                // 카카오톡으로 로그인
                                UserApiClient.instance.loginWithKakaoTalk(
                                    context = context,
                                    serviceTerms = terms,
                                    callback = handleLoginResult
                                )
                            } else {
                                // 카카오계정으로 로그인
                                UserApiClient.instance.loginWithKakaoAccount(
                                    context = context,
                                    serviceTerms = terms,
                                    callback = handleLoginResult
                                )
                            }
                        }

                        KAKAOACCOUNT -> {
                            // 카카오계정으로 로그인
                            UserApiClient.instance.loginWithKakaoAccount(
                                context,
                                serviceTerms = terms,
                                callback = handleLoginResult
                            )
                        }

                        else -> {}
                    }
                }

                is UiState.Error -> {
                    uiState.message?.let { _toastMessage.emit(it) }
                    _showProgressDialog.value = false
                }

                else -> {}
            }
        }
    }

    /**
     * Null messages are ignored. Each message gets its own coroutine because callers such as the
     * SDK callback are not suspending.
     */
    private fun setToastMessage(message: String?) {
        message?.let {
            viewModelScope.launch(Dispatchers.Default) {
                _toastMessage.emit(it)
            }
        }
    }

    /**
     * For KAKAOTALK the fallback calls login again with KAKAOACCOUNT, so a 302 reply re-runs the
     * whole flow: logout, terms fetch, then account login.
     */
    fun login(context: Context, type: LoginType) {
        when (type) {
            KAKAOTALK -> kakaoLogin(
                context = context,
                type = KAKAOTALK,
                requestLoginWithKakaoAccount = { login(context, KAKAOACCOUNT) }
            )
            KAKAOACCOUNT -> kakaoLogin(context, KAKAOACCOUNT)
            else -> {}
        }
    }

    /**
     * A StateFlow ignores a value equal to its current one, so clearing it lets an identical later
     * result be observed again.
     */
    fun resetState() {
        _signedInUserExist.value = null
    }

    /**
     * 카카오 로그인 이후 파스타 서버와 토큰 인증
     *
     * @param kakaoToken 카카오 토큰
     */
    fun signInWithKakao(
        kakaoToken: OAuthToken,
        existingGuid: String?
    ) = viewModelScope.launch(Dispatchers.IO) {
        _signInState.emit(UiState.Loading)
        val newUiState =
            authRepository.signInPasta(kakaoToken.toKakaoOAuthToken(), existingGuid)
        when (newUiState) {
            is SignInResult.Success -> {
                _signInState.emit(UiState.Success(newUiState))
                // If no wearable client exists, sign-in still counts as successful and the watch
                // step is skipped.
                val client = dataClient ?: return@launch
                // Old data items are cleared before the logged-in flag, a JSON-encoded true, is
                // sent as an urgent item at CHECK_IS_LOGGED_IN_PATH.
                client.clearAllData()
                val request = PutDataRequest.create(CHECK_IS_LOGGED_IN_PATH.path)
                    .setData(Json.encodeToString(serializer(), true).toByteArray())
                    .setUrgent()
                // A failed write leaves signInState at Success; it is only recorded as an
                // analytics event with the exception text as reason.
                runCatching {
                    client.dataClient.putDataItem(request).await()
                }.onFailure {
                    trackForEventType(debug_watch_put_data_failure, mapOf("reason" to it.toString()))
                }
            }
            // 이미 가입한 계정 인 경우
            is SignInResult.SignedInUserExist -> {
                // Idle takes the screen out of loading; the account details are then published on
                // the main dispatcher.
                _signInState.emit(UiState.Idle)
                withContext(Dispatchers.Main) {
                    _signedInUserExist.emit(Triple(kakaoToken, newUiState.guid, newUiState.message))
                }
            }

            is SignInResult.NeedToSignUp -> {
                _signInState.emit(UiState.Idle)
                // Idle first, then a one-shot event that is lost if nothing collects needToSignUp
                // at that moment.
                _needToSignUp.emit(true)
            }

            is SignInResult.Failure -> _signInState.emit(UiState.Error(newUiState.message))
            else -> {}
        }
    }

    /**
     * 카카오 계정 인증이 완료된 상태에서 사용자 정보를 등록하기위한 함수
     *
     * @param userPersonalInfo 사용자의 기본정보
     */
    fun signUpPasta(userPersonalInfo: UserPersonalInfo) = viewModelScope.launch(Dispatchers.IO) {
        // 사용자 토큰이 없는경우
        val kakaoToken = localDataSource.getKakaoAccessToken() ?: run {
            // Without a stored Kakao token, sign-up cannot proceed: the app restarts with its data
            // cleaned up, and the progress dialog is never shown.
            restartAppUseCase.requestRestart(cleanUpAppData = true)
            return@launch
        }

        _showProgressDialog.value = true
        when (val result = authRepository.signUpPasta(kakaoToken, userPersonalInfo)) {
            is UiState.Success -> {
                // Stored before isSuccessSignUp is emitted, so a collector reacting to that event
                // already sees the consent time.
                this@AuthViewModel.marketingAgreeTime = result.data.marketingAgreedAt
                _isSuccessSignUp.emit(true)
            }

            is UiState.Error -> {
                setToastMessage(result.message)
            }

            else -> Unit
        }
        // Hidden after success, error or any other result.
        _showProgressDialog.value = false
    }
}

/**
 * Copies the SDK token field by field, including both expiry times, the id token and scopes, into
 * the app's KakaoOAuthToken, which signInWithKakao sends to the repository.
 */
fun OAuthToken.toKakaoOAuthToken(): KakaoOAuthToken {
    return KakaoOAuthToken(
        accessToken,
        accessTokenExpiresAt,

        refreshToken,
        refreshTokenExpiresAt,

        idToken,
        scopes
    )
}

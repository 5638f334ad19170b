/*
 * Backs the community screen by holding the web view's pending media permission request as a state
 * flow. It also passes through auth tokens, app version and instance id from injected use cases. A
 * setter replaces the held request, with null clearing it. restartApp logs an analytics event and
 * then asks for an app restart with a toast message.
 */
package com.meldano.feature.community.presentation.screen

import android.webkit.PermissionRequest

import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.foundation.retrofit2.usecase.RequestRestartAppUseCase
import com.meldano.foundation.retrofit2.usecase.UserAgentUseCase
import com.meldano.global.domain.usecase.AuthUseCase

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import androidx.lifecycle.ViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class CommunityViewModel @Inject constructor(
    private val authUseCase: AuthUseCase,
    private val userAgentUseCase: UserAgentUseCase,
    private val restartAppUseCase: RequestRestartAppUseCase,
) : ViewModel() {

    private val _webViewPermissionRequest: MutableStateFlow<PermissionRequest?> =
        MutableStateFlow(null)
    val mediaPermissionRequest: StateFlow<PermissionRequest?> = _webViewPermissionRequest.asStateFlow()

    fun updateWebViewMediaPermissionRequest(request: PermissionRequest?) {
        // Replaces the held request outright; this method neither grants nor denies it.
        _webViewPermissionRequest.update { request }
    }

    /**
     * Reads the use case's current value on every call instead of caching it.
     */
    fun getToken(): String? = authUseCase.token

    fun getRefreshToken(): String? = authUseCase.refreshToken

    fun getAppVersionCode(): String = userAgentUseCase.getAppVersionCode()

    fun getGuid(): String = userAgentUseCase.getInstanceId()

    fun restartApp(toastMessage: String) {
        AnalyticsEventType.debug_account_logout_by_server_error.trackWithReceiver()
        restartAppUseCase.requestRestart(
            toastMessage, true, true
        )
    }
}

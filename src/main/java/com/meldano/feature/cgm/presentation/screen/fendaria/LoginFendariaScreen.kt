/*
 * Shows a sign-in web page inside the app and reports back when the login finishes. The view model
 * supplies the start URL, the redirect URL and the progress state. A custom web client is given
 * the view model's processAuthentication callback and a local error flag, which tie page events
 * back to this screen. The screen reacts to the view model's loginState, either finishing or
 * reloading the page, and shows a fallback view instead of the WebView once the error flag is set.
 */
package com.meldano.feature.cgm.presentation.screen.fendaria

import android.webkit.CookieManager
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewNavigator
import com.google.accompanist.web.rememberWebViewState
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.common_ui.design_system.model.VCButtonArgs
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.TitleBar
import com.meldano.common_ui.design_system.widget.VCFallback
import com.meldano.feature.cgm.presentation.viewmodel.fendaria.FendariaAuthViewModel

/**
 * Both onBack and onLoginSuccess are left to the caller; this screen only decides when each one
 * fires.
 */
@Composable
fun LoginFendariaScreen(
    onBack: () -> Unit,
    onLoginSuccess: () -> Unit,
    viewModel: FendariaAuthViewModel = hiltViewModel()
) {
    // 화면 열릴 때마다 모든 cookie 삭제 (Android cookie 강제 초기화)
    LaunchedEffect(Unit) {
        clearCookies()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(VCTheme.colors.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The same navigator is shared by the WebView, the title bar and the back handler, so back
        // steps through the page history before leaving the screen.
        val webViewNavigator = rememberWebViewNavigator()

        TitleBar(
            navigationButton = NavigationButton.Back,
            onNavigationClick = {
                if (webViewNavigator.canGoBack) {
                    webViewNavigator.navigateBack()
                } else {
                    onBack()
                }
            }
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(VCTheme.colors.onSurface0),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val loginUrl = viewModel.loginUrl
            // The client can set this flag. Once it is true, the WebView is removed and the
            // fallback is shown, and nothing in this screen sets it back to false.
            val notLoaded = remember {
                mutableStateOf(false)
            }
            val state = rememberWebViewState(url = loginUrl)
            // The client is remembered so recomposition does not rebuild it and drop the links to
            // the view model and the flag.
            val client = remember {
                FendariaWebViewClient(
                    loginRedirectUrl = viewModel.loginRedirectUrl,
                    onLoginRedirected = viewModel::processAuthentication,
                    showProgress = viewModel.showProgress,
                    isError = notLoaded
                )
            }
            val loginState by viewModel.loginState.collectAsStateWithLifecycle()

            // Each LaunchedEffect(Unit) runs once when its branch enters composition. It runs
            // again only if loginState leaves that branch and comes back.
            when (loginState) {
                is UiState.Success -> {
                    LaunchedEffect(Unit) {
                        onLoginSuccess()
                    }
                }
                is UiState.Error -> {
                    LaunchedEffect(Unit) {
                        // After an error, the login URL is loaded again through the navigator so
                        // the user can retry.
                        webViewNavigator.loadUrl(loginUrl)
                    }
                }
                else -> {}
            }

            if (viewModel.showProgress.value) {
                // An empty dialog with a no-op dismiss handler blocks touches while showProgress
                // is true.
                Dialog(
                    onDismissRequest = {},
                    content = {
                    }
                )
            }

            if (notLoaded.value.not()) {
                WebView(
                    state = state,
                    modifier = Modifier.fillMaxSize(),
                    captureBackPresses = true,
                    navigator = webViewNavigator,
                    onCreated = { webView ->
                        webView.settings.javaScriptEnabled = true
                    },
                    client = client
                )
            } else {
                VCFallback(
                    message = stringResource(R.string.unknown_error),
                    buttons = listOf(
                        VCButtonArgs(
                            text = stringResource(R.string.go_back),
                            style = ButtonStyle.Outline,
                            size = ButtonSize.Small
                        ) {
                            onBack()
                        },
                    )
                )
            }

            // This handler mirrors the title bar's back button for the system back gesture.
            BackHandler(enabled = true) {
                if (webViewNavigator.canGoBack) {
                    webViewNavigator.navigateBack()
                } else {
                    onBack()
                }
            }
        }
    }
}

private fun clearCookies() {
    CookieManager.getInstance().apply {
        // A null callback means the result of the removal is not waited for. flush then asks for
        // the cookie store to be written to persistent storage.
        removeAllCookies(null)
        flush()
    }
}

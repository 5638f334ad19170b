/*
 * Shows a web page inside the app, signed in with auth cookies built from the view model's tokens,
 * or a network-error fallback while networkState emits false. For file uploads, the chrome client
 * hands the page's pending callback to the view model, and the activity-result launcher later
 * answers that stored callback with the picked URI or null. The title bar's back button first
 * steps back through the web history and leaves the screen only when there is none.
 */
package com.meldano.feature.web.presentation.screen

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.accompanist.web.rememberWebViewNavigator
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.model.VCButtonArgs
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.TitleBar
import com.meldano.common_ui.design_system.widget.VCFallback
import com.meldano.common_ui.webview.AuthCookieData
import com.meldano.common_ui.webview.VCWebChromeClient
import com.meldano.common_ui.webview.VCWebView
import com.meldano.common_ui.webview.rememberAppInterface
import com.meldano.feature.web.presentation.model.FileChooserResult
import kotlinx.coroutines.flow.StateFlow

@Composable
fun InAppBrowserScreen(
    url: String?,
    inAppBrowserViewModel: InAppBrowserViewModel = hiltViewModel(),
    networkState: StateFlow<Boolean>,
    popBack: () -> Unit,
) {
    // Both tokens are plain values fixed when the view model was created, so a token refreshed
    // later is not picked up by this screen.
    val token = inAppBrowserViewModel.token
    val refreshToken = inAppBrowserViewModel.refreshToken
    val state = rememberWebViewNavigator()
    val isNetworking by networkState.collectAsStateWithLifecycle()

    val jsHandler = rememberAppInterface(popBack)
    // The callback is collected as state so the launcher's result lambda reads whichever callback
    // the chrome client stored most recently.
    val fileChooserCallback by inAppBrowserViewModel.fileChooserCallback.collectAsStateWithLifecycle()
    val fileChooserLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { activityResult ->
        when (val result = FileChooserResult.parse(activityResult.resultCode, activityResult.data)) {
            is FileChooserResult.File -> fileChooserCallback?.onReceiveValue(arrayOf(result.uri))
            // Answering with null lets the page's pending file chooser finish with no file instead
            // of waiting indefinitely.
            FileChooserResult.Empty -> fileChooserCallback?.onReceiveValue(null)
            else -> {
                // Any other parse result leaves the stored callback unanswered.
                return@rememberLauncherForActivityResult
            }
        }
    }
    // remember keeps a single client across recompositions, so it holds the launcher from the
    // first composition.
    val client = remember {
        VCWebChromeClient(fileChooserLauncher) { callback ->
            inAppBrowserViewModel.updateFileChooserCallback(callback)
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(VCTheme.colors.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // With history, back moves one page back in the web view. Without history, it pops the
        // screen.
        TitleBar(NavigationButton.Back, onNavigationClick = {
            if (state.canGoBack) {
                state.navigateBack()
            } else {
                popBack()
            }
        })
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(VCTheme.colors.background),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // When the flow switches to false, the web view leaves composition and the fallback
            // replaces it.
            if (isNetworking) {
                VCWebView(
                    url = url ?: "https://",
                    modifier = Modifier.fillMaxSize(),
                    authCookieData = AuthCookieData(token = token, refreshToken = refreshToken),
                    onBackClick = { popBack() },
                    appInterface = jsHandler,
                    webChromeClient = client
                )
            } else {
                // The fallback's only button leaves the screen, the same as popBack elsewhere.
                VCFallback(
                    message = stringResource(id = R.string.network_error),
                    buttons = listOf(
                        VCButtonArgs(
                            text = stringResource(id = R.string.go_back),
                            style = ButtonStyle.Outline,
                            size = ButtonSize.Small
                        ) {
                            popBack()
                        }
                    )
                )
            }
        }
    }
}

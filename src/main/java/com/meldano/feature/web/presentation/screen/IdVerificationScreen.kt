/*
 * Shows an ID verification web page under a title bar with a back button. When the network flag is
 * false, it shows an error fallback with a go-back button instead. The network StateFlow decides
 * which branch is composed, and onVerified is passed to the web view unchanged. popBack is the
 * only way off the screen, reached from both the title bar and the fallback.
 */
package com.meldano.feature.web.presentation.screen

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
import com.meldano.common_ui.webview.VCIdVerificationWebView

import kotlinx.coroutines.flow.StateFlow

@Composable
fun IdVerificationScreen(
    networkState: StateFlow<Boolean>,
    onVerified: (String) -> Unit,
    popBack: () -> Unit
) {
    val navigator = rememberWebViewNavigator()
    // Collection runs only while the lifecycle is at least STARTED, and the first frame uses the
    // StateFlow's current value, so the screen never waits for an emission before choosing a
    // branch.
    val isNetworkAvailable by networkState.collectAsStateWithLifecycle()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(VCTheme.colors.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TitleBar(
            navigationButton = NavigationButton.Back,
            // Go back in the web history first; leave the screen only when there is none.
            onNavigationClick = remember(navigator, popBack) {
                {
                    // canGoBack is read when the button is tapped, not during composition, so the
                    // choice reflects the history at the moment of the tap.
                    if (navigator.canGoBack) {
                        navigator.navigateBack()
                    } else {
                        popBack()
                    }
                }
            }
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(VCTheme.colors.background),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Flipping this flag removes one branch from composition, so any state the web view
            // remembers is discarded when the network drops and starts fresh when it returns.
            if (isNetworkAvailable) {
                VCIdVerificationWebView(onVerified)
            } else {
                VCFallback(
                    message = stringResource(R.string.network_error),
                    buttons = listOf(
                        VCButtonArgs(
                            text = stringResource(com.meldano.common_ui.R.string.go_back),
                            style = ButtonStyle.Outline,
                            size = ButtonSize.Small,
                            onClick = remember(popBack) {
                                {
                                    popBack()
                                }
                            }
                        )
                    )
                )
            }
        }
    }
}

/*
 * Shows the notice web page when the caller reports the network as connected, and otherwise a
 * fallback screen with an error message and one back button. The same popBack callback is wired to
 * every way out: the web view's back click, its app interface, the fallback's navigation button
 * and its single button.
 */
package com.meldano.feature.setting.presentation.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.model.VCButtonArgs
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.VCWebViewFallback
import com.meldano.common_ui.webview.rememberAppInterface
import com.meldano.common_ui.webview.VCWebView

@Composable
fun NoticeWebViewScreen(
  isNetworkConnected: Boolean,
  popBack: () -> Unit,
) {
  // Connectivity comes only from this parameter, so the branch switches only when the caller
  // recomposes with a new value.
  if (isNetworkConnected) {
    val appInterface =
      rememberAppInterface(
        popBack = popBack,
      )

    VCWebView(
      url = "https://community.example/notice",
      modifier =
        Modifier
          .fillMaxSize()
          .background(VCTheme.colors.background),
      onBackClick = { popBack() },
      appInterface = appInterface,
    )
  } else {
    // Offline, no page is loaded at all, and the only action offered is going back.
    VCWebViewFallback(
      title = stringResource(R.string.announcement),
      onBack = popBack,
      navigationButton = NavigationButton.Back,
      message = stringResource(R.string.network_error),
      buttons =
        listOf(
          VCButtonArgs(
            text = stringResource(R.string.go_back),
            style = ButtonStyle.Outline,
            size = ButtonSize.Small,
            onClick = popBack,
          ),
        ),
    )
  }
}

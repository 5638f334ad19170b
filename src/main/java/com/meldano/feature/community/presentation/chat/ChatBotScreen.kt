/*
 * Shows the chatbot as a full-screen web page on the theme's surface colour. Loading, connectivity
 * handling and the back and deep-link callbacks are all passed on to CommunityWebView.
 */
package com.meldano.feature.community.presentation.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.meldano.common_ui.R as SharedR
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.feature.community.presentation.screen.webview.CommunityWebView

@Composable
fun ChatBotScreen(
    url: String,
    isNetworkConnected: Boolean,
    popBack: () -> Unit,
    startDeepLinkActivity: (String) -> Unit,
) {
    Column(modifier =
        Modifier
            .fillMaxSize()
            .background(VCTheme.colors.surface),
    ) {
        // The shared chatbot string is passed as fallbackTitle, with isBackOnFallback set to true.
        // weight(1f) gives the web view all the height the Column has left.
        CommunityWebView(
            url = url,
            isNetworkConnected = isNetworkConnected,
            popBack = popBack,
            startDeepLinkActivity = startDeepLinkActivity,
            modifier = Modifier.weight(1f),
            fallbackTitle = stringResource(id = SharedR.string.chatbot),
            isBackOnFallback = true,
        )
    }
}

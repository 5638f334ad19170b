/*
 * Shows a full-screen page on the theme's surface colour that holds only a CommunityWebView. The
 * caller's URL, connectivity flag, back action and deep-link handler pass straight through to it,
 * and the mission string resource serves as its fallback title.
 */
package com.meldano.feature.community.presentation.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.R
import com.meldano.feature.community.presentation.screen.webview.CommunityWebView

@Composable
fun MissionScreen(
    url: String,
    isNetworkConnected: Boolean,
    popBack: () -> Unit,
    startDeepLinkActivity: (String) -> Unit
) {

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxSize()
            .background(color = VCTheme.colors.surface)
    ) {
        // weight(1f) gives the web view all the vertical space left in the Column. Because it is
        // the only child, that is the whole screen.
        CommunityWebView(
            url = url,
            isNetworkConnected = isNetworkConnected,
            popBack = popBack,
            startDeepLinkActivity = startDeepLinkActivity,
            modifier = Modifier.weight(1f),
            fallbackTitle = stringResource(id = R.string.mission),
            isBackOnFallback = true
        )
    }
}

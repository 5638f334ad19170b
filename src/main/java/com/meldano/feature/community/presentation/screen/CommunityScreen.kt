/*
 * Hosts the community web view and hands it a fallback title and callbacks. The title shows only
 * while the loaded page's last path segment matches that of the starting url. The shared
 * selectedPghd value is cleared on entry and again once the web view reports the selection was
 * posted.
 */
package com.meldano.feature.community.presentation.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import com.meldano.common_ui.R
import com.meldano.feature.community.presentation.screen.webview.CommunityWebView

@Composable
fun CommunityScreen(
    url: String,
    isNetworkConnected: Boolean,
    selectedPghd: MutableState<String?>,
    popBack: () -> Unit,
    startDeepLinkActivity: (String) -> Unit,
    navigateToRecordDetail: (String, Long, Long) -> Unit,
    onUrlChange: (String) -> Unit = {},
    startSelectPghdActivity: (String) -> Unit = {},
) {
    // Keyed on Unit, so it runs once when the screen enters composition and drops any selection
    // left from before.
    LaunchedEffect(key1 = Unit) {
        selectedPghd.value = null
    }

    // Unkeyed, so a later url argument does not refresh it; for "a/b/home" it holds "home".
    val lastSegmentOfUrl = remember { (url.split("/").lastOrNull()) }

    val fallBackTitleVisibility = remember {
        mutableStateOf(true)
    }
    val title = stringResource(id = R.string.community).takeIf { fallBackTitleVisibility.value }

    val onUrlChangeCallback = remember(onUrlChange) {
        { updatedUrl: String ->
            fallBackTitleVisibility.value = lastSegmentOfUrl == updatedUrl.split("/").lastOrNull()
            onUrlChange(updatedUrl)
        }
    }

    val clearPghd = remember(selectedPghd) {
        {
            selectedPghd.value = null
        }
    }

    CommunityWebView(
        url = url,
        isNetworkConnected = isNetworkConnected,
        popBack = popBack,
        startDeepLinkActivity = startDeepLinkActivity,
        fallbackTitle = title,
        selectPghdStr = selectedPghd.value,
        onUrlChange = onUrlChangeCallback,
        startSelectPghdActivity = startSelectPghdActivity,
        onPghdSelectPosted = clearPghd,
        navigateToRecord = navigateToRecordDetail
    )
}

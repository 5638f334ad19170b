/*
 * Builds a full-size AnimatedToolbarLazyColumn with a remembered scroll state, a title from a
 * string resource and a navigation callback derived from the incoming padding.
 */
package com.meldano.feature.onboarding.presentation.screen

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.AnimatedToolbarLazyColumn

internal val InsertUserInfoScreenLambda8: @Composable (Dp) -> Unit = { selectionBarPadding ->
    val modifier = Modifier.fillMaxSize()
    val listState = rememberLazyListState()
    val title = stringResource(R.string.default_user_data_setting_title)
    val onBackPressed = remember(selectionBarPadding) {
        UserDataSettingCallback(selectionBarPadding)
    }

    AnimatedToolbarLazyColumn(
        modifier = modifier,
        listState = listState,
        title = title,
        onNavigationClick = onBackPressed,
    )
}

/*
 * Shows the shared server-error layout with the not_kakao_talk_user string as its message, under a
 * transparent title bar.
 */
package com.meldano.feature.friend.presentation.screen.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.ServerError
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.TitleBar

@Composable
fun NotKakaoTalkUserScreen(
    popUp: () -> Unit
) {
    ServerError(
        titleBar = {
            TitleBar(
                navigationButton = NavigationButton.Close,
                backgroundColor = Color.Transparent,
                onNavigationClick = popUp
            )
        },
        errorMessage = stringResource(R.string.not_kakao_talk_user)
    )
}

/*
 * Renders a test-tools menu as two separate rounded cards in a lazy list under an animated
 * toolbar. Each card holds one menu item whose click calls one of the navigation callbacks passed
 * in, and the back button calls popBack. The screen keeps no state of its own beyond the
 * remembered list scroll position, so all navigation is left to the caller.
 */
package com.meldano.feature.setting.presentation.screen.test

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.AnimatedToolbarLazyColumn
import com.meldano.common_ui.composable.MenuItem
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.NavigationButton

@Composable
fun TestScreen(
    popBack: () -> Unit,
    navigateToCgmSimulator: () -> Unit,
    navigateToAlbemexBgmTest: () -> Unit
) {
    // Background is drawn before clip, so the fill carries its own 20dp rounded shape, and clip
    // then trims the card's children to the same corners. Both cards share this modifier so they
    // look alike.
    val cardModifier = Modifier
        .padding(horizontal = 16.dp)
        .background(
            color = VCTheme.colors.surface99,
            shape = RoundedCornerShape(20.dp)
        )
        .clip(RoundedCornerShape(20.dp))

    // The scroll state is remembered here, so the scroll position survives recomposition of this
    // screen.
    AnimatedToolbarLazyColumn(
        modifier = Modifier.fillMaxSize(),
        navigationButton = NavigationButton.Back,
        onNavigationClick = popBack,
        title = stringResource(R.string.test),
        listState = rememberLazyListState()
    ) {
        item {
            // The spacer sits outside the card and above it, giving a 12dp gap before each card,
            // the first included.
            Spacer(Modifier.height(12.dp))
            Column(
                modifier = cardModifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                MenuItem(
                    title = stringResource(R.string.cgm_smiulator_title),
                    onClick = navigateToCgmSimulator
                )
            }
        }

        item {
            Spacer(Modifier.height(12.dp))
            Column(
                modifier = cardModifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // This card repeats the first one and differs only in its title and callback.
                MenuItem(
                    title = stringResource(R.string.albemex_bgm_test_title),
                    onClick = navigateToAlbemexBgmTest
                )
            }
        }
    }
}

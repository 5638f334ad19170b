/*
 * Holds the community tab's two bar icons as composable lambdas, which CommunityDestination
 * exposes as its selected and unselected icons. Both draw the same drawable with the tab label as
 * content description and differ only in tint.
 */
package com.meldano.feature.community.presentation.navigation

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme

internal object ComposableSingletonsCommunityDestinationKt {
    // ============= 커뮤니티 =============
    val lambda_1: @Composable() () -> Unit = @Composable {
        // The onSurface0 tint marks the selected state, and reusing the tab label lets
        // accessibility services read the same text the bar shows.
        Icon(
            painter = painterResource(id = R.drawable.ic_24_community),
            contentDescription = stringResource(id = CommunityDestination.iconTextId),
            tint = VCTheme.colors.onSurface0
        )
    }

    val lambda_2: @Composable() () -> Unit = @Composable {
        // The onSurface60 tint is used when the tab is not selected.
        Icon(
            painter = painterResource(id = R.drawable.ic_24_community),
            contentDescription = stringResource(id = CommunityDestination.iconTextId),
            tint = VCTheme.colors.onSurface60
        )
    }

}

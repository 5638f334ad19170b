/*
 * Holds the composable pieces of the meter selection screen as lambdas stored on an object. The
 * subtitle headers are LazyItemScope extensions, so they can be passed straight to item(content =
 * ...). previewContent assembles a full screen: a toolbar list titled with the selection title,
 * the preview header as the first row, then one row per SmartBgmType.
 */
package com.meldano.feature.smartbgm.presentation.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.AnimatedToolbarLazyColumn
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.feature.smartbgm.presentation.composable.SmartBgmItem
import com.meldano.shared_feature.health_device.ui.model.SmartBgmType

internal object SelectSmartBgmScreenComposables {
    /**
     * Puts 4dp above and 24dp below the subtitle, indented 16dp on both sides, in the muted
     * onSurface40 color.
     */
    internal val subtitleHeader: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(4.dp))
        Text(
            text = stringResource(R.string.select_bluetooth_bgm_subtitle),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = VCTheme.colors.onSurface40,
            style = VCTheme.typo.body
        )
        Spacer(Modifier.height(24.dp))
    }

    /**
     * A separate copy with the same layout as subtitleHeader, so editing one leaves the other
     * unchanged.
     */
    internal val previewSubtitleHeader: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(4.dp))
        Text(
            text = stringResource(R.string.select_bluetooth_bgm_subtitle),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = VCTheme.colors.onSurface40,
            style = VCTheme.typo.body
        )
        Spacer(Modifier.height(24.dp))
    }

    // Full screen listing every meter type, with no-op click handlers
    internal val previewContent: @Composable () -> Unit = {
        AnimatedToolbarLazyColumn(
            modifier = Modifier.fillMaxSize(),
            listState = rememberLazyListState(),
            navigationButton = NavigationButton.Back,
            onNavigationClick = {},
            title = stringResource(R.string.select_bluetooth_bgm_title)
        ) {
            item(content = previewSubtitleHeader)
            // Rows follow the declaration order of SmartBgmType entries, one per entry.
            SmartBgmType.entries.forEach { type ->
                item {
                    // isSelected is false for every row, so the preview shows no meter chosen.
                    SmartBgmItem(
                        smartBgmType = type,
                        isSelected = false,
                        onSelect = {}
                    )
                    // The spacer sits inside each item, so the last row also ends with a 10dp gap.
                    Spacer(Modifier.height(10.dp))
                }
            }
        }
    }
}

/*
 * Draws one settings banner as a lazy-list item: the class implements a composable function of
 * LazyItemScope, so an instance can serve directly as item content.
 */
package com.meldano.feature.setting.presentation.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.composable.component.StripBanner
import com.meldano.global.domain.model.BannerUiModel

internal class SettingBannerItem(
    private val banner: BannerUiModel,
    private val handleDeepLink: (String) -> Unit,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // The scope argument goes unused, and the click is handed to a BannerClickAction built
        // from this banner and handleDeepLink.
        StripBanner(
            modifier = Modifier.padding(
                start = 16.dp,
                top = 12.dp,
                end = 16.dp,
                bottom = 0.dp,
            ),
            backgroundColor = banner.backgroundColor,
            imageUrl = banner.imageUrl,
            contentDescription = banner.accessibilityText,
            onClick = BannerClickAction(banner, handleDeepLink),
        )
    }
}

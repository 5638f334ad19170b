/*
 * Renders the carousel banner as one lazy-list item, with a 12 dp spacer above it, and feeds it
 * the view model's carouselBanner data together with a click handler.
 */
package com.meldano.feature.setting.presentation.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.meldano.feature.setting.presentation.composable.CarouselBanner
import com.meldano.feature.setting.presentation.viewmodel.SettingViewModel

internal class CarouselBannerItem(
    private val settingViewModel: SettingViewModel,
    private val handleDeepLink: (String) -> Unit,
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(item: LazyItemScope) {
        Spacer(modifier = Modifier.height(12.dp))
        // Keyed on handleDeepLink, so the same handler instance survives recomposition and is
        // rebuilt only when that lambda changes.
        val onBannerClick = remember(handleDeepLink) { CarouselBannerDeepLinkHandler(handleDeepLink) }
        CarouselBanner(settingViewModel.carouselBanner, onBannerClick)
    }
}

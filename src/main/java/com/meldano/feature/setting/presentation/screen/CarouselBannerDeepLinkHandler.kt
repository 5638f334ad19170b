/*
 * Handles a carousel item tap: a non-null deep link goes to the injected handler, then the item's
 * event is tracked whether or not a link exists.
 */
package com.meldano.feature.setting.presentation.screen

import com.meldano.feature.setting.presentation.model.CarouselBannerItemUiModel
import com.meldano.foundation.analytics.trackWithReceiver

internal class CarouselBannerDeepLinkHandler(
    private val handleDeepLink: (String) -> Unit,
) : (CarouselBannerItemUiModel) -> Unit {
    override fun invoke(item: CarouselBannerItemUiModel) {
        item.deepLink?.let(handleDeepLink)
        item.event.trackWithReceiver()
    }
}

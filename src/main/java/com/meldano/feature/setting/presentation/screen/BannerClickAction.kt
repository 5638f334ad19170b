/*
 * Handles a click on one banner by forwarding its deep link, when present, to the injected handler
 * and then sending a banner_click analytics event.
 */
package com.meldano.feature.setting.presentation.screen

import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.global.domain.model.BannerUiModel

internal class BannerClickAction(
    private val banner: BannerUiModel,
    private val handleDeepLink: (String) -> Unit,
) : () -> Unit {

    override fun invoke() {
        banner.deepLink?.let(handleDeepLink)
        // No event is sent when logging is null, but a present deep link has still been handled
        // first.
        banner.logging?.let {
            AnalyticsEventType.banner_click.trackWithReceiver(
                properties = mapOf(
                    "bannerid" to banner.id.toString(),
                    "bannername" to it.event,
                    "bannerplace" to "SETTING_TOP",
                ),
            )
        }
    }
}

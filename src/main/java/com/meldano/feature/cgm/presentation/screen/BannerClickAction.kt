/*
 * Click handler for a promotion banner: it hands the banner's deep link, if present, to the
 * navigation callback, then logs a banner_click event with the banner id, logging event name and
 * fixed placement.
 */
package com.meldano.feature.cgm.presentation.screen

import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.global.domain.model.BannerUiModel

internal class BannerClickAction(
    private val banner: BannerUiModel,
    private val handleDeepLink: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        banner.deepLink?.also(handleDeepLink)
        // Deep link and logging are checked independently, so a banner may navigate, log, do both
        // or do nothing.
        banner.logging?.also { logging ->
            AnalyticsEventType.banner_click.trackWithReceiver(
                mapOf(
                    "bannerid" to banner.id.toString(),
                    "bannername" to logging.event,
                    "bannerplace" to "SELECT_SENSOR_BOTTOM",
                ),
            )
        }
    }
}

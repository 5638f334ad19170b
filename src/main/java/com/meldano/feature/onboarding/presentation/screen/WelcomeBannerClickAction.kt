/*
 * Click handler for the welcome banner: each invoke reads the banner from Compose State and
 * records a banner_click event with the banner id, logging event name and fixed WELCOME_BOTTOM
 * placement.
 */
package com.meldano.feature.onboarding.presentation.screen

import androidx.compose.runtime.State
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
import com.meldano.global.domain.model.BannerUiModel

/**
 * WelcomeMemberRoute 배너 클릭 핸들러. 배너에 로깅 데이터가 있으면
 * 배너 ID/이벤트명/배너 위치로 배너 클릭을 추적한다.
 */
internal class WelcomeBannerClickAction(
    private val banner: State<BannerUiModel?>
) : () -> Unit {
    override fun invoke() {
        // A null banner or missing logging data records nothing.
        banner.value?.logging?.let {
            trackForEventType(
                AnalyticsEventType.banner_click,
                mapOf(
                    "bannerid" to (banner.value?.id).toString(),
                    "bannername" to it.event,
                    "bannerplace" to "WELCOME_BOTTOM"
                )
            )
        }
    }
}

/*
 * One carousel banner, made of a drawable resource icon, a title, a body, an optional deep link
 * and its analytics event.
 */
package com.meldano.feature.setting.presentation.model

import androidx.annotation.DrawableRes
import com.meldano.foundation.analytics.AnalyticsEventType

data class CarouselBannerItemUiModel(
    @DrawableRes val icon: Int,
    val title: String,
    val body: String,
    val deepLink: String?,
    val event: AnalyticsEventType,
)

/*
 * Models the items a content carousel can show as one closed set of immutable data classes, so
 * callers can match on them exhaustively. Every variant but one implements ContentState by
 * overriding title, icon and scheme, which lets shared code read those three fields without
 * knowing the exact variant. The icon type varies by variant: an optional drawable resource id, a
 * String, a required resource id, or Any?.
 */
package com.meldano.global.domain.model

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import com.meldano.global.data.alarm.model.AlarmType
import java.util.Date

/**
 * Because the class is sealed, adding a variant breaks any exhaustive when expression over it
 * until that branch is handled.
 */
sealed class ContentCarouselItem {
    data class SensorErrorState(
        val type: AlarmType? = null,
        override val title: String,
        @DrawableRes override val icon: Int? = null,
        val titleColor: Color? = null,
        override val scheme: String? = null,
    ) : ContentCarouselItem(), ContentState

    /**
     * This is the only variant that does not implement ContentState, so code that works on
     * ContentState items never sees it; it holds only the stableAt Date.
     */
    data class StabilizingBannerState(
        val stableAt: Date,
    ) : ContentCarouselItem()

    data class StabilizationFailedState(
        val type: AlarmType? = null,
        override val title: String,
        @DrawableRes override val icon: Int? = null,
        val titleColor: Color? = null,
        override val scheme: String? = null,
    ) : ContentCarouselItem(), ContentState

    data class DataLossBannerState(
        val type: AlarmType? = null,
        override val title: String,
        @DrawableRes override val icon: Int? = null,
        val titleColor: Color? = null,
        override val scheme: String? = null,
    ) : ContentCarouselItem(), ContentState

    /**
     * Here icon is a String rather than a drawable resource id, so it cannot be passed where an
     * Int resource is expected.
     */
    data class RemoteContentState(
        override val title: String,
        override val icon: String? = null,
        override val scheme: String? = null
    ) : ContentCarouselItem(), ContentState

    data class LocalContentState(
        val type: AlarmType? = null,
        override val title: String,
        @DrawableRes override val icon: Int? = null,
        val titleColor: Color? = null,
        override val scheme: String? = null,
    ) : ContentCarouselItem(), ContentState

    /**
     * The icon is a non-null Int with no default, so every instance must supply a drawable
     * resource.
     */
    data class SmartCapStatusContentState(
        override val title: String,
        @DrawableRes override val icon: Int,
        override val scheme: String? = null,
    ) : ContentCarouselItem(), ContentState

    /**
     * The icon has no default value, so callers must pass it explicitly, even when it is null.
     */
    data class MissingBluetoothPermissionsBanner(
        override val title: String,
        override val icon: Any?,
        override val scheme: String? = null
    ) : ContentCarouselItem(), ContentState

    data class MissingBluetoothLocationPermissionsBanner(
        override val title: String,
        override val icon: Any?,
        override val scheme: String? = null
    ) : ContentCarouselItem(), ContentState

    data class FendariaAuthExpiredBanner(
        override val title: String,
        override val icon: Any?,
        override val scheme: String? = null
    ) : ContentCarouselItem(), ContentState

    data class BluetoothOffBanner(
        override val title: String,
        override val icon: Any?,
        override val scheme: String? = null
    ) : ContentCarouselItem(), ContentState

    data class  BriefIssueBanner(
        override val title: String,
        override val icon: Any?,
        override val scheme: String? = null
    ) : ContentCarouselItem(), ContentState

    data class CalibrationBannerState(
        override val title: String,
        override val icon: Any?,
        override val scheme: String? = null
    ): ContentCarouselItem(), ContentState
}

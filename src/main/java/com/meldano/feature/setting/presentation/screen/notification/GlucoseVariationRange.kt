/*
 * Holds a span in minutes. The `@Composable` getter builds the span's label from a format
 * resource, passing the per-minute text and the minute count.
 */
package com.meldano.feature.setting.presentation.screen.notification

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.meldano.common_ui.R

internal data class GlucoseVariationRange(
    val minutes: Int,
) {
    val string: String
        @Composable
        @JvmName("getString")
        get() = stringResource(
            R.string.notification_setting_glucose_variation_range_item,
            stringResource(R.string.per_minute),
            minutes
        )
}

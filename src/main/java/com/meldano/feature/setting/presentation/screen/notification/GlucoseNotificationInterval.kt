/*
 * Holds a glucose notification interval in minutes and formats it as localized hour or minute
 * text.
 */
package com.meldano.feature.setting.presentation.screen.notification

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.meldano.common_ui.R

data class GlucoseNotificationInterval(val minutes: Int) {
    // Whole hours are shown as hours, anything else as minutes
    @Composable
    fun getString(): String {
        // For example, 120 gives hour_format with 2 and 90 gives minute_format with 90; 0 also
        // counts as whole hours.
        return if (minutes % 60 == 0) {
            stringResource(R.string.hour_format, minutes / 60)
        } else {
            stringResource(R.string.minute_format, minutes)
        }
    }
}

/*
 * Defines two conditions, each carrying a string resource id for its label.
 */
package com.meldano.common_ui.composable

import androidx.annotation.StringRes
import com.meldano.common_ui.R

enum class GlucoseNotificationCondition(@StringRes val stringRes: Int) {
    Above(R.string.above),
    Below(R.string.below)
}

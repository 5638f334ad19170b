/*
 * Lists the meal sort orders, each pairing a type string with a separate log string. It also turns
 * a stored type string back into an entry, and falls back to Latest when nothing matches.
 */
package com.meldano.feature.report.presentation.detail.analysis.meal

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.meldano.common_ui.R

enum class MealSortingType(val type: String, val logValue: String) {
    Latest("startedAt", "latest"),
    HighestGlucose("max", "glucose_higher"),
    HighestGlucoseGap("changeAmount", "changedAmount_bigger"),
    Kcal("kcal", "kcal_higher"),
    RapidlyUp("risingSpeed", "risingspeed_faster"),
    RecoverySlow("recovery", "recovery_slower");

    @Composable
    fun title(): String = when (this) {
        Latest -> stringResource(R.string.report_filter_latest)
        HighestGlucose -> stringResource(R.string.report_filter_highest_glucose)
        HighestGlucoseGap -> stringResource(R.string.report_filter_highest_glucose_gap)
        Kcal -> stringResource(R.string.report_filter_kcal)
        RapidlyUp -> stringResource(R.string.report_filter_rapidly_up)
        RecoverySlow -> stringResource(R.string.report_filter_recovery_slow)
    }

    companion object {
        fun typeToEnum(sortingType: String?): MealSortingType {
            // Only type is compared, never logValue. A null or unknown string yields Latest,
            // including a log value such as "kcal_higher".
            return entries.find {
                it.type == sortingType
            }
                ?: return Latest
        }
    }
}

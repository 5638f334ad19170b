/*
 * Lists the intake units with their display string resources, and maps a displayed label back to
 * its unit.
 */
package com.meldano.feature.lifelog.presentation.model

import android.content.Context

import androidx.annotation.StringRes

import com.meldano.common_ui.R

enum class IntakeUnit(@StringRes val displayText: Int) {
    Gram(R.string.intake_unit_gram),
    MilliLiter(R.string.intake_unit_mililiter),
    Milligram(R.string.intake_unit_miligram),
    Kilogram(R.string.intake_unit_kilogram),
    Liter(R.string.intake_unit_liter);

    companion object {
        /**
         * Matching compares localized strings. A null label, or one from another locale, matches
         * nothing and falls back to Gram.
         */
        fun getIntakeUnitBy(unit: String?, context: Context) : IntakeUnit {
            return IntakeUnit.entries.firstOrNull {
                context.getString(it.displayText) == unit
            } ?: Gram
        }
    }
}

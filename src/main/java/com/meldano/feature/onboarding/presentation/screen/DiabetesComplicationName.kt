/*
 * Composable lookup that gives the display text for a DiabetesComplication: it returns the item's
 * diseaseName unchanged.
 */
package com.meldano.feature.onboarding.presentation.screen

import androidx.compose.runtime.Composable
import com.meldano.feature.onboarding.presentation.model.DiabetesComplication

internal object DiabetesComplicationName {
    @Composable
    operator fun invoke(item: DiabetesComplication): String {
        return item.diseaseName
    }
}

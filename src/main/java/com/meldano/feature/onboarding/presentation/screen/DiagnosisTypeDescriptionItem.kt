/*
 * Draws a lazy-list item holding the introductory description for the diagnosis-type list. The
 * fromOnboarding flag, fixed at construction, picks one of two string resources on every
 * composition. The text uses the theme body typography and a muted surface color, and it sits
 * between a small top gap and a larger bottom gap.
 */
package com.meldano.feature.onboarding.presentation.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme

internal class DiagnosisTypeDescriptionItem(private val fromOnboarding: Boolean) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The 4dp top and 24dp bottom spacers set this item's distance from its neighbours
            // inside the 16dp horizontal padding.
            Spacer(modifier = Modifier.height(4.dp))

            Text(
                text = stringResource(
                    if (fromOnboarding) {
                        R.string.diagnosis_type_setting_description_onboarding
                    } else {
                        R.string.diagnosis_type_setting_description
                    }
                ),
                style = VCTheme.typo.body,
                color = VCTheme.colors.onSurface40
            )

            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

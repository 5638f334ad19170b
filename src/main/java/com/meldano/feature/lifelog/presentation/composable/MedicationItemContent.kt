/*
 * Previews MedicationItem with one MedicationType whose type is DEFAULT_MEDICINE, plus a short
 * label and a product name.
 */
package com.meldano.feature.lifelog.presentation.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.meldano.feature.lifelog.data.dto.MedicationType

@Preview
@Composable
private fun MedicationItemContent() {
    MedicationItem(
        medication = MedicationType(
            type = "DEFAULT_MEDICINE",
            label = "약",
            productName = "타이레놀"
        )
    )
}

/*
 * Previews the diagnosis type picker with one type entry, no selection, its button visible and a
 * target glucose range text shown.
 */
package com.meldano.feature.onboarding.presentation.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF, heightDp = 375, locale = "KO")
@Composable
fun DiagnosisTypePickerWithTargetGlucosePreview() {
    DiagnosisTypePicker(
        types = listOf(""),
        selectedType = null,
        showButton = true,
        targetGlucoseText = "70 ~ 140"
    )
}

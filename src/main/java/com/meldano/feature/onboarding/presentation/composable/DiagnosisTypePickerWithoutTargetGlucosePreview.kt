/*
 * Renders DiagnosisTypePicker in an IDE preview with one empty type, no selection and the buttons
 * shown, so the picker can be checked when there is no target glucose text.
 */
package com.meldano.feature.onboarding.presentation.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF, heightDp = 375, locale = "KO")
@Composable
fun DiagnosisTypePickerWithoutTargetGlucosePreview() {
    // Differs from DiagnosisTypePickerWithTargetGlucosePreview only in passing targetGlucoseText as null.
    DiagnosisTypePicker(
        types = listOf(""),
        selectedType = null,
        showButton = true,
        targetGlucoseText = null
    )
}

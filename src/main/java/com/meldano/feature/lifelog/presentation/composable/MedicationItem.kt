/*
 * Renders one MedicationType as a card that does not respond to taps. The medication's label
 * appears as body text at the top, and its product name appears below it in a read-only
 * MedicationNameTextField whose change and focus callbacks do nothing. A private preview shows a
 * sample item inside the app theme.
 */
package com.meldano.feature.lifelog.presentation.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.composable.OutlinedBoxWithCategory
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.feature.lifelog.data.dto.MedicationType

/**
 * Keeps no state of its own, so what it shows depends only on the medication passed in.
 */
@Composable
fun MedicationItem(medication: MedicationType) {
    // interactive = false and an empty onClick mean tapping the card does nothing.
    OutlinedBoxWithCategory(
        interactive = false,
        onClick = {}
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Adds 24dp above the label. The label fills the card's width with 16dp of horizontal
            // padding.
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = medication.label,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                color = VCTheme.colors.onSurface0,
                style = VCTheme.typo.body
            )
            // Adds 21dp between the label and the field. A null productName is shown as "-"
            // instead of leaving the field empty.
            Spacer(modifier = Modifier.height(21.dp))
            // Read-only display of the product name
            MedicationNameTextField(
                text = medication.productName ?: "-",
                readOnly = true,
                onValueChange = {},
                onFocused = {}
            )
        }
    }
}

/**
 * Used only for the preview, and private, so other files cannot call it.
 */
@Preview
@Composable
private fun MedicationItemPreview() {
    VirtualCareTheme {
        MedicationItem(
            medication = MedicationType(
                type = "Bp",
                label = "BloodPressure",
                productName = "BloodPressure"
            )
        )
    }
}

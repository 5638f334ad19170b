/*
 * Declares a private composable that takes a checked flag and emits nothing.
 */
package com.meldano.feature.lifelog.presentation.composable

import androidx.compose.runtime.Composable

@Composable
private fun MedicationPickerSlot(checked: Boolean) {
    // Empty slot content
}

/*
 * Draws GenderPicker once in a fixed state: true, MALE selected and 0, with empty callbacks, so
 * nothing here updates the selection.
 */
package com.meldano.common_ui.composable.picker

import androidx.compose.runtime.Composable

internal object ComposableSingletonsGenderPicker {
    internal val lambda_1: @Composable () -> Unit = {
        val state = Gender.MALE
        GenderPicker(
            true,
            {

            },
            selectedGender = state,
            0,
            onSelectionChanged = {

            }
        )
    }

}

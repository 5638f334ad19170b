/*
 * Renders the food-shot registration request checkbox as a lazy-list item, 24 dp below the item
 * above it, with its checked state taken from a shared MutableState flag.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.register

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class RequestCheckBoxItem(
    private val horizontalPaddingModifier: Modifier,
    private val isRequestOn: MutableState<Boolean>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        Spacer(Modifier.height(24.dp))

        // The toggle action is remembered once and given the same MutableState whose value sets
        // isChecked.
        FoodShotRegisterRequestCheckBox(
            isChecked = isRequestOn.value,
            onCheckedChange = remember { RequestOnToggleAction(isRequestOn) },
            modifier = horizontalPaddingModifier
        )
    }
}

/*
 * Supplies one lazy-list item that shows a gender picker below a 12.dp spacer, with no bottom
 * space.
 */
package com.meldano.feature.onboarding.presentation.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.composable.picker.Gender
import com.meldano.common_ui.composable.picker.GenderPicker

internal val InsertUserInfoGenderItem: @Composable LazyItemScope.() -> Unit =
    @Composable {
        Spacer(modifier = Modifier.height(12.dp))
        // The selection is fixed at Gender.MALE in this call, so each recomposition passes MALE
        // again whatever the user picked, and the render-finished callback is a no-op.
        GenderPicker(
            visible = true,
            onFinishedRender = GenderPickerRenderIgnored,
            selectedGender = Gender.MALE,
            bottomSpace = 0,
            onSelectionChanged = GenderSelectionIgnored,
        )
    }

/*
 * Supplies one lazy-list item: a 12.dp spacer, then a weight picker fed constant starting values.
 */
package com.meldano.feature.onboarding.presentation.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.composable.picker.WeightPicker

internal val InsertUserInfoWeightItem: @Composable LazyItemScope.() -> Unit =
    @Composable {
        Spacer(modifier = Modifier.height(12.dp))
        // Every recomposition passes 60 and 5 again, and the render and current-weight callbacks
        // are no-ops, so changes are not kept here.
        WeightPicker(
            weightPrime = 60,
            weightInt = 5,
            visible = true,
            onFinishedRender = WeightPickerRenderIgnored,
            onCurrentWeightChanged = CurrentWeightChangeIgnored,
            onWeightIntChanged = WeightIntChangeIgnored,
        )
    }

/*
 * Supplies one lazy-list item: a 12.dp spacer, then a height picker fed constant starting values.
 */
package com.meldano.feature.onboarding.presentation.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.composable.picker.HeightPicker

internal val InsertUserInfoHeightItem: @Composable LazyItemScope.() -> Unit =
    @Composable {
        Spacer(modifier = Modifier.height(12.dp))
        // Both numeric arguments are literals, so every recomposition passes 178 and 5 again, and
        // the render and current-height callbacks are no-ops, so changes are not stored here.
        HeightPicker(
            heightPrime = 178,
            heightInt = 5,
            hideDividers = false,
            onFinishedRender = HeightPickerRenderIgnored,
            onCurrentHeightChanged = CurrentHeightChangeIgnored,
            onHeightIntChanged = HeightIntChangeIgnored,
        )
    }

/*
 * Renders one empty lazy-list slot whose height follows the given gradient height.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.register

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal class GradientSpacerItem(
    private val gradientHeight: Dp
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Adds 48 dp to the gradient height, so a 32 dp gradient gives an 80 dp gap.
        Spacer(Modifier.height(gradientHeight + 48.dp))
    }
}

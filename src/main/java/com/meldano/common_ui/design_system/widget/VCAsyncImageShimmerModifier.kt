/*
 * Adds a background from shimmerBrush to a modifier chain. Because isLoading.value is read during
 * composition, the brush is rebuilt when the load listeners set that state to false.
 */
package com.meldano.common_ui.design_system.widget

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

class VCAsyncImageShimmerModifier(
    private val shimmerAnimationOffset: Float,
    private val isLoading: MutableState<Boolean>
) : @Composable (Modifier) -> Modifier {
    @Composable
    override fun invoke(thisConditional: Modifier) =
        thisConditional.background(brush = shimmerBrush(isLoading.value, shimmerAnimationOffset))
}

/*
 * Pairs a dropdown's expanded flag with whether its change should be delayed, giving four fixed
 * combinations.
 */
package com.meldano.common_ui.composable

enum class AnimatedDropDownState(
    val isExpanded: Boolean,
    val shouldDelay: Boolean,
) {
    EXPAND(
        isExpanded = true,
        shouldDelay = false,
    ),
    EXPAND_WITH_DELAY(
        isExpanded = true,
        shouldDelay = true,
    ),
    COLLAPSE(
        isExpanded = false,
        shouldDelay = false,
    ),
    COLLAPSE_WITH_DELAY(
        isExpanded = false,
        shouldDelay = true,
    ),
    ;

    /**
     * Flips only the expanded flag and keeps the delay flag, so EXPAND_WITH_DELAY becomes
     * COLLAPSE_WITH_DELAY.
     */
    fun reverseState(): AnimatedDropDownState {
        return when (this) {
            EXPAND -> COLLAPSE
            COLLAPSE -> EXPAND
            EXPAND_WITH_DELAY -> COLLAPSE_WITH_DELAY
            COLLAPSE_WITH_DELAY -> EXPAND_WITH_DELAY
        }
    }
}

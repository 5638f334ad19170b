package com.meldano.feature.cgm.presentation.screen.test

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf

/**
 * Creates a new MutableFloatState starting at 0.0f on each call, serving as a fresh state factory.
 */
internal object StabilizationDurationInitializer : () -> MutableFloatState {
    override fun invoke(): MutableFloatState = mutableFloatStateOf(0.0f)
}

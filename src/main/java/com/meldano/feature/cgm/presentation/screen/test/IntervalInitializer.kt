/*
 * Creates a new MutableFloatState starting at 5f on each call, serving as a fresh state factory.
 */
package com.meldano.feature.cgm.presentation.screen.test

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf

internal object IntervalInitializer : () -> MutableFloatState {
    override fun invoke(): MutableFloatState = mutableFloatStateOf(5f)
}

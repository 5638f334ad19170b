/*
 * Creates a new MutableIntState starting at 0 on each call, serving as a fresh state factory.
 */
package com.meldano.feature.cgm.presentation.screen.test

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

internal object ActivateHoursInitializer : () -> MutableIntState {
    override fun invoke(): MutableIntState = mutableIntStateOf(0)
}

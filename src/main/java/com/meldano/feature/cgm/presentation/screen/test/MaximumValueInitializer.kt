/*
 * Creates a new MutableIntState starting at 300 on each call, serving as a fresh state factory.
 */
package com.meldano.feature.cgm.presentation.screen.test

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

internal object MaximumValueInitializer : () -> MutableIntState {
    override fun invoke(): MutableIntState = mutableIntStateOf(300)
}

/*
 * Defines a private factory lambda. Each call creates a new MutableState that starts as true.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.search

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private val InitialEntranceState: () -> MutableState<Boolean> = {
    mutableStateOf(
        value = true
    )
}

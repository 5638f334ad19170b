/*
 * Pairs a tab's string-resource label with an observable badge flag that starts hidden.
 */
package com.meldano.common_ui.composable.model

import androidx.annotation.StringRes
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class TabState(
    @StringRes val tabName: Int,
    val showBadge: MutableState<Boolean> = mutableStateOf(false)
)

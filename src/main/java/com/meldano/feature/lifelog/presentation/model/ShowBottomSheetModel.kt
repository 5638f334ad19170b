/*
 * Pairs a Compose visibility flag for a bottom sheet with a mutable index, defaulting to hidden
 * and -1.
 */
package com.meldano.feature.lifelog.presentation.model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class ShowBottomSheetModel(
    val isShow: MutableState<Boolean> = mutableStateOf(false),
    var index: Int = -1
)

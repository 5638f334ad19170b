/*
 * Creates new Compose state on each call, starting false, for showing the agree-terms bottom
 * sheet.
 */
package com.meldano.feature.cgm.presentation.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ShowAgreeTermsBottomSheetState : () -> MutableState<Boolean> {
  override fun invoke(): MutableState<Boolean> {
    return mutableStateOf(false)
  }
}

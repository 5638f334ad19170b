/*
 * Holds one composable lambda that renders RequestModificationScreen with a default
 * RequestModificationUiState and two empty callbacks that do nothing.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.detail

import androidx.compose.runtime.Composable
import com.meldano.feature.lifelog.presentation.model.RequestModificationUiState

internal object `ComposableSingletons$RequestModificationScreenKt` {
  internal val lambda_1: @Composable () -> Unit = {
    RequestModificationScreen({  }, RequestModificationUiState(), {  })
  }
}

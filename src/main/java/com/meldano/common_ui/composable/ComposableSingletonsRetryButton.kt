/*
 * Keeps one composable lambda showing RetryButton with the retry string and a no-op handler.
 */
package com.meldano.common_ui.composable

import androidx.compose.runtime.Composable
import com.meldano.common_ui.R

internal object ComposableSingletonsRetryButtonKt {
  internal var lambda1: @Composable () -> Unit = {
    RetryButton(
      description = R.string.retry,
      onRetry = {},
    )
  }
}

/*
 * Holds three composable lambdas in mutable properties, each rendering PastaProgressIndicator, two
 * with default arguments and one with a fixed title and loading message.
 */
package com.meldano.common_ui.composable

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsProgressIndicatorKt {
  internal var lambda1: @Composable () -> Unit = {
    PastaProgressIndicator()
  }

  /**
   * The receiver and String argument go unused, so this fits AnimatedContent's content slot for
   * String states.
   */
  internal var lambda2: @Composable AnimatedContentScope.(String) -> Unit = {
    PastaProgressIndicator()
  }

  internal var lambda3: @Composable () -> Unit = {
    PastaProgressIndicator(
      title = "로딩중 입니다.\n잠시만 기다려주세요.",
      loadingMessage = "정상 혈당범위는 정상인 기준 70~140mg/dL을 유지하면 좋습니다."
    )
  }
}

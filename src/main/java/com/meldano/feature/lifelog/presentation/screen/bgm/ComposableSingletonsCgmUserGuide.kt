/*
 * Holds one stored composable lambda that renders CgmUserGuide, passing an empty lambda as
 * onClickCalibrationGuide.
 */
package com.meldano.feature.lifelog.presentation.screen.bgm

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsCgmUserGuideKt {
  internal val lambda_1: @Composable () -> Unit = {
      CgmUserGuide(onClickCalibrationGuide = {
      })
  }
}

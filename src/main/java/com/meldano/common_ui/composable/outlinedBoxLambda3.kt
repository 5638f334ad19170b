/*
 * Wraps the outlinedBoxLambda10 Text in an interactive OutlinedBoxWithCategory whose click does
 * nothing.
 */
package com.meldano.common_ui.composable

import androidx.compose.runtime.Composable

internal val outlinedBoxLambda3: @Composable () -> Unit = {
    OutlinedBoxWithCategory(
      interactive = true,
      onClick = {},
      content = outlinedBoxLambda10,
    )
  }

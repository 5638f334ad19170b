/*
 * Defines a composable lambda whose empty body emits no UI.
 */
package com.meldano.common_ui.composable

import androidx.compose.runtime.Composable

internal val outlinedBoxLambda1: @Composable () -> Unit = {
  }

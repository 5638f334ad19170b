/*
 * Exposes a composable lambda that renders AddRoutineTimeButton with its default arguments.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

import androidx.compose.runtime.Composable

internal val AddRoutineTimeButtonPreviewContent: @Composable () -> Unit = {
    AddRoutineTimeButton()
}

/*
 * Keeps one shared composable lambda for a ColumnScope slot that draws nothing.
 */
package com.meldano.feature.diary.presentation.screen.composable

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsDiaryCgmStatusKt {
    // Empty content slot
    val lambda1: @Composable ColumnScope.() -> Unit = {}
}

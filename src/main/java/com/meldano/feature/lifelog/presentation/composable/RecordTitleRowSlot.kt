/*
 * Declares a private RowScope extension composable with no parameters; its body emits nothing.
 */
package com.meldano.feature.lifelog.presentation.composable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

@Composable
private fun RowScope.RecordTitleRowSlot() {
    // Empty slot content
}

/*
 * Declares another parameterless ColumnScope extension composable that emits no UI.
 */
package com.meldano.feature.lifelog.presentation.composable

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

@Composable
fun ColumnScope.PghdToolBarEndSlot() {
    // Empty slot content
}

/*
 * Declares a ColumnScope extension composable that takes any nullable value and emits nothing.
 */
package com.meldano.feature.lifelog.presentation.composable

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

@Composable
fun ColumnScope.PghdToolBarAnySlot(value: Any?) {
    // Empty slot content
}

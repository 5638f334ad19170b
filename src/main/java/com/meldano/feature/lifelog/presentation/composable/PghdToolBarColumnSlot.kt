/*
 * Declares a parameterless ColumnScope extension composable whose body emits nothing.
 */
package com.meldano.feature.lifelog.presentation.composable

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

@Composable
fun ColumnScope.PghdToolBarColumnSlot() {
    // Empty slot content
}

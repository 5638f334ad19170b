/*
 * Sets a fixed 56 dp height on the modified element, keeping whatever modifiers precede it.
 */
package com.meldano.common_ui.composable

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun Modifier.calendarWeekHeight(): Modifier = this@calendarWeekHeight.height(56.dp)

/*
 * Returns the given modifier rotated by 180 degrees, turning whatever it decorates upside down.
 */
package com.meldano.common_ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate

object DropDownExpandableBoxRotate {

    @Composable
    operator fun invoke(modifier: Modifier): Modifier = modifier.rotate(degrees = 180f)
}

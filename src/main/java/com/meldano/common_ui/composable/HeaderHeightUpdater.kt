/*
 * Stores a measured pixel height into shared Dp state after converting it with toDp and adding 40
 * dp. For example, a 100 px height becomes toDp(100f) plus 40 dp.
 */
package com.meldano.common_ui.composable

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.util.toDp

import kotlin.Unit

internal class HeaderHeightUpdater(
    private val headerHeight: MutableState<Dp>,
) : (IntSize) -> Unit {
    override fun invoke(size: IntSize) {
        headerHeight.value = size.height.toFloat().toDp() + 40.dp
    }
}

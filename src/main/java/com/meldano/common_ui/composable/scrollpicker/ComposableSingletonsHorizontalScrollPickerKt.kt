/*
 * Stores one composable lambda, returned by an internal getter. It builds HorizontalScrollPicker
 * colors from VCTheme, offers the integers 1 to 100 and keeps a remembered selection that starts
 * at 1. These go into rememberHorizontalScrollPickerState, whose result drives
 * HorizontalScrollPicker with an empty trailing lambda.
 */
package com.meldano.common_ui.composable.scrollpicker

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import com.meldano.common_ui.design_system.theme.VCTheme

@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
object ComposableSingletonsHorizontalScrollPickerKt {
    @Suppress("ktlint:standard:backing-property-naming")
    private var `lambda-1`: @Composable () -> Unit = {
        val colors = HorizontalScrollPickerColors(
            backgroundColor = VCTheme.colors.surface90,
            unit1LineColor = VCTheme.colors.onSurface40,
            unit5LineColor = VCTheme.colors.onSurface40,
            unit10LineColor = VCTheme.colors.onSurface40,
            centerLineColor = VCTheme.colors.onSurface0,
            valueTextColor = VCTheme.colors.onSurface0
        )

        val values = (1..100).toList()
        val selectedOption = remember { mutableIntStateOf(values.first()) }

        HorizontalScrollPicker(
            rememberHorizontalScrollPickerState(
                colors,
                values,
                selectedOption
            )
        ) {}
    }

    internal fun `getLambda-1`(): @Composable () -> Unit = `lambda-1`
}

/*
 * Stores one composable lambda that renders Fallback with the warning drawable, placeholder title
 * and description text, and two small outline buttons described by VCButtonArgs.
 */
package com.meldano.common_ui.design_system.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.model.VCButtonArgs

internal object ComposableSingletonsFallbackKt {
    /**
     * The two VCButtonArgs set only text, style and size. No click handler is given here, so what
     * a press does rests on the class defaults.
     */
    @Suppress("ktlint")
    val lambda1: @Composable () -> Unit = {
        Fallback(
            imageRes = R.drawable.ic_24_warning,
            title = "Title",
            description = "Description",
            buttons = listOf(
                VCButtonArgs(
                    text = "Button1",
                    style = ButtonStyle.Outline,
                    size = ButtonSize.Small
                ),
                VCButtonArgs(
                    text = "Button2",
                    style = ButtonStyle.Outline,
                    size = ButtonSize.Small
                )
            )
        )
    }
}

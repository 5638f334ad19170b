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
     * The two small outline buttons show buttonArgs as a list with more than one entry. None of
     * them is given a click action here.
     */
    @Suppress("ktlint")
    val lambda1: @Composable () -> Unit = {
        Fallback(
            imageVector = R.drawable.ic_24_warning,
            title = "Title",
            description = buildAnnotatedString {
                // The plain run followed by a red span exercises AnnotatedString styling in the
                // description slot.
                append("Description")
                withStyle(style = SpanStyle(color = Color.Red)) { append(" with style") }
            },
            buttonArgs = listOf(
                VCButtonArgs(
                    title = "Button1",
                    buttonStyle = ButtonStyle.Outline,
                    buttonSize = ButtonSize.Small
                ),
                VCButtonArgs(
                    title = "Button2",
                    buttonStyle = ButtonStyle.Outline,
                    buttonSize = ButtonSize.Small
                )
            )
        )
    }
}

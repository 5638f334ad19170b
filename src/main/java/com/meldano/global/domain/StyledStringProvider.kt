/*
 * Supplies Compose preview parameters: a one-element sequence holding a function that turns text
 * and a list of styles into a StyledString through StyledStringMaker.preview.
 */
package com.meldano.global.domain

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.meldano.foundation.retrofit2.adapter.Style
import com.meldano.foundation.retrofit2.adapter.StyledString
import com.meldano.foundation.retrofit2.adapter.StyledStringMaker
import kotlin.sequences.Sequence
import kotlin.sequences.sequenceOf

class StyledStringProvider : PreviewParameterProvider<(String, List<Style>) -> StyledString> {
    override val values: Sequence<(String, List<Style>) -> StyledString>
        get() {
            // A fresh maker is built on each read of values and captured by the returned lambda.
            val styledStringMaker = StyledStringMaker()
            return sequenceOf(
                { text: String, styles: List<Style> ->
                    styledStringMaker.preview(text, styles)
                }
            )
        }
}

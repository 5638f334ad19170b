/*
 * Supplies five fixed gauge fractions, from 0.1 to 0.9, so the progress bar preview is rendered
 * once for each value.
 */
package com.meldano.common_ui.composable

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import kotlin.sequences.Sequence
import kotlin.sequences.sequenceOf

internal class CircularProgressbarPreviewParameterProvider : PreviewParameterProvider<Float> {
    override val values: Sequence<Float> = sequenceOf(
        0.1f,
        0.25f,
        0.5f,
        0.75f,
        0.9f,
    )
}

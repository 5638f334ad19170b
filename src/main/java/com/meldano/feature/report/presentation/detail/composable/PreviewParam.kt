/*
 * Gives Compose previews two DurationType lists, every entry and the weekMonth list, so each
 * preview renders once per list.
 */
package com.meldano.feature.report.presentation.detail.composable

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import kotlin.sequences.Sequence
import kotlin.sequences.sequenceOf

internal class PreviewParam : PreviewParameterProvider<List<DurationType>> {
    override val values: Sequence<List<DurationType>> = sequenceOf(
        DurationType.entries,
        DurationType.weekMonth,
    )
}

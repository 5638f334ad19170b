/*
 * Bundles what one glucose chart shows: a header, a colour, the glucose readings and lines of
 * annotated chart text.
 */
package com.meldano.feature.lifelog.presentation.model

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString

import com.meldano.foundation.notification.dto.GlucoseValue
import com.meldano.shared_feature.lifelog.ui.model.AnalysisModel

import kotlinx.collections.immutable.ImmutableList

/**
 * changeHeader is nullable, so a chart may have no second header.
 */
data class ChartState(
    val header: AnalysisModel,
    val color: Color,
    val glucose: ImmutableList<GlucoseValue>,
    val chartText: ImmutableList<AnnotatedString>,
    val changeHeader: AnalysisModel?
)

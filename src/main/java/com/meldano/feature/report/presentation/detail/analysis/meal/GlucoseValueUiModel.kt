/*
 * Holds one glucose reading for a meal analysis card and turns it into styled text. toDisplayValue
 * passes value, unit, min and max to DisplayGlucose.getDisplayGlucose. It then appends the
 * formatted value at the bodyB size and weight, followed by the display unit at the body size when
 * that unit is not null.
 */
package com.meldano.feature.report.presentation.detail.analysis.meal

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.global.domain.cgm.model.DisplayGlucose

data class GlucoseValueUiModel(
    val unit: String,
    val value: Float,
    val min: Float?,
    val max: Float?,
    val color: Color,
    val changeAmount: String,
) {
    @Composable
    fun toDisplayValue(context: Context): AnnotatedString = buildAnnotatedString {
        val displayGlucose = DisplayGlucose.getDisplayGlucose(
            value,
            unit,
            min,
            max,
        )

        withStyle(
            style = SpanStyle(
                fontSize = VCTheme.typo.bodyB.fontSize,
                fontWeight = VCTheme.typo.bodyB.fontWeight,
            ),
        ) {
            append(displayGlucose.getDisplayValue(context))
        }

        displayGlucose.displayUnit?.let { unit ->
            withStyle(style = SpanStyle(fontSize = VCTheme.typo.body.fontSize)) {
                append(unit)
            }
        }
    }
}

/*
 * Converts meal nutrition ratio values into ratio chart data, then into a UI model for a
 * horizontal stacked bar with a legend. The first step keeps only the carbohydrate, fat and
 * protein ratio types, notes which are flagged as warnings, and fixes the range at 0–100 percent.
 * The second step builds bar elements and legend entries from the same colour lookup and drops
 * null results.
 */
package com.meldano.shared_feature.lifelog.ui.model

import com.meldano.common_ui.composable.chart.HorizontalStackedBarElement
import com.meldano.common_ui.composable.chart.LegendElement
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.composable.chart.LegendDirection
import com.meldano.common_ui.design_system.theme.DesignSystemTypo
import com.meldano.global.data.model.PghdDataValue
import com.meldano.shared_feature.lifelog.data.model.Range
import com.meldano.shared_feature.lifelog.data.model.RatioHorizontalBarChartData
import com.meldano.shared_feature.lifelog.data.model.UnitElement

/**
 * toUiModel always sets point to 0 and fills both lists, even though the types allow null.
 */
data class HorizontalBarChartUiModel(
    val point: Float,
    val elements: List<HorizontalStackedBarElement>?,
    val legend: List<LegendElement>? = null
)

internal fun List<PghdDataValue>.toRatioHorizontalBarChartData(): RatioHorizontalBarChartData? {
    val values = mutableListOf<UnitElement>()
    val warningTypes = mutableListOf<String>()
    /**
     * Entries with a null or unlisted type are skipped, while kept entries stay in input order,
     * and a repeated type is added twice.
     */
    forEach { value ->
        val type = value.type ?: return@forEach
        // Map the meal nutrition ratio types to their short nutrient names
        val normalizedType = when (type) {
            "MEAL_NUTRITION_RATIO_CARBOHYDRATE" -> "CARBOHYDRATE"
            "MEAL_NUTRITION_RATIO_FAT" -> "FAT"
            "MEAL_NUTRITION_RATIO_PROTEIN" -> "PROTEIN"
            else -> return@forEach
        }
        // A null or unparsable value still adds an entry at 0, so "45.5" becomes 45.5 while "abc"
        // becomes 0.
        val numberValue = value.value?.toFloatOrNull() ?: 0f
        values.add(
            UnitElement(
                type = normalizedType,
                value = numberValue,
                unit = value.unit,
                display = value.displayValue
            )
        )
        // Only an explicit true marks a warning, and null counts as no warning.
        if (value.isWarning == true) warningTypes.add(normalizedType)
    }
    /**
     * Returns null when no recognised entry exists, so callers get no chart data instead of an
     * empty bar.
     */
    if (values.isEmpty()) return null
    return RatioHorizontalBarChartData(
        values = values,
        range = Range(
            min = UnitElement("", 0f, "%", ""),
            max = UnitElement("", 100f, "%", "")
        ),
        warningTypes = warningTypes
    )
}

internal fun RatioHorizontalBarChartData.toUiModel(
    legendDirection: LegendDirection,
    legendShapeSize: DpSize = DpSize(8.dp, 8.dp),
    legendTextStyle: TextStyle = DesignSystemTypo.Subhead.textStyle,
    getColor: (String) -> Color,
    getSubTitle: (String) -> AnnotatedString? = { null },
    useWarning: Boolean = true
): HorizontalBarChartUiModel {
    return HorizontalBarChartUiModel(
        0f,
        elements = toHorizontalStackedBarElement(getColor).filterNotNull(),
        legend = toLegendElements(
            legendDirection = legendDirection,
            legendShapeSize = legendShapeSize,
            legendTextStyle = legendTextStyle,
            getColor = getColor,
            getSubTitle = getSubTitle,
            isWarning = { type -> useWarning && warningTypes?.contains(type) ?: false }
        ).filterNotNull()
    )
}

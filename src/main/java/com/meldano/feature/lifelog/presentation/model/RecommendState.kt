/*
 * Turns a meal recommendation response into UI state. The recommendation type, texts and nutrition
 * data are copied or looked up directly. The glucose analysis goes from GlucoseAnalysis.toState to
 * toChartState to chartText. Each person's start, peak and end readings become a chart state with
 * a colored header and one styled caption per reading. Every user-facing string comes from the
 * AccessResourceUseCase passed down each step.
 */
package com.meldano.feature.lifelog.presentation.model

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.DesignSystemColor
import com.meldano.common_ui.design_system.theme.DesignSystemTypo
import com.meldano.common_ui.util.toRoundedInt
import com.meldano.feature.lifelog.data.dto.GlucoseAnalysis
import com.meldano.feature.lifelog.data.dto.GlucoseAnalysisDetail
import com.meldano.feature.lifelog.data.dto.MealRecommendDetailDto
import com.meldano.feature.lifelog.data.dto.NutritionAnalysis
import com.meldano.foundation.notification.dto.GlucoseValue
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.shared_feature.lifelog.ui.model.AnalysisModel

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList

/**
 * glucoseState and nutritionAnalysis default to null, so a recommendation can be shown without
 * either analysis section.
 */
data class RecommendState(
    val type: RecommendType,
    val device: String?,
    val foodName: String,
    val recordCount: Int?,
    val recommendTitle: String,
    val recommendMessage: String,
    val glucoseState: GlucoseState? = null,
    val nutritionAnalysis: NutritionAnalysis? = null
)

/**
 * An unrecognized or null recommendation type becomes NOT_ANALYZABLE through
 * RecommendType.getType. A missing glucose analysis leaves glucoseState null.
 */
internal fun MealRecommendDetailDto.toState(resource: AccessResourceUseCase): RecommendState {
    return RecommendState(
        type = RecommendType.getType(recommendation.type),
        device = deviceCompanyName,
        foodName = name,
        recordCount = recordCount,
        recommendTitle = recommendation.title,
        recommendMessage = recommendation.message,
        glucoseState = glucoseAnalysis?.toState(resource),
        nutritionAnalysis = nutritionAnalysis
    )
}

/**
 * The "my" chart takes its color from the response state type and falls back to onSurface60 when
 * GlucoseResponseType.getType returns null. The peer chart always uses the NOT_ANALYZABLE gray.
 * Either chart is null when its detail is absent.
 */
fun GlucoseAnalysis.toState(resource: AccessResourceUseCase): GlucoseState {
    return GlucoseState(
        glucoseTitle = title,
        myChart = my?.let {
            it.toChartState(
                color = GlucoseResponseType.getType(it.stateType)?.color
                    ?: DesignSystemColor.onSurface60.color(),
                prefix = resource.string(R.string.glucose_chart_text_my_label),
                changeLabel = changeMyLabel,
                resource = resource
            )
        },
        peerChart = peer?.let {
            it.toChartState(
                color = RecommendType.NOT_ANALYZABLE.color,
                prefix = resource.string(R.string.glucose_chart_text_peer_label),
                changeLabel = changePeerLabel,
                resource = resource
            )
        },
        changeTitle = changeTitle,
        changeMessage = message
    )
}

private fun chartText(
    prefix: String,
    glucose: List<GlucoseValue>,
    color: Color,
    resource: AccessResourceUseCase,
): ImmutableList<AnnotatedString> {
    // Produces one AnnotatedString per reading, in input order, so index i of the text matches
    // index i of the chart values. Each string is the prefix in Caption1, then the value in BodyB,
    // then the unit in Caption1, all in the same color.
    return glucose.map { glucose ->
        // Values outside min/max (default 40..400) show a low/high tooltip instead of the number
        val isLow = glucose.value < (glucose.min ?: 40.0f)
        // Worked case: value 30 with min null compares against 40, so isLow is true and the
        // tooltip text replaces the number. Low is checked before high in the when below.
        val isHigh = glucose.value > (glucose.max ?: 400.0f)
        buildAnnotatedString {
            withStyle(
                DesignSystemTypo.Caption1.textStyle.copy(color = color).toSpanStyle()
            ) {
                append(prefix)
            }
            withStyle(
                DesignSystemTypo.BodyB.textStyle.copy(color = color).toSpanStyle()
            ) {
                append(
                    when {
                        isLow -> resource.string(R.string.tooltip_low)
                        isHigh -> resource.string(R.string.tooltip_high)
                        else -> glucose.value.toRoundedInt().toString()
                    }
                )
            }
            // The unit is skipped for out-of-range readings, since the tooltip word has no number
            // to qualify.
            if (isLow || isHigh)
                return@buildAnnotatedString

            withStyle(
                DesignSystemTypo.Caption1.textStyle.copy(color = color).toSpanStyle()
            ) {
                append(glucose.unit)
            }
        }
    }.toPersistentList()
}

private fun GlucoseAnalysisDetail.toChartState(
    color: Color,
    prefix: String,
    changeLabel: String?,
    resource: AccessResourceUseCase
): ChartState {
    // The order is start, peak, end. The same list feeds both glucose and chartText so that points
    // and captions stay aligned.
    val value = persistentListOf(startGlucoseValue, maxGlucoseValue, endGlucoseValue)
    return ChartState(
        header = AnalysisModel(title = label, value = state, valueColor = color),
        color = color,
        glucose = value,
        chartText = chartText(prefix, value, color, resource),
        changeHeader = changeLabel?.let {
            AnalysisModel(
                changeLabel,
                changeGlucoseValue.value.toRoundedInt().toString(),
                changeGlucoseValue.unit,
                true
            )
        }
    )
}

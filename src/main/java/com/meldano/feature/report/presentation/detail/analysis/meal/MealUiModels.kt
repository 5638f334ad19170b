/*
 * Converts meal analysis data into UI models. The page mapper sends each meal through
 * MealAnalysis.toUiModel, which passes its glucose reading to MealGlucose.toUiModel. The page
 * mapper also builds the sensor list. Localized text comes from the AccessResourceUseCase that is
 * handed down, and device entries also use FormatTimeUseCase.
 */
package com.meldano.feature.report.presentation.detail.analysis.meal

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.DesignSystemColor
import com.meldano.common_ui.util.toIntegerableString
import com.meldano.feature.report.data.dto.MealAnalysis
import com.meldano.feature.report.data.dto.MealDto
import com.meldano.feature.report.data.dto.MealGlucose
import com.meldano.feature.report.presentation.home.model.agp.ReportCgmSensor
import com.meldano.feature.report.presentation.home.model.agp.toReportCgmSensor
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.global.domain.usecase.FormatTimeUseCase
import com.meldano.shared_feature.lifelog.data.model.toMealGroupType
import java.time.format.DateTimeFormatter
import kotlin.math.abs

fun MealDto.toUiModel(
    resource: AccessResourceUseCase,
    formatter: FormatTimeUseCase,
    deviceId: Long?
): MealUiModel {
    // A made-up "total" entry is built from ReportCgmSensor.Empty and always placed first.
    val totalDurationSensor = ReportCgmSensor.Empty.copy(
        name = resource.string(R.string.total_duration),
        modelName = resource.string(R.string.total)
    )
    return MealUiModel(
        data.map { meal -> meal.toUiModel(resource) },
        page,
        listOf(totalDurationSensor) + devices.map {
            it.toReportCgmSensor(resource, formatter, deviceId)
        }.reversed()
    )
}

fun MealAnalysis.toUiModel(resource: AccessResourceUseCase): MealAnalysisUiModel {
    return MealAnalysisUiModel(
        mealRecordId = mealRecordId,
        foodNames = foodNames,
        foodImage = foodImage,
        mealGroupType = mealGroupType.toMealGroupType(),
        glucoseValue = glucoseValue?.toUiModel(),
        kcal = kcal.toIntegerableString(resource.string(R.string.dash)),
        date = startedAt.format(DateTimeFormatter.ofPattern("yy.MM.dd a h:mm")),
        subMeals = subMeals ?: emptyList()
    )
}

fun MealGlucose.toUiModel(): GlucoseValueUiModel {
    return GlucoseValueUiModel(
        unit = unit,
        value = value,
        min = min,
        max = max,
        color = (if (color.isEmpty()) DesignSystemColor.onSurface0 else DesignSystemColor.valueOf(color)).color(),
        changeAmount = when {
            changeAmount > 0 -> "$changeAmount↑"
            changeAmount == 0 -> "0-"
            else -> "${abs(changeAmount)}↓"
        }
    )
}

/*
 * Turns the daily meal report DTOs into the card models that the detail screen draws. The
 * top-level mapper passes each optional section to its own mapper: nutrition, after-meal glucose
 * chart and the day's meal records. A missing section becomes a null card instead of an error.
 * Kcal and gram amounts are wrapped in UnitElement or styled annotated strings, with unit labels
 * and dash or zero placeholders read through AccessResourceUseCase. The functions keep no state of
 * their own and can be called in any order.
 */
package com.meldano.feature.report.presentation.detail.analysis.daily_meal

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.chart.LegendDirection
import com.meldano.common_ui.design_system.theme.DesignSystemColor
import com.meldano.common_ui.design_system.theme.DesignSystemTypo
import com.meldano.common_ui.util.roundHalfUp
import com.meldano.common_ui.util.toIntegerableString
import com.meldano.feature.report.data.dto.DailyMealAnalysisDto
import com.meldano.feature.report.data.dto.DailyRecordDto
import com.meldano.feature.report.data.dto.GlucoseChartDto
import com.meldano.feature.report.data.dto.MealAnalysis
import com.meldano.feature.report.data.dto.NutritionAnalysisDto
import com.meldano.feature.report.data.dto.SimpleFoodDto
import com.meldano.feature.report.presentation.detail.analysis.meal.toUiModel
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.shared_feature.lifelog.data.model.MealGroupType
import com.meldano.shared_feature.lifelog.data.model.UnitElement
import com.meldano.shared_feature.lifelog.data.model.toMealGroupType
import com.meldano.shared_feature.lifelog.domain.usecase.CreateAfterMealChartDataUseCase
import com.meldano.shared_feature.lifelog.ui.model.NutrientType
import com.meldano.shared_feature.lifelog.ui.model.toUiModel
import java.time.format.DateTimeFormatter

fun DailyMealAnalysisDto.toUiModel(
    resource: AccessResourceUseCase,
    creator: CreateAfterMealChartDataUseCase,
) = this.run {
    // The end markers and date are copied as they are, and each nullable section is mapped with a
    // safe call, so any section the DTO omits leaves its card null.
    DailyMealAnalysisUiModel(
        currentEndAt = currentEndAt,
        nextEndAt = nextEndAt,
        prevEndAt = prevEndAt,
        date = date,
        nutritionCard = nutritionAnalysis?.toUiModel(resource),
        afterMealCard = glucoseChart?.toUiModel(creator),
        todayRecordCard = dailyRecord?.toUiModel(resource)
    )
}

fun NutritionAnalysisDto.toUiModel(
    resource: AccessResourceUseCase
) = this.run {
    NutritionCard(
        title = this.title,
        calorieAnalysis = this.toCalorieAnalysis(resource),
        nutritionAnalysis = this.toNutritionAnalysis(resource),
    )
}

fun GlucoseChartDto.toUiModel(
    creator: CreateAfterMealChartDataUseCase
) = this.run {
    // The chart creator may return null, and in that case the whole after-meal card is dropped
    // instead of being shown without a chart.
    val chartUiModel = creator.createAfterMealChartData(
        statistics = this.statistics,
        mealRecordGlucoseChart = this.mealRecordGlucoseChart,
        glucoseMessage = this.glucoseMessage,
    )
    if (chartUiModel != null) {
        AfterMealCard(
            title = this.title,
            message = this.message,
            chartData = chartUiModel
        )
    } else {
        null
    }
}

fun DailyRecordDto.toUiModel(
    resource: AccessResourceUseCase
) = this.run {
    TodayRecordCard(
        title = this.title,
        records = this.mealAnalysisDetails.map { mealAnalysis ->
            val groupType = mealAnalysis.mealGroupType?.toMealGroupType()
            // A null or UNCLASSIFIED group type takes the mapper imported from the meal package,
            // and every other meal becomes a MealNutritionCardData, so records can hold both
            // kinds.
            if (groupType != null && groupType != MealGroupType.UNCLASSIFIED) {
                mealAnalysis.toMealNutritionCard(resource)
            } else {
                mealAnalysis.toUiModel(resource)
            }
        }
    )
}

fun SimpleFoodDto.toUiModel(
    resource: AccessResourceUseCase
) = this.run {
    // The label argument is left empty, and a null kcal shows the localized dash instead of a
    // number.
    SimpleFood(
        name = this.foodName,
        kcal = UnitElement(
            "",
            value = kcal,
            unit = resource.string(R.string.unit_kcal),
            display = kcal.toIntegerableString(resource.string(R.string.dash), true)
        )
    )
}

/**
 * @param style Float 타입의 디자인 시스템 폰트
 * @param nullStr null 일경우 대체 문자
 * @param postfix null일 경우 사용하지 않음
 */
fun Float?.styleFloat(
    style: DesignSystemTypo = DesignSystemTypo.Subhead,
    nullStr: String = "",
    postfix: String? = null,
) = buildAnnotatedString {
    // Both spans use the typography's font size and the same color. The number span forces Bold,
    // while the postfix span keeps the typography's own weight.
    val semiBold = style.textStyle.toSpanStyle(
        color = DesignSystemColor.onSurface40.color(),
        fontWeight = FontWeight.Bold
    )
    val medium = style.textStyle.toSpanStyle(
        color = DesignSystemColor.onSurface40.color(),
    )

    withStyle(semiBold) {
        append(this@styleFloat.toIntegerableString(nullStr))
    }

    // The postfix is added only for a non-null value, so a null shows nullStr alone. For example,
    // null with nullStr "0g" renders "0g", not "0gg".
    if (this@styleFloat != null && !postfix.isNullOrBlank()) {
        withStyle(medium) {
            append(postfix)
        }
    }
}

/**
 * A non-null fontWeight replaces the style's weight, and a null one keeps the TextStyle's weight.
 */
fun TextStyle.toSpanStyle(
    color: Color,
    fontWeight: FontWeight? = null
) = SpanStyle(
    color = color,
    fontSize = this@toSpanStyle.fontSize,
    fontWeight = fontWeight ?: this@toSpanStyle.fontWeight
)

fun NutritionAnalysisDto.toCalorieAnalysis(
    resource: AccessResourceUseCase,
) = this.run {
    CalorieAnalysis(
        recommendedDailyAllowance = UnitElement(
            "",
            value = this.recommendedAmount,
            unit = resource.string(R.string.unit_kcal),
            display = this.recommendedAmount.toIntegerableString()
        ),
        totalIntake = with(this.totalNutrition.kcal?.roundHalfUp(0)) {
            UnitElement(
                "",
                value = this,
                unit = resource.string(R.string.unit_kcal),
                display = this.toIntegerableString(resource.string(R.string.dash))
            )
        },
        message = this.kcalMessage
    )
}

fun MealAnalysis.toMealNutritionCard(
    resource: AccessResourceUseCase
) = this.run {
    MealNutritionCardData(
        mealRecordId = this.mealRecordId,
        foodNames = this.foodNames,
        foodImage = this.foodImage,
        glucoseValue = this.glucoseValue?.toUiModel(),
        date = this.startedAt.format(DateTimeFormatter.ofPattern("yy.MM.dd a h:mm")),
        kcal = UnitElement(
            value = this.kcal,
            unit = resource.string(R.string.unit_kcal),
            display = this.kcal.toIntegerableString(resource.string(R.string.dash), true)
        ),
        startedAt = this.startedAt,
        mealGroupType = (this.mealGroupType ?: "").toMealGroupType(),
        foods = foods?.map { it.toUiModel(resource) } ?: emptyList(),
        ratioHBarChartData = this.totalNutrition?.ratio?.toUiModel(
            legendDirection = LegendDirection.Vertical(),
            getColor = NutrientType.Companion::toColor,
            getSubTitle = {
                val type = NutrientType.entries.firstOrNull { t -> it == t.name }
                val value = when (type) {
                    // getSubTitle gets the ratio entry's key and matches it to a NutrientType
                    // name. A key with no match gives a null grams value, which is shown as zero
                    // plus the gram unit.
                    NutrientType.CARBOHYDRATE -> totalNutrition?.carbohydrate_g
                    NutrientType.PROTEIN -> totalNutrition?.protein_g
                    NutrientType.FAT -> totalNutrition?.fat_g
                    else -> null
                }.styleFloat(
                    nullStr = resource.string(R.string.zero) + resource.string(R.string.unit_gram),
                    postfix = resource.string(R.string.unit_gram)
                )
                value
            },
            useWarning = false
        )
    )
}

/**
 * Statistics with a null value are skipped by mapNotNull. The rest have their display text
 * replaced with the integer string of their value before being mapped to gauges.
 */
fun NutritionAnalysisDto.toNutritionAnalysis(
    resource: AccessResourceUseCase
) = this.run {
    NutritionAnalysis(
        gauges = this.totalNutrition.statistics?.mapNotNull { nutrientStatistic ->
            nutrientStatistic.value?.let { value ->
                //값이 없는 통계는 제외하고, 표시 텍스트는 정수형 문자열로 변환.
                nutrientStatistic
                    .copy(value = value.copy(display = value.value.toIntegerableString()))
                    .toUiModel(resource)
            }
        },
        messages = this.run {
            // The list puts the bad message before the good one and leaves out any message that is
            // null or empty, so it holds zero, one or two pairs.
            listOfNotNull(
                this.badNutritionMessage
                    ?.takeIf { it.isNotEmpty() }
                    ?.let {
                        MessageType.Bad to it
                    },
                this.goodNutritionMessage
                    ?.takeIf { it.isNotEmpty() }
                    ?.let {
                        MessageType.Good to it
                    }
            )
        },
        nutritionFacts = this.totalNutrition
    )
}

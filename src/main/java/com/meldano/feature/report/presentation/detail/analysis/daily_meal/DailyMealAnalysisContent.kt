/*
 * Lays out a daily meal report as a vertical stack of up to three sections (nutrition totals,
 * after-meal glucose change and the day's meal records), drawing each only when the matching card
 * in DailyMealAnalysisUiModel is non-null. The content composable does no data work of its own. It
 * reads the prepared cards, forwards the caller's GlucoseTargetRange to the glucose chart and to
 * each reading item, and collects the chart's point and line flows so the chart recomposes when
 * they emit. Both previews build a DailyMealAnalysisDto by hand, turn it into the UI model through
 * toUiModel with use cases made from the local Context, and render it inside VirtualCareTheme.
 */
package com.meldano.feature.report.presentation.detail.analysis.daily_meal

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.composable.OutlinedBox
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.feature.report.data.dto.DailyMealAnalysisDto
import com.meldano.feature.report.data.dto.DailyRecordDto
import com.meldano.feature.report.data.dto.GlucoseChartDto
import com.meldano.feature.report.data.dto.MealAnalysis
import com.meldano.feature.report.data.dto.NutritionAnalysisDto
import com.meldano.feature.report.data.dto.SimpleFoodDto
import com.meldano.feature.report.presentation.detail.analysis.daily_meal.composable.MealNutritionCard
import com.meldano.feature.report.presentation.detail.analysis.daily_meal.composable.Section
import com.meldano.feature.report.presentation.detail.analysis.meal.MealAnalysisUiModel
import com.meldano.feature.report.presentation.detail.composable.MealGroupCard
import com.meldano.foundation.retrofit2.adapter.Style
import com.meldano.foundation.retrofit2.adapter.StyledString
import com.meldano.global.data.model.GlucoseTargetRange
import com.meldano.global.data.model.OptionalGlucoseValue
import com.meldano.global.domain.StyledStringProvider
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.shared_feature.lifelog.data.model.BloodGlucoseInfo
import com.meldano.shared_feature.lifelog.data.model.GlucoseValueDto
import com.meldano.shared_feature.lifelog.data.model.MealRecordGlucoseChartDto
import com.meldano.shared_feature.lifelog.data.model.NutrientState
import com.meldano.shared_feature.lifelog.data.model.NutrientStatistic
import com.meldano.shared_feature.lifelog.data.model.Nutrition
import com.meldano.shared_feature.lifelog.data.model.Range
import com.meldano.shared_feature.lifelog.data.model.RatioHorizontalBarChartData
import com.meldano.shared_feature.lifelog.data.model.UnitElement
import com.meldano.shared_feature.lifelog.domain.usecase.CreateAfterMealChartDataUseCase
import com.meldano.shared_feature.lifelog.ui.common.MealBloodGlucoseChangeInfoBox
import java.time.Instant
import java.time.LocalDateTime
import java.util.Date

/**
 * Renders the report from data and glucoseTargetRange alone and keeps no remembered state, so the
 * screen changes only when the caller passes a new model. The only subscriptions it opens are the
 * three chart flows in the after-meal section, and they exist only while that section is composed.
 * Sections always come in a fixed order: nutrition, then after-meal glucose, then today's records.
 * A null card removes its whole section, header included, rather than leaving an empty box.
 */
@Composable
fun DailyMealAnalysisContent(
    data: DailyMealAnalysisUiModel,
    glucoseTargetRange: GlucoseTargetRange,
) {
    // spacedBy(48.dp) inserts space only between children that are actually placed, so a missing
    // section leaves no extra gap in the stack. Alignment.Start keeps every section flush with the
    // leading edge. Any horizontal inset comes from the padding set on each section's own content
    // further down, not from this column.
    Column(
        verticalArrangement = Arrangement.spacedBy(48.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The let block runs only for a non-null card. Section gets the title as its header and no
        // description here, unlike the after-meal section below, which also passes a message.
        data.nutritionCard?.let { card ->
            Section(
                title = card.title
            ) {
                // The 16dp horizontal padding is applied after fillMaxWidth, so the box spans the
                // full width minus 16dp on each side. On a 360dp wide column that leaves a 328dp
                // box. horizontalPadding = 20.dp is a separate OutlinedBox argument and is not
                // part of this modifier chain. The 16dp outer inset matches the one given to the
                // glucose box below, so the two cards line up.
                OutlinedBox(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = 16.dp
                        ),
                    horizontalPadding = 20.dp
                ) {
                    // NutritionCardContent receives the whole card. Section has already used
                    // card.title for the header, and everything inside the outlined border comes
                    // from this one call.
                    NutritionCardContent(card)
                }
            }
        }

        // card.message becomes the section description shown under the title. Every chart input
        // comes from card.chartData: the per-reading infos, three flows for points, baseline and
        // maximum line, an error flag and an optional guide message.
        data.afterMealCard?.let { card ->
            Section(
                title = card.title,
                description = card.message
            ) {
                // Each element of glucoseInfos is wrapped in its own @Composable lambda instead of
                // being drawn here. The box decides where each item is placed, while this file
                // still chooses DailyMealGlucoseItem as the item's look. pointList, baseLine and
                // maxLine are read with collectAsStateWithLifecycle().value during composition,
                // which subscribes this composable to each flow. A new emission recomposes it with
                // the latest value, and collection stops while the lifecycle is below its active
                // state. guideMessage may be null, and the safe call then passes a null
                // waitingAnalysisMessage.
                MealBloodGlucoseChangeInfoBox(
                    modifier = Modifier.padding(
                        horizontal = 16.dp
                    ),
                    bloodGlucoseInfos = card.chartData.glucoseInfos.map { info ->
                        @Composable {
                            // Each lambda captures the one info it was mapped from, so two infos
                            // give the box a list of two lambdas, each bound to one reading. Every
                            // item receives the same glucoseTargetRange that is passed to the info
                            // box itself, so a single range value reaches both the items and the
                            // chart.
                            DailyMealGlucoseItem(
                                info = info,
                                glucoseTargetRange = glucoseTargetRange
                            )
                        }
                    },
                    pointList = card.chartData.pointList.collectAsStateWithLifecycle().value,
                    baseLine = card.chartData.baseLine.collectAsStateWithLifecycle().value,
                    maxLine = card.chartData.maxLine.collectAsStateWithLifecycle().value,
                    glucoseTargetRange = glucoseTargetRange,
                    isDataError = card.chartData.isDataError,
                    waitingAnalysisMessage = card.chartData.guideMessage?.waitingAnalysisMessage,
                    guide = {
                        AfterMealGuide(analysis = card)
                    }
                )
            }
        }

        // Section is called here with the title only, passed by position and with no description.
        // Entries in card.records are told apart by their runtime type, and that type alone
        // decides which card draws each one.
        data.todayRecordCard?.let { card ->
            Section(card.title) {
                // Records sit 12dp apart, much tighter than the 48dp between sections, so they
                // read as one group under the shared title. Three records give two 12dp gaps. An
                // empty records list still calls Section, so the section appears with its title
                // and no cards.
                Column(
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Records are drawn in list order. The when is used as a statement, so a
                    // record that is neither a MealNutritionCardData nor a MealAnalysisUiModel
                    // matches no branch and emits nothing. It then adds no 12dp gap either,
                    // because no child is placed for it.
                    card.records.forEach { record ->
                        when (record) {
                            is MealNutritionCardData -> {
                                // expandable is a Boolean derived from the record, not a
                                // callback. A record with an empty foods list passes false, so the
                                // analysis action is only enabled when at least one food is
                                // listed.
                                MealNutritionCard(
                                    data = record,
                                    expandable = record.foods.isNotEmpty()
                                )
                            }

                            is MealAnalysisUiModel -> {
                                // Meal group cards in this summary are display-only. ranking is
                                // null and clickable is false, so tapping one does nothing here.
                                MealGroupCard(
                                    meal = record,
                                    ranking = null,
                                    clickable = false,
                                )
                            }
                        }
                    }
                }
            }
        }

        // This Spacer has no size of its own. It is still a child of the column, so
        // spacedBy(48.dp) adds one more 48dp gap after the last section, which leaves space at the
        // bottom of the content. If every card is null, the Spacer is the only child, no gap is
        // added, and the column has zero height.
        Spacer(
            modifier = Modifier
        )
    }
}

@Preview(heightDp = 2000)
@Composable
fun DailyMealAnalysisContentPreview(
    @PreviewParameter(StyledStringProvider::class) styledStringFormatter: (String, List<Style>) -> StyledString,
) {
    // This sample fills all three sections. Each nutrient's state agrees with where its value sits
    // against its normal range. Carbohydrate is 50 against 55–65 and is LOW, protein is 17 against
    // 15–20 and is NORMAL, and fat is 37 against 20–25 and is HIGH. glucoseValueDtos holds readings at
    // five-minute steps, 36 in total. Its highest value, 147, equals maxGlucoseValueBefore2Hour, and
    // maxGlucoseValueMeasuredAtBefore2Hour is the time of that 147 reading. In the today record, the two intakes
    // 696.64 + 76 = 772.64 equal totalNutrition.kcal, and the meal's kcal of 773 is that total
    // rounded. The ratio bar sums to 54 + 10 + 36 = 100%.
    val analysisDto = DailyMealAnalysisDto(
        date = "24.09.20",
        currentEndAt = "24.09.27",
        nextEndAt = "24.09.13",
        prevEndAt = "09.20",
        nutritionAnalysis = NutritionAnalysisDto(
            title = "영양 분석",
            recommendedAmount = 1600f,
            totalNutrition = Nutrition(
                statistics = listOf(
                    NutrientStatistic(
                        type = "CARBOHYDRATE",
                        value = UnitElement(
                            value = 50f,
                            unit = "%",
                            display = "50"
                        ),
                        range = Range(
                            normal = Range(
                                normal = null,
                                min = UnitElement(
                                    value = 55f,
                                    unit = "%",
                                    display = null
                                ),
                                max = UnitElement(
                                    value = 65f,
                                    unit = "%",
                                    display = null
                                )
                            ),
                            min = UnitElement(
                                value = 0f,
                                unit = "%",
                                display = "0"
                            ),
                            max = UnitElement(
                                value = 75f,
                                unit = "%",
                                display = "75"
                            )
                        ),
                        state = NutrientState.LOW
                    ),
                    NutrientStatistic(
                        type = "PROTEIN",
                        value = UnitElement(
                            value = 17f,
                            unit = "%",
                            display = "17"
                        ),
                        range = Range(
                            normal = Range(
                                normal = null,
                                min = UnitElement(
                                    value = 15f,
                                    unit = "%",
                                    display = null
                                ),
                                max = UnitElement(
                                    value = 20f,
                                    unit = "%",
                                    display = null
                                )
                            ),
                            min = UnitElement(
                                value = 0f,
                                unit = "%",
                                display = "0"
                            ),
                            max = UnitElement(
                                value = 75f,
                                unit = "%",
                                display = "100"
                            )
                        ),
                        state = NutrientState.NORMAL
                    ),
                    NutrientStatistic(
                        type = "FAT",
                        value = UnitElement(
                            value = 37f,
                            unit = "%",
                            display = "37"
                        ),
                        range = Range(
                            normal = Range(
                                normal = null,
                                min = UnitElement(
                                    value = 20f,
                                    unit = "%",
                                    display = null
                                ),
                                max = UnitElement(
                                    value = 25f,
                                    unit = "%",
                                    display = null
                                )
                            ),
                            min = UnitElement(
                                value = 0f,
                                unit = "%",
                                display = "0"
                            ),
                            max = UnitElement(
                                value = 75f,
                                unit = "%",
                                display = "80"
                            )
                        ),
                        state = NutrientState.HIGH
                    )
                ),
                carbohydrate_g = 83.94f,
                fat_g = 47.83f,
                kcal = 913f,
                protein_g = 40.91f,
                saturatedfat_g = 8.81f,
                cholesterol_mg = 4.59f,
                sugar_g = 309.34f,
                salt_mg = 1587.8f,
                dailyGoalCarbohydrate_g = 278.71f,
                dailyGoalProtein_g = 85.75f,
                dailyGoalFat_g = 47.16f,
                dailyGoalSaturatedfat_g = 85.75f,
                dailyGoalCholesterol_mg = 1.88f,
                dailyGoalSugar_g = 300f,
                dailyGoalSalt_mg = 2300f,
            ),
            kcalMessage = styledStringFormatter(
                "권장 섭취량보다 30kcal 더 섭취했어요.",
                listOf(
                    Style(
                        startIndex = 9,
                        endIndex = 10,
                        color = "onSurface0",
                        typography = "SubheadB"
                    )
                )
            ),
            goodNutritionMessage = listOf(
                styledStringFormatter(
                    "지방과 나트륨 비율이 낮은 음식으로 잘 섭취했어요.",
                    listOf(
                        Style(
                            startIndex = 9,
                            endIndex = 10,
                            color = "onSurface0",
                            typography = "SubheadB"
                        )
                    )
                )
            ),
            badNutritionMessage = listOf(
                styledStringFormatter(
                    "식단에 단백질 비율이 부족하면 근육 유지에 어려움이 있을 수 있어요. 적당한 양의 단백질 섭취를 추천드려요.",
                    listOf(
                        Style(
                            startIndex = 9,
                            endIndex = 10,
                            color = "onSurface0",
                            typography = "SubheadB"
                        )
                    )
                ),
                styledStringFormatter(
                    "높은 탄수화물 섭취 비율은 혈당 스파이크를 유발할 수 있어요. 탄수화물 섭취를 줄이고 채소류를 좀 더 섭취해 보세요.",
                    listOf(
                        Style(
                            startIndex = 9,
                            endIndex = 10,
                            color = "onSurface0",
                            typography = "SubheadB"
                        )
                    )
                )
            )
        ),
        glucoseChart = GlucoseChartDto(
            title = "식후 최고 혈당",
            message = styledStringFormatter(
                "점심 식사 후 혈당이 180mg/dL까지 상승했어요",
                listOf(
                    Style(
                        startIndex = 12,
                        endIndex = 19,
                        color = "graphHigh",
                        typography = "BodyB"
                    )
                ),
            ),
            mealRecordGlucoseChart = MealRecordGlucoseChartDto(
                baseLine = 93f,
                glucoseValueOnStartedAt = OptionalGlucoseValue(
                    value = 93f,
                    unit = "mg/dL",
                    min = null,
                    max = null
                ),
                maxGlucoseValueBefore2Hour = OptionalGlucoseValue(
                    value = 147f,
                    unit = "mg/dL",
                    min = null,
                    max = null
                ),
                maxGlucoseValueMeasuredAtBefore2Hour = Date(
                    Instant.parse("2023-09-22T03:20:20Z").toEpochMilli()
                ),
                glucoseValueAfter2Hour = OptionalGlucoseValue(
                    value = 113f,
                    unit = "mg/dL",
                    min = null,
                    max = null
                ),
                highGlucoseValue = OptionalGlucoseValue(
                    value = 180f,
                    unit = "mg/dL",
                    min = null,
                    max = null
                ),
                highestGlucoseValue = OptionalGlucoseValue(
                    value = 250f,
                    unit = "mg/dL",
                    min = null,
                    max = null
                ),
                glucoseValueDtos = listOf(
                    GlucoseValueDto(
                        glucoseValue = OptionalGlucoseValue(value = 96f, unit = "mg/dL", min = 40f, max = 500f),
                        measuredAt = Date(Instant.parse("2023-09-22T01:50:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        glucoseValue = OptionalGlucoseValue(value = 96f, unit = "mg/dL", min = 40f, max = 500f),
                        measuredAt = Date(Instant.parse("2023-09-22T01:55:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        glucoseValue = OptionalGlucoseValue(value = 95f, unit = "mg/dL", min = 40f, max = 500f),
                        measuredAt = Date(Instant.parse("2023-09-22T02:00:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        glucoseValue = OptionalGlucoseValue(value = 94f, unit = "mg/dL", min = 40f, max = 500f),
                        measuredAt = Date(Instant.parse("2023-09-22T02:05:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        glucoseValue = OptionalGlucoseValue(value = 93f, unit = "mg/dL", min = 40f, max = 500f),
                        measuredAt = Date(Instant.parse("2023-09-22T02:10:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        glucoseValue = OptionalGlucoseValue(value = 93f, unit = "mg/dL", min = 40f, max = 500f),
                        measuredAt = Date(Instant.parse("2023-09-22T02:15:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        glucoseValue = OptionalGlucoseValue(value = 93f, unit = "mg/dL", min = 40f, max = 500f),
                        measuredAt = Date(Instant.parse("2023-09-22T02:20:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        glucoseValue = OptionalGlucoseValue(value = 92f, unit = "mg/dL", min = 40f, max = 500f),
                        measuredAt = Date(Instant.parse("2023-09-22T02:25:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        glucoseValue = OptionalGlucoseValue(value = 91f, unit = "mg/dL", min = 40f, max = 500f),
                        measuredAt = Date(Instant.parse("2023-09-22T02:30:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        glucoseValue = OptionalGlucoseValue(value = 92f, unit = "mg/dL", min = 40f, max = 500f),
                        measuredAt = Date(Instant.parse("2023-09-22T02:35:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        glucoseValue = OptionalGlucoseValue(value = 93f, unit = "mg/dL", min = 40f, max = 500f),
                        measuredAt = Date(Instant.parse("2023-09-22T02:40:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        glucoseValue = OptionalGlucoseValue(value = 92f, unit = "mg/dL", min = 40f, max = 500f),
                        measuredAt = Date(Instant.parse("2023-09-22T02:45:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        glucoseValue = OptionalGlucoseValue(value = 92f, unit = "mg/dL", min = 40f, max = 500f),
                        measuredAt = Date(Instant.parse("2023-09-22T02:50:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        glucoseValue = OptionalGlucoseValue(value = 95f, unit = "mg/dL", min = 40f, max = 500f),
                        measuredAt = Date(Instant.parse("2023-09-22T02:55:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        glucoseValue = OptionalGlucoseValue(value = 104f, unit = "mg/dL", min = 40f, max = 500f),
                        measuredAt = Date(Instant.parse("2023-09-22T03:00:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        glucoseValue = OptionalGlucoseValue(value = 121f, unit = "mg/dL", min = 40f, max = 500f),
                        measuredAt = Date(Instant.parse("2023-09-22T03:05:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        glucoseValue = OptionalGlucoseValue(value = 138f, unit = "mg/dL", min = 40f, max = 500f),
                        measuredAt = Date(Instant.parse("2023-09-22T03:10:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        glucoseValue = OptionalGlucoseValue(value = 146f, unit = "mg/dL", min = 40f, max = 500f),
                        measuredAt = Date(Instant.parse("2023-09-22T03:15:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        glucoseValue = OptionalGlucoseValue(value = 147f, unit = "mg/dL", min = 40f, max = 500f),
                        measuredAt = Date(Instant.parse("2023-09-22T03:20:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        glucoseValue = OptionalGlucoseValue(value = 143f, unit = "mg/dL", min = 40f, max = 500f),
                        measuredAt = Date(Instant.parse("2023-09-22T03:25:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        glucoseValue = OptionalGlucoseValue(value = 135f, unit = "mg/dL", min = 40f, max = 500f),
                        measuredAt = Date(Instant.parse("2023-09-22T03:30:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        glucoseValue = OptionalGlucoseValue(value = 126f, unit = "mg/dL", min = 40f, max = 500f),
                        measuredAt = Date(Instant.parse("2023-09-22T03:35:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        glucoseValue = OptionalGlucoseValue(value = 119f, unit = "mg/dL", min = 40f, max = 500f),
                        measuredAt = Date(Instant.parse("2023-09-22T03:40:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        glucoseValue = OptionalGlucoseValue(value = 113f, unit = "mg/dL", min = 40f, max = 500f),
                        measuredAt = Date(Instant.parse("2023-09-22T03:45:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        glucoseValue = OptionalGlucoseValue(value = 110f, unit = "mg/dL", min = 40f, max = 500f),
                        measuredAt = Date(Instant.parse("2023-09-22T03:50:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        glucoseValue = OptionalGlucoseValue(value = 109f, unit = "mg/dL", min = 40f, max = 500f),
                        measuredAt = Date(Instant.parse("2023-09-22T03:55:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        glucoseValue = OptionalGlucoseValue(value = 109f, unit = "mg/dL", min = 40f, max = 500f),
                        measuredAt = Date(Instant.parse("2023-09-22T04:00:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        glucoseValue = OptionalGlucoseValue(value = 110f, unit = "mg/dL", min = 40f, max = 500f),
                        measuredAt = Date(Instant.parse("2023-09-22T04:05:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        glucoseValue = OptionalGlucoseValue(value = 112f, unit = "mg/dL", min = 40f, max = 500f),
                        measuredAt = Date(Instant.parse("2023-09-22T04:10:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        glucoseValue = OptionalGlucoseValue(value = 113f, unit = "mg/dL", min = 40f, max = 500f),
                        measuredAt = Date(Instant.parse("2023-09-22T04:15:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        glucoseValue = OptionalGlucoseValue(value = 114f, unit = "mg/dL", min = 40f, max = 500f),
                        measuredAt = Date(Instant.parse("2023-09-22T04:20:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        glucoseValue = OptionalGlucoseValue(value = 115f, unit = "mg/dL", min = 40f, max = 500f),
                        measuredAt = Date(Instant.parse("2023-09-22T04:25:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        glucoseValue = OptionalGlucoseValue(value = 118f, unit = "mg/dL", min = 40f, max = 500f),
                        measuredAt = Date(Instant.parse("2023-09-22T04:30:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        glucoseValue = OptionalGlucoseValue(value = 124f, unit = "mg/dL", min = 40f, max = 500f),
                        measuredAt = Date(Instant.parse("2023-09-22T04:35:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        glucoseValue = OptionalGlucoseValue(value = 130f, unit = "mg/dL", min = 40f, max = 500f),
                        measuredAt = Date(Instant.parse("2023-09-22T04:40:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        glucoseValue = OptionalGlucoseValue(value = 133f, unit = "mg/dL", min = 40f, max = 500f),
                        measuredAt = Date(Instant.parse("2023-09-22T04:45:20Z").toEpochMilli())
                    )
                )
            ),
            statistics = BloodGlucoseInfo(
                maxGlucoseValue = OptionalGlucoseValue(
                    value = 147f,
                    unit = "mg/dL",
                    min = 40f,
                    max = 500f
                ),
                startedGlucoseValue = OptionalGlucoseValue(
                    value = 93f,
                    unit = "mg/dL",
                    min = 40f,
                    max = 500f
                ),
                startedGlucoseValueAt = Date(
                    Instant.parse("2023-09-22T02:15:20Z").toEpochMilli()
                ),
                endedGlucoseValue = OptionalGlucoseValue(
                    value = 113f,
                    unit = "mg/dL",
                    min = 40f,
                    max = 500f
                ),
                isFinished = true,
                isGlucoseWarning = false,
                millisecondsToPeakMaxGlucose = 3900000
            ),
            glucoseMessage = null
        ),
        dailyRecord = DailyRecordDto(
            title = "오늘의 기록",
            mealAnalysisDetails = listOf(
                MealAnalysis(
                    mealRecordId = 20013682,
                    foodNames = "김치볶음밥, 콜라",
                    foodImage = "https://files.example/image/foodshot/2024-09-18/sample.jpeg",
                    mealGroupType = null,
                    kcal = 773f,
                    startedAt = LocalDateTime.now(),
                    glucoseValue = null,
                    subMeals = emptyList(),
                    foods = listOf(
                        SimpleFoodDto(
                            foodName = "김치볶음밥",
                            kcal = 696.64f
                        ),
                        SimpleFoodDto(
                            foodName = "콜라",
                            kcal = 76f
                        )
                    ),
                    totalNutrition = Nutrition(
                        fat_g = 30.63f,
                        kcal = 772.64f,
                        carbohydrate_g = 102.56f,
                        protein_g = 63.31f,
                        ratio = RatioHorizontalBarChartData(
                            values = listOf(
                                UnitElement(
                                    type = "CARBOHYDRATE",
                                    value = 54f,
                                    unit = "%",
                                    display = "탄수화물(54%)"
                                ),
                                UnitElement(
                                    type = "PROTEIN",
                                    value = 10f,
                                    unit = "%",
                                    display = "단백질(10%)"
                                ),
                                UnitElement(
                                    type = "FAT",
                                    value = 36f,
                                    unit = "%",
                                    display = "지방(36%)"
                                )
                            ),
                            range = Range(
                                normal = null,
                                min = UnitElement(
                                    value = 0f,
                                    unit = "%",
                                    display = "0%"
                                ),
                                max = UnitElement(
                                    value = 100f,
                                    unit = "%",
                                    display = "100%"
                                )
                            )
                        )
                    )
                )
            ),
        )
    )

    // LocalContext.current can only be read inside composition, which is why the use cases are
    // built here rather than next to the DTO. It is the only Context source in this preview, and
    // both use cases below depend on it.
    val context = LocalContext.current
    // Built directly from the context rather than obtained from elsewhere, so the preview needs no
    // dependency setup. It is created anew each time this preview function runs.
    val accessResourceUseCase = AccessResourceUseCase(context)
    // Must come after the line above, because it takes accessResourceUseCase as its constructor
    // argument; swapping the two lines would not compile. toUiModel later receives both instances
    // together.
    val createAfterMealChartDataUseCase = CreateAfterMealChartDataUseCase(accessResourceUseCase)

    // Everything that reads VCTheme has to sit inside this block, including the background color
    // on the column below. The single true argument is passed by position.
    VirtualCareTheme(true) {
        // fillMaxSize makes the column take the whole preview frame, and background paints the
        // theme background behind the report, since the content's own Column sets no background.
        // Arrangement.Top keeps the report at the top and leaves any unused height empty below it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(VCTheme.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // toUiModel runs during composition, so the DTO is converted again on every
            // recomposition of this preview. The two use cases go in the same order they were
            // created. GlucoseTargetRange.default is the single range value that
            // DailyMealAnalysisContent then forwards to the glucose items and the info box.
            DailyMealAnalysisContent(
                data = analysisDto.toUiModel(
                    accessResourceUseCase,
                    createAfterMealChartDataUseCase
                ),
                glucoseTargetRange = GlucoseTargetRange.default
            )
        }
    }
}

/**
 * This preview covers the sparse case. glucoseChart is null, so the after-meal section is
 * dropped entirely and the remaining two sections fit in a shorter 1400dp preview.
 */
@Preview(heightDp = 1400)
@Composable
fun DailyMealAnalysisContentPreview_Null() {
    // Every nutrient has value 0 and a null state. The kcalMessage, goodNutritionMessage and
    // badNutritionMessage fields are null. The single record has a null kcal, null intakes and zero macros.
    // This checks that the nutrition card and the record card render without values rather than
    // needing defaults.
    val analysisDto = DailyMealAnalysisDto(
        date = "24.09.20",
        currentEndAt = "24.09.27",
        nextEndAt = "24.09.13",
        prevEndAt = "09.20",
        nutritionAnalysis = NutritionAnalysisDto(
            title = "영양 분석",
            recommendedAmount = 1600f,
            totalNutrition = Nutrition(
                statistics = listOf(
                    NutrientStatistic(
                        type = "CARBOHYDRATE",
                        value = UnitElement(
                            value = 0f,
                            unit = "%",
                            display = "0"
                        ),
                        range = Range(
                            normal = Range(
                                normal = null,
                                min = UnitElement(
                                    value = 55f,
                                    unit = "%",
                                    display = null
                                ),
                                max = UnitElement(
                                    value = 65f,
                                    unit = "%",
                                    display = null
                                )
                            ),
                            min = UnitElement(
                                value = 0f,
                                unit = "%",
                                display = "0"
                            ),
                            max = UnitElement(
                                value = 75f,
                                unit = "%",
                                display = "75"
                            )
                        ),
                        state = null
                    ),
                    NutrientStatistic(
                        type = "PROTEIN",
                        value = UnitElement(
                            value = 0f,
                            unit = "%",
                            display = "17"
                        ),
                        range = Range(
                            normal = Range(
                                normal = null,
                                min = UnitElement(
                                    value = 15f,
                                    unit = "%",
                                    display = null
                                ),
                                max = UnitElement(
                                    value = 20f,
                                    unit = "%",
                                    display = null
                                )
                            ),
                            min = UnitElement(
                                value = 0f,
                                unit = "%",
                                display = "0"
                            ),
                            max = UnitElement(
                                value = 75f,
                                unit = "%",
                                display = "100"
                            )
                        ),
                        state = null
                    ),
                    NutrientStatistic(
                        type = "FAT",
                        value = UnitElement(
                            value = 0f,
                            unit = "%",
                            display = "37"
                        ),
                        range = Range(
                            normal = Range(
                                normal = null,
                                min = UnitElement(
                                    value = 20f,
                                    unit = "%",
                                    display = null
                                ),
                                max = UnitElement(
                                    value = 25f,
                                    unit = "%",
                                    display = null
                                )
                            ),
                            min = UnitElement(
                                value = 0f,
                                unit = "%",
                                display = "0"
                            ),
                            max = UnitElement(
                                value = 75f,
                                unit = "%",
                                display = "75"
                            )
                        ),
                        state = null
                    )
                ),
                dailyGoalCarbohydrate_g = 278.71f,
                dailyGoalProtein_g = 85.75f,
                dailyGoalFat_g = 47.16f,
                dailyGoalSaturatedfat_g = 85.75f,
                dailyGoalCholesterol_mg = 1.88f,
                dailyGoalSugar_g = 300f,
                dailyGoalSalt_mg = 2300f,
            ),
            kcalMessage = null,
            goodNutritionMessage = null,
            badNutritionMessage = null
        ),
        glucoseChart = null,
        dailyRecord = DailyRecordDto(
            title = "오늘의 기록",
            mealAnalysisDetails = listOf(
                MealAnalysis(
                    mealRecordId = 20013682,
                    foodNames = "내가 등록한 음식1, 내가 등록한 음식2, 내가 등록한 음식3",
                    foodImage = "https://files.example/image/foodshot/2024-09-18/sample.jpeg",
                    mealGroupType = null,
                    kcal = null,
                    startedAt = LocalDateTime.now(),
                    glucoseValue = null,
                    subMeals = emptyList(),
                    foods = listOf(
                        SimpleFoodDto(
                            foodName = "내가 등록한 음식1",
                            kcal = null
                        ),
                        SimpleFoodDto(
                            foodName = "내가 등록한 음식2",
                            kcal = null
                        ),
                        SimpleFoodDto(
                            foodName = "내가 등록한 음식3",
                            kcal = null
                        )
                    ),
                    totalNutrition = Nutrition(
                        fat_g = 0f,
                        kcal = null,
                        carbohydrate_g = 0f,
                        protein_g = 0f,
                        ratio = RatioHorizontalBarChartData(
                            values = listOf(
                                UnitElement(
                                    type = "CARBOHYDRATE",
                                    value = 0f,
                                    unit = "%",
                                    display = "탄수화물(0%)"
                                ),
                                UnitElement(
                                    type = "PROTEIN",
                                    value = 0f,
                                    unit = "%",
                                    display = "단백질(0%)"
                                ),
                                UnitElement(
                                    type = "FAT",
                                    value = 0f,
                                    unit = "%",
                                    display = "지방(0%)"
                                )
                            ),
                            range = Range(
                                normal = null,
                                min = UnitElement(
                                    value = 0f,
                                    unit = "%",
                                    display = "0%"
                                ),
                                max = UnitElement(
                                    value = 100f,
                                    unit = "%",
                                    display = "100%"
                                )
                            )
                        )
                    )
                )
            ),
        )
    )

    // Same setup as the full preview. Here it is the only way to get a Context for the resource
    // use case, even though this DTO carries far less data.
    val context = LocalContext.current
    // Built again for this preview, because each preview function runs on its own and shares
    // nothing with the other.
    val accessResourceUseCase = AccessResourceUseCase(context)
    // Still constructed although glucoseChart is null in this DTO, because toUiModel takes it as a
    // parameter either way.
    val createAfterMealChartDataUseCase = CreateAfterMealChartDataUseCase(accessResourceUseCase)

    // The theme wrapper and its argument are the same as in the full preview, so any difference
    // between the two renders comes only from the DTO.
    VirtualCareTheme(true) {
        // Fills the shorter 1400dp frame set on this preview and paints the same theme background
        // behind the sparse report.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(VCTheme.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The conversion is written on one line here but takes the same two use cases in the
            // same order as the full preview. It uses the same default target range, so this
            // render differs from the full one only through its DTO.
            DailyMealAnalysisContent(
                data = analysisDto.toUiModel(accessResourceUseCase, createAfterMealChartDataUseCase),
                glucoseTargetRange = GlucoseTargetRange.default
            )
        }
    }
}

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
 * Lays out the daily meal analysis as up to three stacked sections: nutrition, after-meal glucose
 * and today's records. A section appears only when its card in data is non-null, and the sections
 * always keep this order. The same glucoseTargetRange is used for both the glucose chart and the
 * per-reading info content, so both judge readings against one range.
 */
@Composable
fun DailyMealAnalysisContent(
    data: DailyMealAnalysisUiModel,
    glucoseTargetRange: GlucoseTargetRange,
) {
    // The 48dp spacing applies only between sections actually emitted. A null card emits nothing,
    // so it leaves no extra gap.
    Column(
        verticalArrangement = Arrangement.spacedBy(48.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // A null nutritionCard hides the whole nutrition section, title included.
        data.nutritionCard?.let { card ->
            Section(
                infoLabel = card.title
            ) {
                // padding comes after fillMaxWidth, so the box spans the full width and is inset
                // by 16dp on each side. horizontalPadding = 20dp is a separate inner inset for the
                // card content, and the two add up at the text edge.
                OutlinedBox(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = 16.dp
                        ),
                    horizontalPadding = 20.dp
                ) {
                    NutritionCardContent(card)
                }
            }
        }

        // The after-meal section shows the card's message as its description under the title. The
        // chart and the info boxes both read from card.chartData.
        data.afterMealCard?.let { card ->
            Section(
                infoLabel = card.title,
                infoDescription = card.message
            ) {
                // pointList, baseLine and maxLine are collected with collectAsStateWithLifecycle
                // and no initial value, so they must be StateFlows. Collection stops while the
                // lifecycle is below STARTED and resumes from the current value. A null
                // guideMessage passes a null guide message, and isDataError is forwarded unchanged
                // for the box to act on.
                MealBloodGlucoseChangeInfoBox(
                    modifier = Modifier.padding(
                        horizontal = 16.dp
                    ),
                    glucoseInfoContents = card.chartData.glucoseInfos.map { info ->
                        @Composable {
                            // Each entry in glucoseInfos becomes one composable slot, in list
                            // order. Every slot gets the same target range that is passed to the
                            // chart below.
                            GlucoseInfoContent(
                                mealGlucoseInfo = info,
                                glucoseTargetRange = glucoseTargetRange
                            )
                        }
                    },
                    pointList = card.chartData.pointList.collectAsStateWithLifecycle().value,
                    baseLine = card.chartData.baseLine.collectAsStateWithLifecycle().value,
                    maxLine = card.chartData.maxLine.collectAsStateWithLifecycle().value,
                    glucoseTargetRange = glucoseTargetRange,
                    isDataError = card.chartData.isDataError,
                    guideMessage = card.chartData.guideMessage?.waitingAnalysisMessage,
                    chartContent = {
                        AfterMealChartContent(card = card)
                    }
                )
            }
        }

        // A null todayRecordCard hides the records section. A non-null card with an empty records
        // list still shows the title with no cards under it.
        data.todayRecordCard?.let { card ->
            Section(card.title) {
                // The 12dp spacing applies between record cards only. It does not affect the 48dp
                // spacing between sections.
                Column(
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Records keep the order of card.records, and each is drawn according to its
                    // runtime type. This `when` is a statement with no else branch, so a record
                    // matching neither type draws nothing and leaves no placeholder.
                    card.records.forEach { record ->
                        when (record) {
                            is MealNutritionCardData -> {
                                // onClickAnalysis is a Boolean derived from the record, not a
                                // callback. A record with an empty foods list passes false, so the
                                // analysis action is only enabled when at least one food is
                                // listed.
                                MealNutritionCard(
                                    cardData = record,
                                    onClickAnalysis = record.foods.isNotEmpty()
                                )
                            }

                            is MealAnalysisUiModel -> {
                                // Meal group cards in this summary are display-only. onClick is
                                // null and isClickable is false, so tapping one does nothing here.
                                MealGroupCard(
                                    model = record,
                                    onClick = null,
                                    isClickable = false,
                                )
                            }
                        }
                    }
                }
            }
        }

        // Arrangement.spacedBy puts its 48dp gap between children, so this empty trailing Spacer
        // adds one more 48dp gap after the last section that is shown. Removing it leaves no
        // bottom spacing under the final card.
        Spacer(
            modifier = Modifier
        )
    }
}

/**
 * The preview height is 2000dp so all three populated sections fit in one frame.
 * StyledStringProvider supplies the formatter used to build every StyledString in the sample from
 * plain text plus Style ranges.
 */
@Preview(heightDp = 2000)
@Composable
fun DailyMealAnalysisContentPreview(
    @PreviewParameter(StyledStringProvider::class) styledStringFormatter: (String, List<Style>) -> StyledString,
) {
    // This sample fills all three sections. Each nutrient's state agrees with where its value sits
    // against standardRange. Carbohydrate is 50 against 55–65 and is LOW, protein is 17 against
    // 15–20 and is NORMAL, and fat is 37 against 20–25 and is HIGH. glucoseList holds readings at
    // five-minute steps, 36 in total. Its highest value, 147, equals maximumGlucose, and the
    // chart's measuredAt is the time of that 147 reading. In the today record, the two intakes
    // 696.64 + 76 = 772.64 equal nutritionInfo.kcal, and the meal's kcal of 773 is that total
    // rounded. The ratio bar sums to 54 + 10 + 36 = 100%.
    val analysisDto = DailyMealAnalysisDto(
        startDate = "24.09.20",
        endDate = "24.09.27",
        measurementDate = "24.09.13",
        measurementTime = "09.20",
        nutritionAnalysis = NutritionAnalysisDto(
            title = "영양 분석",
            kcalStandard = 1600f,
            nutrition = Nutrition(
                nutrientStatistics = listOf(
                    NutrientStatistic(
                        type = "CARBOHYDRATE",
                        value = UnitElement(
                            progress = 50f,
                            unit = "%",
                            formattedValue = "50"
                        ),
                        range = Range(
                            standardRange = Range(
                                standardRange = null,
                                lowEnd = UnitElement(
                                    progress = 55f,
                                    unit = "%",
                                    formattedValue = null
                                ),
                                highEnd = UnitElement(
                                    progress = 65f,
                                    unit = "%",
                                    formattedValue = null
                                )
                            ),
                            lowEnd = UnitElement(
                                progress = 0f,
                                unit = "%",
                                formattedValue = "0"
                            ),
                            highEnd = UnitElement(
                                progress = 75f,
                                unit = "%",
                                formattedValue = "75"
                            )
                        ),
                        state = NutrientState.LOW
                    ),
                    NutrientStatistic(
                        type = "PROTEIN",
                        value = UnitElement(
                            progress = 17f,
                            unit = "%",
                            formattedValue = "17"
                        ),
                        range = Range(
                            standardRange = Range(
                                standardRange = null,
                                lowEnd = UnitElement(
                                    progress = 15f,
                                    unit = "%",
                                    formattedValue = null
                                ),
                                highEnd = UnitElement(
                                    progress = 20f,
                                    unit = "%",
                                    formattedValue = null
                                )
                            ),
                            lowEnd = UnitElement(
                                progress = 0f,
                                unit = "%",
                                formattedValue = "0"
                            ),
                            highEnd = UnitElement(
                                progress = 75f,
                                unit = "%",
                                formattedValue = "100"
                            )
                        ),
                        state = NutrientState.NORMAL
                    ),
                    NutrientStatistic(
                        type = "FAT",
                        value = UnitElement(
                            progress = 37f,
                            unit = "%",
                            formattedValue = "37"
                        ),
                        range = Range(
                            standardRange = Range(
                                standardRange = null,
                                lowEnd = UnitElement(
                                    progress = 20f,
                                    unit = "%",
                                    formattedValue = null
                                ),
                                highEnd = UnitElement(
                                    progress = 25f,
                                    unit = "%",
                                    formattedValue = null
                                )
                            ),
                            lowEnd = UnitElement(
                                progress = 0f,
                                unit = "%",
                                formattedValue = "0"
                            ),
                            highEnd = UnitElement(
                                progress = 75f,
                                unit = "%",
                                formattedValue = "80"
                            )
                        ),
                        state = NutrientState.HIGH
                    )
                ),
                carbohydrate = 83.94f,
                fat = 47.83f,
                kcal = 913f,
                protein = 40.91f,
                saturatedFat = 8.81f,
                cholesterol = 4.59f,
                fiber = 0.14f,
                sugar = 309.34f,
                sodium = 1587.8f,
                carbohydrateAverage = 278.71f,
                proteinAverage = 85.75f,
                fatAverage = 47.16f,
                saturatedFatAverage = 85.75f,
                cholesterolAverage = 1.88f,
                fiberAverage = 1.88f,
                sugarAverage = 300f,
                sodiumAverage = 2300f,
            ),
            resultMessage = styledStringFormatter(
                "권장 섭취량보다 30kcal 더 섭취했어요.",
                listOf(
                    Style(
                        startIndex = 9,
                        endIndex = 10,
                        color = "onSurface0",
                        font = "SubheadB"
                    )
                )
            ),
            nutritionGuideline = listOf(
                styledStringFormatter(
                    "지방과 나트륨 비율이 낮은 음식으로 잘 섭취했어요.",
                    listOf(
                        Style(
                            startIndex = 9,
                            endIndex = 10,
                            color = "onSurface0",
                            font = "SubheadB"
                        )
                    )
                )
            ),
            caution = listOf(
                styledStringFormatter(
                    "식단에 단백질 비율이 부족하면 근육 유지에 어려움이 있을 수 있어요. 적당한 양의 단백질 섭취를 추천드려요.",
                    listOf(
                        Style(
                            startIndex = 9,
                            endIndex = 10,
                            color = "onSurface0",
                            font = "SubheadB"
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
                            font = "SubheadB"
                        )
                    )
                )
            )
        ),
        afterMealGlucoseChart = GlucoseChartDto(
            title = "식후 최고 혈당",
            resultMessage = styledStringFormatter(
                "점심 식사 후 혈당이 180mg/dL까지 상승했어요",
                listOf(
                    Style(
                        startIndex = 12,
                        endIndex = 19,
                        color = "graphHigh",
                        font = "BodyB"
                    )
                ),
            ),
            chartData = MealRecordGlucoseChartDto(
                averageGlucose = 93f,
                minimumGlucose = OptionalGlucoseValue(
                    glucose = 93f,
                    unitText = "mg/dL",
                    lowerLimit = null,
                    upperLimit = null
                ),
                maximumGlucose = OptionalGlucoseValue(
                    glucose = 147f,
                    unitText = "mg/dL",
                    lowerLimit = null,
                    upperLimit = null
                ),
                measuredAt = Date(
                    Instant.parse("2023-09-22T03:20:20Z").toEpochMilli()
                ),
                baseGlucose = OptionalGlucoseValue(
                    glucose = 113f,
                    unitText = "mg/dL",
                    lowerLimit = null,
                    upperLimit = null
                ),
                maximumGlucoseAtFirstHour = OptionalGlucoseValue(
                    glucose = 180f,
                    unitText = "mg/dL",
                    lowerLimit = null,
                    upperLimit = null
                ),
                feedGlucose = OptionalGlucoseValue(
                    glucose = 250f,
                    unitText = "mg/dL",
                    lowerLimit = null,
                    upperLimit = null
                ),
                glucoseList = listOf(
                    GlucoseValueDto(
                        value = OptionalGlucoseValue(glucose = 96f, unitText = "mg/dL", lowerLimit = 40f, upperLimit = 500f),
                        time = Date(Instant.parse("2023-09-22T01:50:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        value = OptionalGlucoseValue(glucose = 96f, unitText = "mg/dL", lowerLimit = 40f, upperLimit = 500f),
                        time = Date(Instant.parse("2023-09-22T01:55:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        value = OptionalGlucoseValue(glucose = 95f, unitText = "mg/dL", lowerLimit = 40f, upperLimit = 500f),
                        time = Date(Instant.parse("2023-09-22T02:00:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        value = OptionalGlucoseValue(glucose = 94f, unitText = "mg/dL", lowerLimit = 40f, upperLimit = 500f),
                        time = Date(Instant.parse("2023-09-22T02:05:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        value = OptionalGlucoseValue(glucose = 93f, unitText = "mg/dL", lowerLimit = 40f, upperLimit = 500f),
                        time = Date(Instant.parse("2023-09-22T02:10:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        value = OptionalGlucoseValue(glucose = 93f, unitText = "mg/dL", lowerLimit = 40f, upperLimit = 500f),
                        time = Date(Instant.parse("2023-09-22T02:15:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        value = OptionalGlucoseValue(glucose = 93f, unitText = "mg/dL", lowerLimit = 40f, upperLimit = 500f),
                        time = Date(Instant.parse("2023-09-22T02:20:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        value = OptionalGlucoseValue(glucose = 92f, unitText = "mg/dL", lowerLimit = 40f, upperLimit = 500f),
                        time = Date(Instant.parse("2023-09-22T02:25:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        value = OptionalGlucoseValue(glucose = 91f, unitText = "mg/dL", lowerLimit = 40f, upperLimit = 500f),
                        time = Date(Instant.parse("2023-09-22T02:30:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        value = OptionalGlucoseValue(glucose = 92f, unitText = "mg/dL", lowerLimit = 40f, upperLimit = 500f),
                        time = Date(Instant.parse("2023-09-22T02:35:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        value = OptionalGlucoseValue(glucose = 93f, unitText = "mg/dL", lowerLimit = 40f, upperLimit = 500f),
                        time = Date(Instant.parse("2023-09-22T02:40:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        value = OptionalGlucoseValue(glucose = 92f, unitText = "mg/dL", lowerLimit = 40f, upperLimit = 500f),
                        time = Date(Instant.parse("2023-09-22T02:45:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        value = OptionalGlucoseValue(glucose = 92f, unitText = "mg/dL", lowerLimit = 40f, upperLimit = 500f),
                        time = Date(Instant.parse("2023-09-22T02:50:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        value = OptionalGlucoseValue(glucose = 95f, unitText = "mg/dL", lowerLimit = 40f, upperLimit = 500f),
                        time = Date(Instant.parse("2023-09-22T02:55:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        value = OptionalGlucoseValue(glucose = 104f, unitText = "mg/dL", lowerLimit = 40f, upperLimit = 500f),
                        time = Date(Instant.parse("2023-09-22T03:00:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        value = OptionalGlucoseValue(glucose = 121f, unitText = "mg/dL", lowerLimit = 40f, upperLimit = 500f),
                        time = Date(Instant.parse("2023-09-22T03:05:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        value = OptionalGlucoseValue(glucose = 138f, unitText = "mg/dL", lowerLimit = 40f, upperLimit = 500f),
                        time = Date(Instant.parse("2023-09-22T03:10:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        value = OptionalGlucoseValue(glucose = 146f, unitText = "mg/dL", lowerLimit = 40f, upperLimit = 500f),
                        time = Date(Instant.parse("2023-09-22T03:15:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        value = OptionalGlucoseValue(glucose = 147f, unitText = "mg/dL", lowerLimit = 40f, upperLimit = 500f),
                        time = Date(Instant.parse("2023-09-22T03:20:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        value = OptionalGlucoseValue(glucose = 143f, unitText = "mg/dL", lowerLimit = 40f, upperLimit = 500f),
                        time = Date(Instant.parse("2023-09-22T03:25:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        value = OptionalGlucoseValue(glucose = 135f, unitText = "mg/dL", lowerLimit = 40f, upperLimit = 500f),
                        time = Date(Instant.parse("2023-09-22T03:30:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        value = OptionalGlucoseValue(glucose = 126f, unitText = "mg/dL", lowerLimit = 40f, upperLimit = 500f),
                        time = Date(Instant.parse("2023-09-22T03:35:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        value = OptionalGlucoseValue(glucose = 119f, unitText = "mg/dL", lowerLimit = 40f, upperLimit = 500f),
                        time = Date(Instant.parse("2023-09-22T03:40:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        value = OptionalGlucoseValue(glucose = 113f, unitText = "mg/dL", lowerLimit = 40f, upperLimit = 500f),
                        time = Date(Instant.parse("2023-09-22T03:45:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        value = OptionalGlucoseValue(glucose = 110f, unitText = "mg/dL", lowerLimit = 40f, upperLimit = 500f),
                        time = Date(Instant.parse("2023-09-22T03:50:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        value = OptionalGlucoseValue(glucose = 109f, unitText = "mg/dL", lowerLimit = 40f, upperLimit = 500f),
                        time = Date(Instant.parse("2023-09-22T03:55:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        value = OptionalGlucoseValue(glucose = 109f, unitText = "mg/dL", lowerLimit = 40f, upperLimit = 500f),
                        time = Date(Instant.parse("2023-09-22T04:00:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        value = OptionalGlucoseValue(glucose = 110f, unitText = "mg/dL", lowerLimit = 40f, upperLimit = 500f),
                        time = Date(Instant.parse("2023-09-22T04:05:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        value = OptionalGlucoseValue(glucose = 112f, unitText = "mg/dL", lowerLimit = 40f, upperLimit = 500f),
                        time = Date(Instant.parse("2023-09-22T04:10:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        value = OptionalGlucoseValue(glucose = 113f, unitText = "mg/dL", lowerLimit = 40f, upperLimit = 500f),
                        time = Date(Instant.parse("2023-09-22T04:15:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        value = OptionalGlucoseValue(glucose = 114f, unitText = "mg/dL", lowerLimit = 40f, upperLimit = 500f),
                        time = Date(Instant.parse("2023-09-22T04:20:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        value = OptionalGlucoseValue(glucose = 115f, unitText = "mg/dL", lowerLimit = 40f, upperLimit = 500f),
                        time = Date(Instant.parse("2023-09-22T04:25:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        value = OptionalGlucoseValue(glucose = 118f, unitText = "mg/dL", lowerLimit = 40f, upperLimit = 500f),
                        time = Date(Instant.parse("2023-09-22T04:30:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        value = OptionalGlucoseValue(glucose = 124f, unitText = "mg/dL", lowerLimit = 40f, upperLimit = 500f),
                        time = Date(Instant.parse("2023-09-22T04:35:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        value = OptionalGlucoseValue(glucose = 130f, unitText = "mg/dL", lowerLimit = 40f, upperLimit = 500f),
                        time = Date(Instant.parse("2023-09-22T04:40:20Z").toEpochMilli())
                    ),
                    GlucoseValueDto(
                        value = OptionalGlucoseValue(glucose = 133f, unitText = "mg/dL", lowerLimit = 40f, upperLimit = 500f),
                        time = Date(Instant.parse("2023-09-22T04:45:20Z").toEpochMilli())
                    )
                )
            ),
            baseInfo = BloodGlucoseInfo(
                feedGlucose = OptionalGlucoseValue(
                    glucose = 147f,
                    unitText = "mg/dL",
                    lowerLimit = 40f,
                    upperLimit = 500f
                ),
                maximumGlucose = OptionalGlucoseValue(
                    glucose = 93f,
                    unitText = "mg/dL",
                    lowerLimit = 40f,
                    upperLimit = 500f
                ),
                measuredAt = Date(
                    Instant.parse("2023-09-22T02:15:20Z").toEpochMilli()
                ),
                baseGlucose = OptionalGlucoseValue(
                    glucose = 113f,
                    unitText = "mg/dL",
                    lowerLimit = 40f,
                    upperLimit = 500f
                ),
                isDataError = true,
                isInsufficientData = false,
                waitingAnalysisTime = 3900000
            ),
            guideMessage = null
        ),
        todayRecord = DailyRecordDto(
            title = "오늘의 기록",
            records = listOf(
                MealAnalysis(
                    mealGroupId = 20013682,
                    mealGroup = "김치볶음밥, 콜라",
                    mealImage = "https://files.example/image/foodshot/2024-09-18/sample.jpeg",
                    mealIcon = null,
                    kcal = 773f,
                    measuredAt = LocalDateTime.now(),
                    measuredTime = null,
                    imageList = emptyList(),
                    foodInfo = listOf(
                        SimpleFoodDto(
                            foodName = "김치볶음밥",
                            intake = 696.64f
                        ),
                        SimpleFoodDto(
                            foodName = "콜라",
                            intake = 76f
                        )
                    ),
                    nutritionInfo = Nutrition(
                        fat = 30.63f,
                        kcal = 772.64f,
                        carbohydrate = 102.56f,
                        protein = 63.31f,
                        standard = RatioHorizontalBarChartData(
                            nutritionRatios = listOf(
                                UnitElement(
                                    type = "CARBOHYDRATE",
                                    progress = 54f,
                                    unit = "%",
                                    formattedValue = "탄수화물(54%)"
                                ),
                                UnitElement(
                                    type = "PROTEIN",
                                    progress = 10f,
                                    unit = "%",
                                    formattedValue = "단백질(10%)"
                                ),
                                UnitElement(
                                    type = "FAT",
                                    progress = 36f,
                                    unit = "%",
                                    formattedValue = "지방(36%)"
                                )
                            ),
                            standardRange = Range(
                                standardRange = null,
                                lowEnd = UnitElement(
                                    progress = 0f,
                                    unit = "%",
                                    formattedValue = "0%"
                                ),
                                highEnd = UnitElement(
                                    progress = 100f,
                                    unit = "%",
                                    formattedValue = "100%"
                                )
                            )
                        )
                    )
                )
            ),
        )
    )

    // The use cases are built directly from the preview's Context, because toUiModel needs both of
    // them to map the DTO into the UI model.
    val context = LocalContext.current
    val accessResourceUseCase = AccessResourceUseCase(context)
    // The chart data use case takes the resource use case as its dependency, so the resource use
    // case must be created first.
    val createAfterMealChartDataUseCase = CreateAfterMealChartDataUseCase(accessResourceUseCase)

    // VCTheme.colors is read inside this block, so the background lookup must stay within
    // VirtualCareTheme.
    VirtualCareTheme(true) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(VCTheme.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The DTO is mapped here, and GlucoseTargetRange.default supplies the range for the
            // chart and the info content.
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
 * This preview covers the sparse case. afterMealGlucoseChart is null, so the after-meal section is
 * dropped entirely and the remaining two sections fit in a shorter 1400dp preview.
 */
@Preview(heightDp = 1400)
@Composable
fun DailyMealAnalysisContentPreview_Null() {
    // Every nutrient has progress 0 and a null state. The resultMessage, nutritionGuideline and
    // caution fields are null. The single record has a null kcal, null intakes and zero macros.
    // This checks that the nutrition card and the record card render without values rather than
    // needing defaults.
    val analysisDto = DailyMealAnalysisDto(
        startDate = "24.09.20",
        endDate = "24.09.27",
        measurementDate = "24.09.13",
        measurementTime = "09.20",
        nutritionAnalysis = NutritionAnalysisDto(
            title = "영양 분석",
            kcalStandard = 1600f,
            nutrition = Nutrition(
                nutrientStatistics = listOf(
                    NutrientStatistic(
                        type = "CARBOHYDRATE",
                        value = UnitElement(
                            progress = 0f,
                            unit = "%",
                            formattedValue = "0"
                        ),
                        range = Range(
                            standardRange = Range(
                                standardRange = null,
                                lowEnd = UnitElement(
                                    progress = 55f,
                                    unit = "%",
                                    formattedValue = null
                                ),
                                highEnd = UnitElement(
                                    progress = 65f,
                                    unit = "%",
                                    formattedValue = null
                                )
                            ),
                            lowEnd = UnitElement(
                                progress = 0f,
                                unit = "%",
                                formattedValue = "0"
                            ),
                            highEnd = UnitElement(
                                progress = 75f,
                                unit = "%",
                                formattedValue = "75"
                            )
                        ),
                        state = null
                    ),
                    NutrientStatistic(
                        type = "PROTEIN",
                        value = UnitElement(
                            progress = 0f,
                            unit = "%",
                            formattedValue = "17"
                        ),
                        range = Range(
                            standardRange = Range(
                                standardRange = null,
                                lowEnd = UnitElement(
                                    progress = 15f,
                                    unit = "%",
                                    formattedValue = null
                                ),
                                highEnd = UnitElement(
                                    progress = 20f,
                                    unit = "%",
                                    formattedValue = null
                                )
                            ),
                            lowEnd = UnitElement(
                                progress = 0f,
                                unit = "%",
                                formattedValue = "0"
                            ),
                            highEnd = UnitElement(
                                progress = 75f,
                                unit = "%",
                                formattedValue = "100"
                            )
                        ),
                        state = null
                    ),
                    NutrientStatistic(
                        type = "FAT",
                        value = UnitElement(
                            progress = 0f,
                            unit = "%",
                            formattedValue = "37"
                        ),
                        range = Range(
                            standardRange = Range(
                                standardRange = null,
                                lowEnd = UnitElement(
                                    progress = 20f,
                                    unit = "%",
                                    formattedValue = null
                                ),
                                highEnd = UnitElement(
                                    progress = 25f,
                                    unit = "%",
                                    formattedValue = null
                                )
                            ),
                            lowEnd = UnitElement(
                                progress = 0f,
                                unit = "%",
                                formattedValue = "0"
                            ),
                            highEnd = UnitElement(
                                progress = 75f,
                                unit = "%",
                                formattedValue = "75"
                            )
                        ),
                        state = null
                    )
                ),
                carbohydrateAverage = 278.71f,
                proteinAverage = 85.75f,
                fatAverage = 47.16f,
                saturatedFatAverage = 85.75f,
                cholesterolAverage = 1.88f,
                fiberAverage = 1.88f,
                sugarAverage = 300f,
                sodiumAverage = 2300f,
            ),
            resultMessage = null,
            nutritionGuideline = null,
            caution = null
        ),
        afterMealGlucoseChart = null,
        todayRecord = DailyRecordDto(
            title = "오늘의 기록",
            records = listOf(
                MealAnalysis(
                    mealGroupId = 20013682,
                    mealGroup = "내가 등록한 음식1, 내가 등록한 음식2, 내가 등록한 음식3",
                    mealImage = "https://files.example/image/foodshot/2024-09-18/sample.jpeg",
                    mealIcon = null,
                    kcal = null,
                    measuredAt = LocalDateTime.now(),
                    measuredTime = null,
                    imageList = emptyList(),
                    foodInfo = listOf(
                        SimpleFoodDto(
                            foodName = "내가 등록한 음식1",
                            intake = null
                        ),
                        SimpleFoodDto(
                            foodName = "내가 등록한 음식2",
                            intake = null
                        ),
                        SimpleFoodDto(
                            foodName = "내가 등록한 음식3",
                            intake = null
                        )
                    ),
                    nutritionInfo = Nutrition(
                        fat = 0f,
                        kcal = null,
                        carbohydrate = 0f,
                        protein = 0f,
                        standard = RatioHorizontalBarChartData(
                            nutritionRatios = listOf(
                                UnitElement(
                                    type = "CARBOHYDRATE",
                                    progress = 0f,
                                    unit = "%",
                                    formattedValue = "탄수화물(0%)"
                                ),
                                UnitElement(
                                    type = "PROTEIN",
                                    progress = 0f,
                                    unit = "%",
                                    formattedValue = "단백질(0%)"
                                ),
                                UnitElement(
                                    type = "FAT",
                                    progress = 0f,
                                    unit = "%",
                                    formattedValue = "지방(0%)"
                                )
                            ),
                            standardRange = Range(
                                standardRange = null,
                                lowEnd = UnitElement(
                                    progress = 0f,
                                    unit = "%",
                                    formattedValue = "0%"
                                ),
                                highEnd = UnitElement(
                                    progress = 100f,
                                    unit = "%",
                                    formattedValue = "100%"
                                )
                            )
                        )
                    )
                )
            ),
        )
    )

    // This setup matches the populated preview, so both previews map their DTOs the same way.
    val context = LocalContext.current
    val accessResourceUseCase = AccessResourceUseCase(context)
    val createAfterMealChartDataUseCase = CreateAfterMealChartDataUseCase(accessResourceUseCase)

    VirtualCareTheme(true) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(VCTheme.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Mapping goes through the same toUiModel path as the populated preview, so the null
            // fields in this DTO reach DailyMealAnalysisContent as real data would.
            DailyMealAnalysisContent(
                data = analysisDto.toUiModel(accessResourceUseCase, createAfterMealChartDataUseCase),
                glucoseTargetRange = GlucoseTargetRange.default
            )
        }
    }
}

/*
 * Supplies fixed sample ReportCard screens as composable lambdas, each created once when the
 * object initialises, so every caller gets back the same instance with the same hard-coded data.
 * Each lambda builds an AnalysisItemUiModel on the spot and hands it to ReportCard with an empty
 * onClick. No state is shared between lambdas, and they can be called in any order. The samples
 * differ only in which optional parts they fill: image URIs or not, a HorizontalBarChartUiModel or
 * not, and a DisplayGlucose base of different subtypes or null. Colors are read from
 * VCTheme.colors inside each composable body while it composes, not when the object is created.
 */
package com.meldano.feature.report.presentation.home.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.composable.chart.HorizontalStackedBarElement
import com.meldano.common_ui.composable.chart.HorizontalStackedBarName
import com.meldano.common_ui.composable.chart.HorizontalStackedBarNameAlignment
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.feature.report.presentation.home.model.analysis.AnalysisInfoUiModel
import com.meldano.feature.report.presentation.home.model.analysis.AnalysisItemUiModel
import com.meldano.feature.report.presentation.home.model.analysis.ReportAnalysisGroupType
import com.meldano.global.domain.cgm.model.DisplayGlucose
import com.meldano.shared_feature.lifelog.ui.model.HorizontalBarChartUiModel

// Preview content for ReportCard, held as keyed composable lambdas
object `ComposableSingletons$ReportCardKt` {

    internal val lambda_1: @Composable () -> Unit = composableLambdaInstance(-1303681064, false) @Composable {
        // The AnalysisInfoUiModel gives a DisplayGlucose.Original base of 119 mg/dL that matches
        // value 119f. Its compare text and color come from the graphHigh theme slot.
        ReportCard(
            analysisItem = AnalysisItemUiModel(
                title = "식후 최고 혈당",
                imageUri = "",
                date = "09.28",
                analysisGroupType = ReportAnalysisGroupType.None,
                analysisType = "GLUCOSE_HIGHEST",
                infoUiModel = AnalysisInfoUiModel(
                    baseGlucose = DisplayGlucose.Original(
                        glucoseValue = 119,
                        unit = "mg/dL",
                    ),
                    value = 119f,
                    unit = "mg/dL",
                    compareText = "2↓",
                    compareColor = VCTheme.colors.graphHigh,
                ),
                description = "설탕, 식빵, 잼",
                imageUris = emptyList(),
            ),
            onClick = {},
        )
    } as @Composable () -> Unit

    /**
     * Same data as lambda_1 except for the image list. Comparing the two samples isolates the
     * effect of imageUris on ReportCard.
     */
    internal val lambda_2: @Composable () -> Unit = composableLambdaInstance(-1650903718, false) @Composable {
        // imageUris holds three entries that repeat one URL, which gives the card several images
        // to draw while imageUri stays the same as in lambda_1.
        ReportCard(
            analysisItem = AnalysisItemUiModel(
                title = "식후 최고 혈당",
                imageUri = "",
                date = "09.28",
                analysisGroupType = ReportAnalysisGroupType.None,
                analysisType = "GLUCOSE_HIGHEST",
                infoUiModel = AnalysisInfoUiModel(
                    baseGlucose = DisplayGlucose.Original(
                        glucoseValue = 119,
                        unit = "mg/dL",
                    ),
                    value = 119f,
                    unit = "mg/dL",
                    compareText = "2↓",
                    compareColor = VCTheme.colors.graphHigh,
                ),
                description = "설탕, 식빵, 잼",
                imageUris = listOf(
                    "https://cdn.example/image/meal/sample.jpeg",
                    "https://cdn.example/image/meal/sample.jpeg",
                    "https://cdn.example/image/meal/sample.jpeg",
                ),
            ),
            onClick = {},
        )
    } as @Composable () -> Unit

    /**
     * Builds one chart model and one info model up front, then reuses them in five stacked cards
     * through copy. Each card changes only baseGlucose, standardValue or the group type, so any
     * difference between the cards traces back to those fields.
     */
    internal val lambda_3: @Composable () -> Unit = composableLambdaInstance(-1452029669, false) @Composable {
        // Two elements share a container of 100. The first spans 0–50 and is labelled at Start in
        // graphSafety40; the second spans 51–100 and is labelled at End in the error color. Its
        // standardValue of 31 is the base value: four of the five cards below copy it with 70f,
        // and only the third keeps 31.
        val rangeStackedBarUiModel = HorizontalBarChartUiModel(
            standardValue = 31f,
            elements = listOf(
                HorizontalStackedBarElement(
                    containerBarValue = 100f,
                    elementStartValue = 0f,
                    elementEndValue = 50f,
                    elementColor = VCTheme.colors.graphSafety40,
                    name = HorizontalStackedBarName(
                        name = "권장",
                        textColor = VCTheme.colors.graphSafety40,
                        alignment = HorizontalStackedBarNameAlignment.Start,
                    ),
                ),
                HorizontalStackedBarElement(
                    containerBarValue = 100f,
                    elementStartValue = 51f,
                    elementEndValue = 100f,
                    elementColor = VCTheme.colors.error,
                    name = HorizontalStackedBarName(
                        name = "주의",
                        textColor = VCTheme.colors.error,
                        alignment = HorizontalStackedBarNameAlignment.End,
                    ),
                ),
            ),
        )
        // Shared info model: value 119f mg/dL on an Original base of 190. The second card uses it
        // unchanged; the others replace only baseGlucose through copy, so value, unit, compareText
        // and compareColor stay identical across all five.
        val infoUiModel = AnalysisInfoUiModel(
            baseGlucose = DisplayGlucose.Original(
                glucoseValue = 190,
                unit = "mg/dL",
            ),
            value = 119f,
            unit = "mg/dL",
            compareText = "2↓",
            compareColor = VCTheme.colors.graphHigh,
        )

        // Stacks the five cards vertically with 8.dp between them, so every baseGlucose variant
        // appears in one sample.
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // DisplayGlucose.High with glucoseValue 500 and negativeTolerance 400, group Good,
            // chart standardValue 70.
            ReportCard(
                analysisItem = AnalysisItemUiModel(
                    title = "평균 혈당",
                    imageUri = "",
                    date = "09.28",
                    analysisGroupType = ReportAnalysisGroupType.Good,
                    analysisType = "MEAN",
                    infoUiModel = infoUiModel.copy(
                        baseGlucose = DisplayGlucose.High(
                            glucoseValue = 500,
                            unit = "mg/dL",
                            negativeTolerance = 400,
                        ),
                    ),
                    chartUiModel = rangeStackedBarUiModel.copy(standardValue = 70f),
                ),
                onClick = {},
            )
            // Uses infoUiModel as it is, with the Original 190 base, and chart standardValue 70.
            ReportCard(
                analysisItem = AnalysisItemUiModel(
                    title = "평균 혈당",
                    imageUri = "",
                    date = "09.28",
                    analysisGroupType = ReportAnalysisGroupType.Good,
                    analysisType = "MEAN",
                    infoUiModel = infoUiModel,
                    chartUiModel = rangeStackedBarUiModel.copy(standardValue = 70f),
                ),
                onClick = {},
            )
            // Original base of 160. The only card here that passes rangeStackedBarUiModel without
            // copy, so its standardValue stays 31.
            ReportCard(
                analysisItem = AnalysisItemUiModel(
                    title = "평균 혈당",
                    imageUri = "",
                    date = "09.28",
                    analysisGroupType = ReportAnalysisGroupType.Good,
                    analysisType = "MEAN",
                    infoUiModel = infoUiModel.copy(
                        baseGlucose = DisplayGlucose.Original(
                            glucoseValue = 160,
                            unit = "mg/dL",
                        ),
                    ),
                    chartUiModel = rangeStackedBarUiModel,
                ),
                onClick = {},
            )
            // Original base of 55 with standardValue 70. The base is lower than the shared value
            // of 119.
            ReportCard(
                analysisItem = AnalysisItemUiModel(
                    title = "평균 혈당",
                    imageUri = "",
                    date = "09.28",
                    analysisGroupType = ReportAnalysisGroupType.Good,
                    analysisType = "MEAN",
                    infoUiModel = infoUiModel.copy(
                        baseGlucose = DisplayGlucose.Original(
                            glucoseValue = 55,
                            unit = "mg/dL",
                        ),
                    ),
                    chartUiModel = rangeStackedBarUiModel.copy(standardValue = 70f),
                ),
                onClick = {},
            )
            // DisplayGlucose.Low with glucoseValue 20 and negativeTolerance 40. It is the only
            // card in the column with group type Bad.
            ReportCard(
                analysisItem = AnalysisItemUiModel(
                    title = "평균 혈당",
                    imageUri = "",
                    date = "09.28",
                    analysisGroupType = ReportAnalysisGroupType.Bad,
                    analysisType = "MEAN",
                    infoUiModel = infoUiModel.copy(
                        baseGlucose = DisplayGlucose.Low(
                            glucoseValue = 20,
                            unit = "mg/dL",
                            negativeTolerance = 40,
                        ),
                    ),
                    chartUiModel = rangeStackedBarUiModel.copy(standardValue = 70f),
                ),
                onClick = {},
            )
        }
    } as @Composable () -> Unit

    /**
     * Glucose-variability sample with a null baseGlucose and a percent unit, so no DisplayGlucose
     * reaches the card. Its own chart splits the 100 container into 0–35 and 36–100. standardValue
     * 36 equals both the info value and the start of the second element.
     */
    internal val lambda_4: @Composable () -> Unit = composableLambdaInstance(-1231543085, false) @Composable {
        // compareText "23.1↓" is shown in the error color, and that same color fills the second
        // bar element, so both use one theme slot.
        ReportCard(
            analysisItem = AnalysisItemUiModel(
                title = "혈당 변동성",
                imageUri = "",
                date = "10.06",
                analysisGroupType = ReportAnalysisGroupType.Bad,
                analysisType = "GV",
                infoUiModel = AnalysisInfoUiModel(
                    baseGlucose = null,
                    value = 36f,
                    unit = "%",
                    compareText = "23.1↓",
                    compareColor = VCTheme.colors.error,
                ),
                chartUiModel = HorizontalBarChartUiModel(
                    standardValue = 36f,
                    elements = listOf(
                        HorizontalStackedBarElement(
                            containerBarValue = 100f,
                            elementStartValue = 0f,
                            elementEndValue = 35f,
                            elementColor = VCTheme.colors.graphSafety40,
                            name = HorizontalStackedBarName(
                                name = "적음",
                                textColor = VCTheme.colors.graphSafety40,
                                alignment = HorizontalStackedBarNameAlignment.Start,
                            ),
                        ),
                        HorizontalStackedBarElement(
                            containerBarValue = 100f,
                            elementStartValue = 36f,
                            elementEndValue = 100f,
                            elementColor = VCTheme.colors.error,
                            name = HorizontalStackedBarName(
                                name = "큼",
                                textColor = VCTheme.colors.error,
                                alignment = HorizontalStackedBarNameAlignment.End,
                            ),
                        ),
                    ),
                ),
            ),
            onClick = {},
        )
    } as @Composable () -> Unit

    /**
     * Range sample with value 71 percent and a null baseGlucose. The chart's standardValue is 29,
     * not the value 71, so the marker position and the headline number differ in this sample.
     */
    internal val lambda_5: @Composable () -> Unit = composableLambdaInstance(-5975980, false) @Composable {
        // The chart splits into 0–30 in graphSafety40 and 31–100 in onSurface40. Unlike the other
        // charts, the second element uses a neutral color instead of error. The compare color
        // matches the first element.
        ReportCard(
            analysisItem = AnalysisItemUiModel(
                title = "범위 내 혈당",
                imageUri = "",
                date = "10.06",
                analysisGroupType = ReportAnalysisGroupType.Good,
                analysisType = "TIR",
                infoUiModel = AnalysisInfoUiModel(
                    baseGlucose = null,
                    value = 71f,
                    unit = "%",
                    compareText = "29↓",
                    compareColor = VCTheme.colors.graphSafety40,
                ),
                chartUiModel = HorizontalBarChartUiModel(
                    standardValue = 29f,
                    elements = listOf(
                        HorizontalStackedBarElement(
                            containerBarValue = 100f,
                            elementStartValue = 0f,
                            elementEndValue = 30f,
                            elementColor = VCTheme.colors.graphSafety40,
                            name = HorizontalStackedBarName(
                                name = "목표",
                                textColor = VCTheme.colors.graphSafety40,
                                alignment = HorizontalStackedBarNameAlignment.Start,
                            ),
                        ),
                        HorizontalStackedBarElement(
                            containerBarValue = 100f,
                            elementStartValue = 31f,
                            elementEndValue = 100f,
                            elementColor = VCTheme.colors.onSurface40,
                            name = HorizontalStackedBarName(
                                name = "주의",
                                textColor = VCTheme.colors.onSurface40,
                                alignment = HorizontalStackedBarNameAlignment.End,
                            ),
                        ),
                    ),
                ),
            ),
            onClick = {},
        )
    } as @Composable () -> Unit

    /**
     * Sample with analysisType "CV", a value of 6.5 percent, a null baseGlucose and no
     * chartUiModel argument, so the chart comes from the constructor default.
     */
    internal val lambda_6: @Composable () -> Unit = composableLambdaInstance(-1110445127, false) @Composable {
        // compareText "32↓" uses onSurface40, and group type None matches lambda_1 and lambda_2.
        // That leaves Good and Bad to the chart-bearing samples.
        ReportCard(
            analysisItem = AnalysisItemUiModel(
                title = "예상 당화혈색소 추정치",
                imageUri = "",
                date = "10.06",
                analysisGroupType = ReportAnalysisGroupType.None,
                analysisType = "CV",
                infoUiModel = AnalysisInfoUiModel(
                    baseGlucose = null,
                    value = 6.5f,
                    unit = "%",
                    compareText = "32↓",
                    compareColor = VCTheme.colors.onSurface40,
                ),
            ),
            onClick = {},
        )
    } as @Composable () -> Unit
}

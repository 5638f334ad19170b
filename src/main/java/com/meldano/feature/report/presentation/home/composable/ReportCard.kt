/*
 * Renders one report card: a title row with a date, an optional analysis section, an optional
 * ratio bar chart and an optional footnote, all drawn from an AnalysisItemUiModel. ReportCard
 * picks one of three analysis layouts: bar-chart data wins first, then food content, then a plain
 * GlucoseInfo value. Every layout ends up in GlucoseInfo, and all of them share one TextMeasurer
 * created by ReportCard. The food layout is sized in two passes: onSizeChanged callbacks write
 * measured pixel sizes into remembered state, and the derived spacer width and row height feed
 * back into the next composition. The private previews build sample items for each layout.
 */
@file:OptIn(ExperimentalLayoutApi::class)

package com.meldano.feature.report.presentation.home.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.chart.HorizontalStackedBarChart
import com.meldano.common_ui.composable.chart.HorizontalStackedBarElement
import com.meldano.common_ui.composable.chart.HorizontalStackedBarName
import com.meldano.common_ui.composable.chart.HorizontalStackedBarNameAlignment
import com.meldano.common_ui.composable.chart.HorizontalStackedBarState
import com.meldano.common_ui.composable.chart.LegendDirection
import com.meldano.common_ui.composable.chart.rememberHorizontalStackedBarState
import com.meldano.common_ui.composable.chart.rememberLegendState
import com.meldano.common_ui.composable.chart.rememberVectorPainterState
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.design_system.widget.VCAsyncImage
import com.meldano.common_ui.util.singleClickable
import com.meldano.common_ui.util.toIntegerableString
import com.meldano.common_ui.util.toPx
import com.meldano.common_ui.util.composable.conditional
import com.meldano.common_ui.util.composable.toDp
import com.meldano.feature.report.presentation.home.model.analysis.AnalysisInfoUiModel
import com.meldano.feature.report.presentation.home.model.analysis.AnalysisItemUiModel
import com.meldano.feature.report.presentation.home.model.analysis.ReportAnalysisGroupType
import com.meldano.feature.report.presentation.home.model.analysis.StyledAnalysisInfoUiModel
import com.meldano.foundation.retrofit2.adapter.Style
import com.meldano.foundation.retrofit2.adapter.StyledString
import com.meldano.global.data.model.GlucoseTargetRange
import com.meldano.global.domain.StyledStringProvider
import com.meldano.global.domain.toAnnotatedString
import com.meldano.global.domain.cgm.model.DisplayGlucose
import com.meldano.shared_feature.lifelog.data.model.Range
import com.meldano.shared_feature.lifelog.data.model.RatioHorizontalBarChartData
import com.meldano.shared_feature.lifelog.data.model.UnitElement
import com.meldano.shared_feature.lifelog.ui.model.HorizontalBarChartUiModel
import com.meldano.shared_feature.lifelog.ui.model.toUiModel
import com.meldano.shared_feature.lifelog.ui.model.NutrientType

/**
 * Used as the inner padding of the card and applied after the background and click modifiers, so
 * both cover the padded edge as well.
 */
private val ContentPadding = 20.dp
private val ComponentRounding = 20.dp

/**
 * Builds the card background and click handling, then stacks the title, the analysis section, the
 * ratio chart and the description in that order, each shown only when its data is present.
 */
@Composable
fun ReportCard(
    item: AnalysisItemUiModel,
    glucoseTargetRange: GlucoseTargetRange = GlucoseTargetRange.default,
    handleDeepLink: (deepLink: String) -> Unit,
) {
    // A single measurer is passed to every child, so the food-name width cap in GlucoseInfo and
    // both bar charts measure with the same instance.
    val textMeasurer = rememberTextMeasurer()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = VCTheme.colors.surface99,
                shape = RoundedCornerShape(ComponentRounding)
            )
            .conditional(item.scheme.isNotBlank()) {
                // Attached only when item.scheme is not blank, so a blank scheme leaves the card
                // inert. Because it sits before padding, taps anywhere inside the rounded
                // background, padding included, send the scheme to handleDeepLink.
                singleClickable {
                    handleDeepLink(item.scheme)
                }
            }
            .padding(ContentPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title row is always drawn, even when every other field of the item is null.
        CardTitle(item.title, item.date)

        // When analysisInfo and styledAnalysisInfo are both null, the whole analysis section is
        // skipped, even if hBarChartData or food data is set.
        if (item.analysisInfo != null || item.styledAnalysisInfo != null) {
            // The branch order matters: an item carrying both bar-chart data and food gets the
            // chart layout, and its food names and images are never shown.
            if (item.hBarChartData != null) {
                AnalysisGlucoseCardContent(
                    textMeasurer,
                    groupType = item.groupType,
                    analysisValue = item.analysisInfo,
                    styledInfo = item.styledAnalysisInfo,
                    hBarChartData = item.hBarChartData,
                    glucoseTargetRange = glucoseTargetRange
                )
            } else if (item.hasFood()) {
                // Only reached when there is no bar-chart data. If hasFood() is true but both
                // foodImages and foodNames are null or empty, AnalysisFoodCardContent draws
                // nothing, so the glucose value disappears too.
                AnalysisFoodCardContent(
                    textMeasurer,
                    glucoseInfo = item.analysisInfo,
                    glucoseTargetRange = glucoseTargetRange,
                    styledInfo = item.styledAnalysisInfo,
                    foodNames = item.foodNames,
                    foodImages = item.foodImages,
                )
            } else {
                // This fallback gets no foodName, so GlucoseInfo keeps its intrinsic width instead
                // of filling the row.
                GlucoseInfo(
                    textMeasurer = textMeasurer,
                    glucoseInfo = item.analysisInfo,
                    styledInfo = item.styledAnalysisInfo,
                    glucoseTargetRange = glucoseTargetRange
                )
            }
        }

        // The ratio chart does not depend on the analysis section, so it can appear with no value
        // above it.
        if (item.ratioHBarChartData != null) {
            RatioHBarChart(textMeasurer, data = item.ratioHBarChartData)
        }

        // Only a non-null description adds the divider and text. An empty string still draws the
        // divider.
        if (item.description != null) {
            AdditionalMessage(description = item.description)
        }

    }
}

/**
 * Lays out the title and date on one line when they fit, and otherwise lets FlowRow move the date
 * below the title.
 */
@Composable
fun CardTitle(
    title: String,
    date: String,
) {
    // The 4dp vertical spacing only matters once the date has wrapped onto a second row.
    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        maxItemsInEachRow = Int.MAX_VALUE
    ) {
        // The weight makes the title take whatever width the date leaves. Its 120dp minimum makes
        // FlowRow wrap the date to the next row when less than that would remain.
        Text(
            text = title,
            modifier = Modifier
                .weight(1f)
                .widthIn(min = 120.dp)
                .padding(end = 4.dp),
            style = VCTheme.typo.subhead.copy(color = VCTheme.colors.onSurface40)
        )

        // The date is measured at its full width, so a long date pushes the title into wrapping
        // rather than being shortened itself.
        DateButton(date = date)
    }
}

/**
 * The date text can neither wrap nor be truncated, and a right-arrow icon follows it with a 4dp
 * gap.
 */
@Composable
fun DateButton(date: String) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Together, softWrap = false, a single line and Visible overflow keep the whole date on
        // one line even when it runs past the row bounds.
        Text(
            text = date,
            style = VCTheme.typo.subhead.copy(color = VCTheme.colors.onSurface40),
            overflow = TextOverflow.Visible,
            softWrap = false,
            maxLines = 1,
        )
        // The icon reuses the date string as its content description.
        Icon(
            painter = painterResource(id = R.drawable.ic_16_arr_right),
            contentDescription = date,
            tint = VCTheme.colors.onSurface60
        )
    }
}

/**
 * Has two food layouts. With images, the glucose value sits at the start and up to three
 * thumbnails sit at the end, joined by a measured spacer. With names only, GlucoseInfo draws the
 * name inline. When both are null or empty, nothing is drawn.
 */
@Composable
fun AnalysisFoodCardContent(
    textMeasurer: TextMeasurer,
    glucoseInfo: AnalysisInfoUiModel?,
    glucoseTargetRange: GlucoseTargetRange,
    styledInfo: StyledAnalysisInfoUiModel?,
    foodNames: String?,
    foodImages: List<String>? = null,
) {
    // The image layout takes priority, so any non-empty image list hides foodNames completely.
    if (foodImages.isNullOrEmpty().not()) {
        // Going through .not() hides the isNullOrEmpty contract from the compiler. This check is
        // what lets foodImages be treated as non-null below, and it never returns in practice.
        if (foodImages == null) return

        // Holds the measured pixel height of GlucoseInfo, and the thumbnail row is forced to that
        // height so both sit on the same baseline band.
        var height by remember { mutableFloatStateOf(0f) }
        // The FlowRow width in pixels, reported by its own onSizeChanged. It stays 0 until the
        // first layout pass.
        var parentWidth by remember { mutableFloatStateOf(0f) }
        // These two measured sizes start at zero, so the first composition lays out with a zero
        // spacer and no fixed height. The real values arrive through onSizeChanged and trigger a
        // second pass.
        var glucoseInfoSize by remember { mutableStateOf(Size(0f, 0f)) }
        var foodImagesSize by remember { mutableStateOf(Size(0f, 0f)) }

        // Gives the width left over between the value and the thumbnails. For example, a 900px row
        // with a 450px value and 384px of images gives a 66px spacer, which pushes the images to
        // the right edge.
        val spacerWidth by remember(parentWidth, glucoseInfoSize, foodImagesSize) {
            derivedStateOf {
                parentWidth - glucoseInfoSize.width - foodImagesSize.width
            }
        }

        // when the images don't fit beside the glucose info, the row wraps and needs both heights
        val maxHeight by remember(spacerWidth, glucoseInfoSize, foodImagesSize) {
            derivedStateOf {
                // A positive leftover means both items share one row and the height is left
                // intrinsic. A leftover of 0 or less means they do not fit side by side: with a
                // 900px row, a 600px value and 384px of images the result is -84, so the fixed
                // height becomes the two heights added together. On the first pass the leftover is
                // 0 - 0 - 0 = 0, which gives 0 + 0 = 0, so no height is applied yet.
                if (spacerWidth > 0f) {
                    0f
                } else {
                    glucoseInfoSize.height + foodImagesSize.height
                }
            }
        }

        // Intrinsic minimum height is the default. The fixed height from maxHeight replaces it
        // only when it is positive, which happens once the row has wrapped.
        FlowRow(
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .conditional(maxHeight > 0f) { height(maxHeight.toDp()) }
                .fillMaxWidth()
                .onSizeChanged {
                    // Writing the measured width into state is what recomputes spacerWidth on the
                    // next composition.
                    parentWidth = it.width.toFloat()
                },
            horizontalArrangement = Arrangement.Start,
            verticalArrangement = Arrangement.Top,
            maxItemsInEachRow = Int.MAX_VALUE
        ) {
            GlucoseInfo(
                modifier = Modifier.onSizeChanged {
                    // The same callback stores the height alone for the images and the full size
                    // for the spacer and wrap calculations.
                    height = it.height.toFloat()
                    glucoseInfoSize = Size(
                        it.width.toFloat(),
                        it.height.toFloat()
                    )
                },
                textMeasurer = textMeasurer,
                glucoseInfo = glucoseInfo,
                styledInfo = styledInfo,
                glucoseTargetRange = glucoseTargetRange
            )

            // This spacer takes the full leftover width so the thumbnails end up flush with the
            // right edge when everything fits on one row.
            Spacer(modifier = Modifier.width(spacerWidth.toDp()))

            // The thumbnail row gets GlucoseInfo's height, and its own measured size feeds back
            // into spacerWidth and maxHeight.
            FoodImages(
                modifier = Modifier
                    .height(height.toDp())
                    .onSizeChanged {
                        foodImagesSize = Size(
                            it.width.toFloat(),
                            it.height.toFloat()
                        )
                    },
                foodImages = foodImages
            )
        }
    } else if (foodNames.isNullOrEmpty().not()) {
        // without images, the food names are shown beside the glucose info
        GlucoseInfo(
            textMeasurer = textMeasurer,
            glucoseInfo = glucoseInfo,
            styledInfo = styledInfo,
            glucoseTargetRange = glucoseTargetRange,
            foodName = foodNames
        )
    }
}

/**
 * Shows at most the first three image URLs as 40dp rounded, cropped thumbnails in a bottom-aligned
 * row.
 */
@Composable
fun FoodImages(
    modifier: Modifier = Modifier,
    foodImages: List<String>
) {
    // Capping at three keeps the row no wider than 3 × 40dp plus two 4dp gaps, which is 128dp. A
    // list of two gives 84dp, and an empty list gives an empty row.
    val images = foodImages.subList(0, minOf(foodImages.size, 3))

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Bottom
    ) {
        // Each image gets its own placeholder, error and fallback drawables, so a failed or
        // missing URL still fills its 40dp slot.
        images.forEach { foodImage ->
            VCAsyncImage(
                modifier = Modifier
                    .size(40.dp)
                    .clip(RoundedCornerShape(8.dp)),
                model = foodImage,
                contentScale = ContentScale.Crop,
                placeholder = painterResource(R.drawable.ic_64_placeholder_image),
                error = painterResource(R.drawable.ic_64_fallback_image),
                fallback = painterResource(R.drawable.ic_64_fallback_image)
            )
        }
    }
}

/**
 * Puts the glucose value and a stacked bar chart in one FlowRow, with the chart filling the rest
 * of the row or wrapping below when narrow.
 */
@Composable
fun AnalysisGlucoseCardContent(
    textMeasurer: TextMeasurer,
    groupType: ReportAnalysisGroupType,
    analysisValue: AnalysisInfoUiModel?,
    styledInfo: StyledAnalysisInfoUiModel?,
    hBarChartData: HorizontalBarChartUiModel,
    glucoseTargetRange: GlucoseTargetRange,
) {
    // Bottom arrangement aligns the value and the chart along the bottom of each row.
    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalArrangement = Arrangement.Bottom,
        maxItemsInEachRow = Int.MAX_VALUE
    ) {
        GlucoseInfo(
            textMeasurer = textMeasurer,
            glucoseInfo = analysisValue,
            styledInfo = styledInfo,
            glucoseTargetRange = glucoseTargetRange
        )
        // When elements is null, only the value is drawn and the chart slot is left out entirely.
        // The chart's weight together with its 140dp minimum makes it drop to its own row when
        // less than 140dp remains.
        hBarChartData.elements?.let { enhanceElement ->
            HorizontalStackedBarChart(
                modifier = Modifier
                    .weight(1f)
                    .widthIn(min = 140.dp)
                    .padding(top = 4.dp),
                textMeasurer,
                rememberGlucoseStackedBarState(
                    groupType = groupType,
                    point = hBarChartData.point,
                    elements = enhanceElement
                )
            )
        }
    }
}

/**
 * Draws either a plain numeric value with its unit and trend, or a styled value with its trend,
 * and then an optional food name. When both infos are null, only the food name can appear.
 */
@Composable
fun GlucoseInfo(
    modifier: Modifier = Modifier,
    textMeasurer: TextMeasurer,
    glucoseInfo: AnalysisInfoUiModel?,
    styledInfo: StyledAnalysisInfoUiModel?,
    glucoseTargetRange: GlucoseTargetRange,
    foodName: String? = null, // case of meal
) {
    val context = LocalContext.current
    // When a food name is present, the row fills the full width and the weights below push the
    // trailing parts apart.
    val onlyDisplay = foodName.isNullOrEmpty().not() // case of meal record

    // The caller's modifier is chained after the built-in minimum width and fill, so its
    // onSizeChanged measures the final composed size.
    FlowRow(
        modifier = Modifier
            .widthIn(min = 120.dp)
            .conditional(onlyDisplay) {
                fillMaxWidth()
            }
            .then(modifier),
        horizontalArrangement = Arrangement.Start,  // 왼쪽 정렬
        verticalArrangement = Arrangement.Bottom,
        maxItemsInEachRow = Int.MAX_VALUE
    ) {
        // A plain analysisInfo takes precedence over styledInfo when both are set.
        if (glucoseInfo != null) {
            // glucose info
            Text(
                modifier = Modifier
                    .alignByBaseline()
                    .align(Alignment.Bottom),
                text = glucoseInfo.displayGlucose?.getDisplayValue(context)
                    ?: glucoseInfo.value.toIntegerableString(),
                maxLines = 1,
                style = VCTheme.typo.titleLargeB.copy(color = glucoseInfo.color)
            )

            // The unit is shown only for an original or unclassified reading. Any other
            // DisplayGlucose variant supplies its own text through getDisplayValue, and the unit
            // is left out.
            val isActualGlucose =
                glucoseInfo.displayGlucose is DisplayGlucose.Original || glucoseInfo.displayGlucose == null

            if (isActualGlucose) {
                // With no trend and a food name present, the unit takes the spare width, so the
                // food name lands at the row end.
                Text(
                    modifier = Modifier
                        .alignByBaseline()
                        .align(Alignment.Bottom)
                        .conditional(glucoseInfo.trend == null && onlyDisplay) { weight(1f) },
                    text = glucoseInfo.unit,
                    maxLines = 1,
                    style = VCTheme.typo.caption1.copy(color = glucoseInfo.color)
                )
            }

            // A trend string, including an empty one, adds a 4dp-indented caption. With a food
            // name present, it takes the spare width instead of the unit.
            glucoseInfo.trend?.let {
                Text(
                    modifier = Modifier
                        .alignByBaseline()
                        .align(Alignment.Bottom)
                        .padding(start = 4.dp)
                        .conditional(onlyDisplay) { weight(1f) },
                    text = it,
                    maxLines = 1,
                    style = VCTheme.typo.caption1B.copy(color = VCTheme.colors.onSurface40)
                )
            }
        } else if (styledInfo != null) {
            // styled info
            Text(
                modifier = Modifier
                    .alignByBaseline()
                    .align(Alignment.Bottom),
                text = styledInfo.value.toAnnotatedString(),
                maxLines = 1
            )

            // The styled branch carries its colours and sizes inside the annotated string, so only
            // the trend caption here has a theme style.
            styledInfo.trend?.let {
                Text(
                    modifier = Modifier
                        .alignByBaseline()
                        .align(Alignment.Bottom)
                        .padding(start = 4.dp)
                        .conditional(onlyDisplay) { weight(1f) },
                    text = it,
                    maxLines = 1,
                    style = VCTheme.typo.caption1B.copy(color = VCTheme.colors.onSurface40)
                )

            }
        }

        // Runs after either value branch, so the food name always comes last in the row.
        if (!foodName.isNullOrEmpty()) {
            // The same subhead style is used both to measure the width cap and to draw the name,
            // so the cap matches the rendered glyph size.
            val minTextStyle = VCTheme.typo.subhead
            // The maximum width is the measured pixel width of a fixed ten-character sample in
            // subhead style, converted to dp. A longer name is cut with an ellipsis on a single
            // line.
            Text(
                modifier = Modifier
                    .widthIn(
                        max = textMeasurer
                            .measure(text = "가나다라마바사아자차", minTextStyle)
                            .size.width.toFloat().toDp()
                    )
                    .padding(start = 4.dp)
                    .alignByBaseline(),
                text = foodName,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = minTextStyle.copy(color = VCTheme.colors.onSurface40)
            )
        }
    }
}

/**
 * Picks a 16dp status icon from the group type and builds a 24dp-tall stacked bar state, with the
 * marker width taken from point.
 */
@Composable
fun rememberGlucoseStackedBarState(
    groupType: ReportAnalysisGroupType,
    point: Float,
    elements: List<HorizontalStackedBarElement>
): HorizontalStackedBarState {
    // Only Good and Bad get an icon. Every other group type passes null, so the chart state gets a
    // null vector.
    val vector: ImageVector? = when (groupType) {
        ReportAnalysisGroupType.Good -> {
            ImageVector.vectorResource(R.drawable.ic_16_good)
        }

        ReportAnalysisGroupType.Bad -> {
            ImageVector.vectorResource(R.drawable.ic_16_error)
        }

        else -> {
            null
        }
    }

    // The 24dp height is converted to pixels in the current density, so the chart height stays the
    // same across screens.
    return rememberHorizontalStackedBarState(
        chartHeight = 24.dp.toPx(),
        valueMarkerWidth = point,
        elements = elements,
        vectorPainterState = rememberVectorPainterState(vector = vector)
    )
}

/**
 * Draws a full-width thin stacked bar, 8dp bars with 2dp gaps inside a 24dp chart, plus an
 * optional legend.
 */
@Composable
fun RatioHBarChart(
    textMeasurer: TextMeasurer,
    data: HorizontalBarChartUiModel
) {
    // The 8dp gap above is drawn even when elements is null, so a ratio model without elements
    // still adds that space.
    Spacer(modifier = Modifier.height(8.dp))

    // The chart appears only when elements is non-null, and the legend only when data.legend is
    // non-null.
    data.elements?.let { enhanceElement ->
        HorizontalStackedBarChart(
            modifier = Modifier.fillMaxWidth(),
            textMeasurer = textMeasurer,
            state = rememberHorizontalStackedBarState(
                valueMarkerWidth = data.point,
                elements = enhanceElement,
                chartHeight = 24.dp.toPx(),
                barHeight = 8.dp.toPx(),
                elementSpace = 2.dp.toPx()
            ),
            legendState = data.legend?.let {
                rememberLegendState(legends = it)
            }
        )
    }
}

/**
 * Separates the footnote from the content above with a 1dp line that has 16dp padding above and
 * below.
 */
@Composable
fun AdditionalMessage(
    description: String
) {
    HorizontalDivider(
        modifier = Modifier.padding(vertical = 16.dp, horizontal = 0.dp),
        thickness = 1.dp,
        color = VCTheme.colors.line
    )

    Text(
        text = description,
        style = VCTheme.typo.subhead.copy(color = VCTheme.colors.onSurface0)
    )
}

/**
 * Styled-only sleep card: analysisInfo is null, so GlucoseInfo takes the styled branch. The
 * formatter from StyledStringProvider builds the value with per-range colour and type tokens.
 */
@Composable
@Preview(widthDp = 360)
private fun ReportSleepCardPreview(
    @PreviewParameter(StyledStringProvider::class) styledStringFormatter: (String, List<Style>) -> StyledString
) = VirtualCareTheme(true) {
    ReportCard(
        item = AnalysisItemUiModel(
            "수면 시간",
            "",
            "10.06",
            ReportAnalysisGroupType.None,
            "SLEEP",
            analysisInfo = null,
            styledAnalysisInfo = StyledAnalysisInfoUiModel(
                value = styledStringFormatter(
                    "7시간 30분", listOf(
                        Style(0, 1, "onSurface40", "Title1B"),
                        Style(2, 3, "onSurface40", "Body"),
                        Style(4, 5, "onSurface40", "Title1B"),
                        Style(6, 6, "onSurface40", "Title1B")
                    )
                ),
                trend = "32↓"
            )
        ),
        handleDeepLink = { }
    )
}

/**
 * Three average-glucose cards that differ only in value, trend and colour. The last one has a null
 * trend, so no trend caption is drawn.
 */
@Composable
@Preview(widthDp = 360)
private fun ReportAverageGlucoseCardPreview() = VirtualCareTheme(true) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        ReportCard(
            item = AnalysisItemUiModel(
                "평균 혈당",
                "",
                "10.10 - 10.17",
                ReportAnalysisGroupType.None,
                "GLUCOSE",
                analysisInfo = AnalysisInfoUiModel(
                    null,
                    162f,
                    "mg/dL",
                    "28 높음",
                    VCTheme.colors.graphHigh
                )
            ),
            handleDeepLink = { }
        )

        ReportCard(
            item = AnalysisItemUiModel(
                "평균 혈당",
                "",
                "10.10 - 10.17",
                ReportAnalysisGroupType.None,
                "GLUCOSE",
                analysisInfo = AnalysisInfoUiModel(
                    null,
                    128f,
                    "mg/dL",
                    "58 낮음",
                    VCTheme.colors.graphCaution
                )
            ),
            handleDeepLink = { }
        )

        ReportCard(
            item = AnalysisItemUiModel(
                "평균 혈당",
                "",
                "10.10 - 10.17",
                ReportAnalysisGroupType.None,
                "GLUCOSE",
                analysisInfo = AnalysisInfoUiModel(
                    null,
                    94f,
                    "mg/dL",
                    null,
                    VCTheme.colors.graphSafety
                )
            ),
            handleDeepLink = { }
        )
    }
}


/**
 * Single glucose card with a value, mg/dL unit and trend, and no chart, food or description.
 */
@Composable
@Preview(widthDp = 360)
private fun ReportGlucoseVolatilityCardPreview() = VirtualCareTheme(true) {
    ReportCard(
        item = AnalysisItemUiModel(
            "혈당 변동성",
            "",
            "10.07",
            ReportAnalysisGroupType.None,
            "GLUCOSE",
            analysisInfo = AnalysisInfoUiModel(
                null,
                151f,
                "mg/dL",
                "59 매우 높음",
                VCTheme.colors.graphHigh
            )
        ),
        handleDeepLink = { }
    )
}

/**
 * hBarChartData is set, so ReportCard takes the chart layout. The two elements split the bar at
 * 0.1, and an empty unit string still renders as an empty unit Text.
 */
@Composable
@Preview(widthDp = 360)
private fun ReportGlucoseInRangeCardPreview() = VirtualCareTheme(true) {
    ReportCard(
        item = AnalysisItemUiModel(
            "목표 범위 / 범위 외 혈당 분포",
            "",
            "10.06",
            ReportAnalysisGroupType.None,
            "GLUCOSE",
            analysisInfo = AnalysisInfoUiModel(
                null,
                90f,
                "",
                "96%",
                VCTheme.colors.graphSafety
            ),
            hBarChartData = HorizontalBarChartUiModel(
                point = 10f,
                elements = listOf(
                    HorizontalStackedBarElement(
                        1f,
                        0f,
                        0.1f,
                        VCTheme.colors.onSurface40,
                        barName = HorizontalStackedBarName("1분", VCTheme.colors.onSurface40, HorizontalStackedBarNameAlignment.Start),
                    ),
                    HorizontalStackedBarElement(
                        1f,
                        0.1f,
                        1f,
                        VCTheme.colors.onSurface40,
                        barName = HorizontalStackedBarName("4분", VCTheme.colors.onSurface40, HorizontalStackedBarNameAlignment.End),
                    )
                )
            )
        ),
        handleDeepLink = {  }
    )
}


/**
 * foodNames is given without foodImages, so when the item counts as having food, the name sits
 * inline after the glucose value and trend.
 */
@Composable
@Preview(widthDp = 360)
private fun ReportGlucoseAfterMealTextPreview() = VirtualCareTheme(true) {
    ReportCard(
        item = AnalysisItemUiModel(
            "식후 혈당",
            "",
            "10.06",
            ReportAnalysisGroupType.None,
            "MEALS",
            analysisInfo = AnalysisInfoUiModel(
                null,
                82f,
                "mg/dL",
                "평균 37 매우 낮음",
                VCTheme.colors.graphHigh
            ),
            foodNames = "닭가슴살과 고구마"
        ),
        handleDeepLink = {  }
    )
}

/**
 * Three image entries, the FoodImages cap, so the thumbnail row is at its 128dp maximum and takes
 * priority over foodNames.
 */
@Composable
@Preview(widthDp = 360)
private fun ReportGlucoseAfterMealImagePreview() = VirtualCareTheme(true) {
    ReportCard(
        item = AnalysisItemUiModel(
            "식후 혈당",
            "",
            "10.06",
            ReportAnalysisGroupType.None,
            "MEALS",
            analysisInfo = AnalysisInfoUiModel(
                null,
                82f,
                "mg/dL",
                "평균 37 매우 낮음",
                VCTheme.colors.graphHigh
            ),
            foodNames = "닭가슴살과 고구마",
            foodImages = listOf(
                "",
                "",
                "",
            )
        ),
        handleDeepLink = {  }
    )
}

/**
 * A description is set, so the divider and footnote appear under the plain value.
 */
@Composable
@Preview(widthDp = 360)
private fun ReportHbA1cCardPreview() = VirtualCareTheme(true) {
    ReportCard(
        item = AnalysisItemUiModel(
            "HbA1c",
            "",
            "9.10",
            ReportAnalysisGroupType.None,
            "HOME",
            analysisInfo = AnalysisInfoUiModel(
                null,
                6.5f,
                "%",
                null,
                VCTheme.colors.graphSafety
            ),
            description = "당화혈색소(HbA1c)가 건강 검진 결과에 따라 6.5~7.0%이며, 매우 높음 (고혈당 가장자리), 위험 영역에 있습니다."
        ),
        handleDeepLink = {  }
    )
}
/**
 * Four meal cards that share one nutrient ratio base with varying values: normal shares, a zero
 * share, null values with a styled zero total, and all zeros.
 */
@Composable
@Preview(widthDp = 360)
private fun ReportMealGroupPreview(
    @PreviewParameter(StyledStringProvider::class) styledStringFormatter: (String, List<Style>) -> StyledString
) {
    // The range runs from 0 to 100 percent, and carbohydrate is listed as a warning type, for
    // toUiModel to use.
    val data = RatioHorizontalBarChartData(
        values = listOf(
            UnitElement("CARBOHYDRATE", 40f, "%", "탄 40%"),
            UnitElement("PROTEIN", 20f, "%", "단 20%"),
            UnitElement("FAT", 40f, "%", "지 40%")
        ),
        range = Range(
            min = UnitElement("", 0f, "%", ""),
            max = UnitElement("", 100f, "%", "")
        ),
        warningTypes = listOf("CARBOHYDRATE"),
    )

    // The base data is built outside the theme, while each toUiModel call runs inside it, where
    // getColor maps nutrient types to colours.
    VirtualCareTheme(true) {
        // One unit string is shared by the plain values and by the styled string in the third
        // card.
        val unit = "kcal"
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            ReportCard(
                item = AnalysisItemUiModel(
                    "식사 기록",
                    "",
                    "10.12",
                    ReportAnalysisGroupType.None,
                    "MEALS",
                    analysisInfo = AnalysisInfoUiModel(
                        null,
                        10309f,
                        unit,
                        null,
                        VCTheme.colors.graphSafety10
                    ),
                    ratioHBarChartData = data.toUiModel(
                        legendDirection = LegendDirection.Horizontal(),
                        getColor = NutrientType.Companion::toColor
                    ),
                ),
                handleDeepLink = { }
            )

            // Protein at 0 with the other two at 50 shows how a zero-valued element is rendered in
            // the ratio bar.
            ReportCard(
                item = AnalysisItemUiModel(
                    "식사 기록",
                    "",
                    "10.12",
                    ReportAnalysisGroupType.None,
                    "MEALS",
                    analysisInfo = AnalysisInfoUiModel(
                        null,
                        10309f,
                        unit,
                        null,
                        VCTheme.colors.graphSafety10
                    ),
                    ratioHBarChartData = data.copy(
                        values = listOf(
                            UnitElement("CARBOHYDRATE", 50f, "%", "탄 50%"),
                            UnitElement("PROTEIN", 0f, "%", "단 0%"),
                            UnitElement("FAT", 50f, "%", "지 50%")
                        )
                    ).toUiModel(
                        legendDirection = LegendDirection.Horizontal(),
                        getColor = NutrientType.Companion::toColor
                    ),
                ),
                handleDeepLink = { }
            )

            // Null nutrient values paired with a styled total. The empty trend still draws a
            // 4dp-indented empty caption.
            ReportCard(
                item = AnalysisItemUiModel(
                    "식사 기록",
                    "",
                    "10.12",
                    ReportAnalysisGroupType.None,
                    "MEALS",
                    analysisInfo = null,
                    styledAnalysisInfo = StyledAnalysisInfoUiModel(
                        value = styledStringFormatter("0$unit", listOf(
                            Style(0, 0, "graphSafety10", "Title1B"),
                            Style(1, 4, "graphSafety10", "Caption1"),
                        )),
                        trend = ""
                    ),
                    ratioHBarChartData = data.copy(
                        values = listOf(
                            UnitElement("CARBOHYDRATE", null, "%", "탄 0%"),
                            UnitElement("PROTEIN", null, "%", "단 0%"),
                            UnitElement("FAT", null, "%", "지 0%")
                        )
                    ).toUiModel(
                        legendDirection = LegendDirection.Horizontal(),
                        getColor = NutrientType.Companion::toColor
                    ),
                ),
                handleDeepLink = {  }
            )

            // All-zero values with a plain 0 total, to compare against the null-valued card above.
            ReportCard(
                item = AnalysisItemUiModel(
                    "식사 기록",
                    "",
                    "10.12",
                    ReportAnalysisGroupType.None,
                    "MEALS",
                    analysisInfo = AnalysisInfoUiModel(
                        null,
                        0f,
                        unit,
                        null,
                        VCTheme.colors.graphSafety10
                    ),
                    ratioHBarChartData = data.copy(
                        values = listOf(
                            UnitElement("CARBOHYDRATE", 0f, "%", "탄 0%"),
                            UnitElement("PROTEIN", 0f, "%", "단 0%"),
                            UnitElement("FAT", 0f, "%", "지 0%")
                        )
                    ).toUiModel(
                        legendDirection = LegendDirection.Horizontal(),
                        getColor = NutrientType.Companion::toColor
                    ),
                ),
                handleDeepLink = { }
            )
        }
    }
}

/*
 * Draws the lifelog feed: one rounded card per FeedItemData, the section header above the cards,
 * and the empty state. pghdFeedItemsIndexed adds one lazy-list item per entry and builds that
 * entry's click, detail and pending-record callbacks. PghdFeedItem adds spacing and picks the
 * detail label, then sends AFTER_MEAL_WALK entries to PghdAfterMealWalkFeed and all other entries
 * to PghdFeed. PghdFeed works out its icon, title, summary line, date and border from the item's
 * fields. It reads pghdData.isSelected.value and tempStatus on every composition, so the border
 * and the bottom-row actions follow those values.
 */
package com.meldano.shared_feature.lifelog.ui.common

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.VerticalDivider
import com.meldano.common_ui.composable.chart.LegendDirection
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.design_system.widget.Fallback
import com.meldano.common_ui.design_system.widget.VCAsyncImage
import com.meldano.common_ui.util.dpToSp
import com.meldano.common_ui.util.fontScale
import com.meldano.common_ui.util.composable.conditional
import com.meldano.common_ui.util.noRippleClickable
import com.meldano.common_ui.util.screenWidth
import com.meldano.common_ui.util.toPx
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.foundation.chart.common.Interaction
import com.meldano.foundation.chart.common.data.Record
import com.meldano.foundation.chart.linechart.LineChartState
import com.meldano.shared_feature.lifelog.data.model.FeedItemData
import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType
import com.meldano.shared_feature.lifelog.data.model.TempStatus
import com.meldano.shared_feature.lifelog.data.model.WorkoutSubType
import com.meldano.shared_feature.lifelog.data.model.getAnalyticsPghdType
import com.meldano.shared_feature.lifelog.data.model.toDateTimeString
import com.meldano.shared_feature.lifelog.data.model.toMealGroupType
import com.meldano.shared_feature.lifelog.ui.model.NutrientType
import com.meldano.shared_feature.lifelog.ui.model.toUiModel
import kotlinx.coroutines.CoroutineScope
import com.meldano.foundation.analytics.trackForEventType

/**
 * Builds the card in two passes. It first works out every display value: fallback icon, summary
 * line, date text, border, title line count and the optional trailing newline. It then lays them
 * out as a Column with four parts: a top row (thumbnail or icon, then badge and title), a one-line
 * summary, a bottom row (date, plus either the pending-record actions or the detail link) and an
 * optional nutrient ratio chart. PghdFeedItem does not pass isShowDateWithYearIfDiff or smallIcon,
 * so both keep their defaults on that path.
 */
@Composable
internal fun PghdFeed(
    pghdData: FeedItemData,
    isFeedTab: Boolean,
    isFriendItem: Boolean,
    isShowDateWithYearIfDiff: Boolean = false,
    onSelected: () -> Unit,
    detailString: AnnotatedString,
    detailColor: Color,
    onDetailSelected: () -> Unit,
    onTempDelete: () -> Unit = {},
    onTempRecord: () -> Unit = {},
    horizontalPadding: Dp = 16.dp,
    @DrawableRes smallIcon: Int? = null,
) {
    val parenthesesColor = VCTheme.colors.line
    val boxStrokeColor = VCTheme.colors.onSurface0
    val boxStrokeColorLight = VCTheme.colors.secondaryLine
    val boxRoundShape = 20.dp
    // Keyed on the theme colour, so the stroke object is rebuilt only when the colour changes, not
    // on every recomposition.
    val boxStroke = remember(boxStrokeColor) { BorderStroke(2.dp, boxStrokeColor) }
    val boxStrokeLight = remember(boxStrokeColorLight) { BorderStroke(1.dp, boxStrokeColorLight) }
    // An empty or whitespace-only URL counts as no image, and the card then falls back to the type
    // icon path below.
    val isImageAvailable = pghdData.imageUrl.isNotBlank()
    // Both painters are resolved on every composition, but only the VCAsyncImage branch uses them.
    val imagePlaceHolderPainter = painterResource(R.drawable.ic_64_placeholder_image)
    val imageFallbackPainter = painterResource(R.drawable.ic_64_fallback_image)
    // Null whenever an image exists. Without an image, the icon is chosen by data type. Types not
    // listed here also give null, and then no leading icon box is drawn at all, so the title
    // starts after only the 12dp spacer.
    val fallbackIconPainter = when {
        isImageAvailable -> null
        else -> when (pghdData.dataType) {
            FeedItemDataType.WEIGHT -> painterResource(R.drawable.ic_24_weight)
            FeedItemDataType.MEAL -> painterResource(R.drawable.ic_24_food)
            FeedItemDataType.AFTER_MEAL_WALK -> painterResource(R.drawable.ic_24_workout_walk)
            FeedItemDataType.SLEEP -> painterResource(R.drawable.ic_24_sleep)
            // WORKOUT picks its icon by sub-type. Because this nested when is used as a value, it
            // must cover every WorkoutSubType, so adding a constant needs a branch here. ETC and
            // UNKNOWN share the generic icon.
            FeedItemDataType.WORKOUT -> {
                when (pghdData.workoutSubType) {
                    WorkoutSubType.WALKING -> painterResource(R.drawable.ic_24_workout_walk)
                    WorkoutSubType.CARDIO_EXERCISE -> painterResource(R.drawable.ic_24_workout_aerobic)
                    WorkoutSubType.STRENGTH_TRAINING -> painterResource(R.drawable.ic_24_workout_strength)
                    WorkoutSubType.SPORTS -> painterResource(R.drawable.ic_24_workout_sports)
                    WorkoutSubType.ETC, WorkoutSubType.UNKNOWN -> painterResource(R.drawable.ic_24_workout_etc)
                }
            }
            FeedItemDataType.MEMO -> painterResource(R.drawable.ic_24_memo)
            FeedItemDataType.INSULIN -> painterResource(R.drawable.ic_24_insulin)
            FeedItemDataType.MEDICATION -> painterResource(R.drawable.ic_24_medicine)
            FeedItemDataType.GLUCOSE -> painterResource(R.drawable.ic_24_droplet)
            FeedItemDataType.PGHD_FEED_PROMPT -> painterResource(R.drawable.ic_24_help)
            else -> null
        }
    }
    // Styled items take their summary from styledText.line2. The segments are joined by a small
    // muted separator, and none is added after the last segment. For example, segments [A, B, C]
    // give "A  |  B  |  C". If styledText or line2 is null, the summary is empty.
    val annotatedSubtitle = if (pghdData.isStyledType()) {
        buildAnnotatedString {
            pghdData.styledText?.line2?.let { line2 ->
                line2.forEachIndexed { index, value ->
                    append(value)
                    if (index != line2.lastIndex) {
                        withStyle(
                            style = SpanStyle(
                                color = parenthesesColor,
                                fontSize = dpToSp(12.dp),
                                baselineShift = BaselineShift(if (fontScale <= 1.0f) 0.1f else 0.3f),
                            )
                        ) {
                            append("  |  ")
                        }
                    }
                }
            }
        }
    } else {
        // Non-styled items build the summary from their values list, in list order.
        buildAnnotatedString {
            pghdData.values.forEachIndexed { index, value ->
                // These value types are not shown in the summary line
                if (value.type != "MEAL_IS_CONTAINED_ALCOHOL" && value.type != "MEAL_CONTAINED_ALCOHOL" && value.type != "WORKOUT_TYPE" && value.type != "MEAL_NUTRITION_RATIO_CARBOHYDRATE" && value.type != "MEAL_NUTRITION_RATIO_PROTEIN" && value.type != "MEAL_NUTRITION_RATIO_FAT") {
                    // A label, when present, goes before the value and is followed by one space.
                    value.label?.let { append("$it ") }
                    // A null or blank displayValue becomes a plain "-", and its unit is skipped as
                    // well.
                    if (!value.displayValue.isNullOrBlank()) {
                        withStyle(
                            style = SpanStyle(fontWeight = FontWeight.Bold)
                        ) {
                            // The number is bold. For a value labelled "A" with displayValue "70"
                            // and unit "kg", the text reads "A 70kg", with "70" in bold.
                            append(value.displayValue)
                        }
                        value.unit?.let {
                            // The unit is left off for WORKOUT_DURATION_TIME values, so only their
                            // displayValue is shown.
                            if (value.type != "WORKOUT_DURATION_TIME")
                            append(it)
                        }
                    } else {
                        append("-")
                    }
                    // MEAL values are appended with no separator between them. SLEEP values get a
                    // single space. Every other type gets the small muted bar separator.
                    if (pghdData.dataType != FeedItemDataType.MEAL && index != pghdData.values.lastIndex) {
                        if (pghdData.dataType != FeedItemDataType.SLEEP) {
                            withStyle(
                                style = SpanStyle(
                                    color = parenthesesColor,
                                    fontSize = dpToSp(12.dp),
                                    baselineShift = BaselineShift(if (fontScale <= 1.0f) 0.1f else 0.3f),
                                )
                            ) {
                                append("  |  ")
                            }
                        } else {
                            append(" ")
                        }
                    }
                }
            }
        }
    }
    // The date is shown for feed-tab items, friend items, or when the flag is set. The year is
    // shown only in the feed tab or when the flag is set. For example, isFeedTab false with
    // isFriendItem true gives a date without a year.
    val formattedDate = pghdData.date.toDateTimeString(isShowDate = isFeedTab || isFriendItem || isShowDateWithYearIfDiff, isShowYear = isFeedTab || isShowDateWithYearIfDiff)
    // A selected card gets the 2dp onSurface0 stroke; any other card gets the 1dp secondaryLine
    // stroke.
    val borderStroke = if (pghdData.isSelected.value) boxStroke else boxStrokeLight
    // False only for MEMO, PGHD_FEED_PROMPT and MEDICATION. These three types get a two-line title
    // and no summary line; the check further down uses the same set of types.
    val needLeftInternalYPadding = pghdData.dataType != FeedItemDataType.MEMO &&
        pghdData.dataType != FeedItemDataType.PGHD_FEED_PROMPT &&
        pghdData.dataType != FeedItemDataType.MEDICATION
    val titleMaxLines = if (needLeftInternalYPadding) { 1 } else { 2 }
    // This measurer is used only to decide whether the two-line title types get a trailing
    // newline.
    val textMeasurer = rememberTextMeasurer()
    // A line break is appended when the title fits without visual overflow
    val appendLineBreak = when(pghdData.dataType) {
        FeedItemDataType.MEMO,
        FeedItemDataType.PGHD_FEED_PROMPT,
        FeedItemDataType.MEDICATION -> {
            // Measures the same text as the title Text below: non-breaking spaces, body style and
            // the same line limit. When the measurer reports no visual overflow, the title gets a
            // trailing newline.
            !textMeasurer.measure(
                text = pghdData.title.replace(' ', '\u00A0'),
                style = VCTheme.typo.body,
                overflow = TextOverflow.Ellipsis,
                maxLines = titleMaxLines
            ).hasVisualOverflow
        }
        else -> false
    }
    // A trailing "\n" adds an empty line, so a short title for these types still fills two lines.
    // Replacing spaces with U+00A0 stops line breaks at spaces in both the measured and the shown
    // text.
    val title = if (appendLineBreak) {
        pghdData.title.replace(' ', '\u00A0') + "\n"
    } else {
        pghdData.title.replace(' ', '\u00A0')
    }
    val tempStatus= pghdData.tempStatus
    // Joins the line1 segments of the styled text with nothing between them. The result is empty
    // when styledText or line1 is null, and it is shown only for styled items.
    val annotatedTitle = buildAnnotatedString {
        pghdData.styledText?.line1?.forEach{ append(it) }
    }
    // Padding comes before background, so the horizontal inset lies outside the rounded fill. The
    // outline is drawn after the fill, on the same 20dp corners.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding)
            .background(VCTheme.colors.surface99, RoundedCornerShape(boxRoundShape))
            .run {
                // An unselected prompt card gets a 1dp outline that fades from black at the top to
                // transparent at the bottom, in place of the solid border. The corner radius of
                // 20dp is the same as boxRoundShape.
                if (pghdData.dataType == FeedItemDataType.PGHD_FEED_PROMPT && !pghdData.isSelected.value) {
                    // drawWithCache keeps the gradient brush until the card's size changes, so it
                    // is not rebuilt on every draw.
                    drawWithCache {
                        val promptBoxBgVerticalGradient = Brush.verticalGradient(
                            0f to Color.Black,
                            1f to Color.Transparent
                        )
                        onDrawBehind {
                            drawRoundRect(
                                brush = promptBoxBgVerticalGradient,
                                cornerRadius = CornerRadius(
                                    20.dp.toPx(),
                                    20.dp.toPx()
                                ),
                                style = Stroke(1.dp.toPx())
                            )
                        }
                    }
                } else {
                    border(borderStroke, RoundedCornerShape(boxRoundShape))
                }
            }
            .conditional(pghdData.tempStatus != TempStatus.WAITING){
                // remember(onSelected) keeps the same click lambda while onSelected is unchanged.
                noRippleClickable(onClick = remember(onSelected) { { onSelected() } })
            }
    ) {
        Row(
            verticalAlignment = Alignment.Top
        ) {
            // With an image, MEAL cards use MealThumbnail with a meal group converted from the
            // enum's name. Other types show a 64dp cropped image with 8dp corners, the placeholder
            // while it loads, and the fallback painter on error or a null model.
            if (isImageAvailable) {
                if (pghdData.dataType == FeedItemDataType.MEAL) {
                    // unclassifiedModifier uses the same 44dp size and 16/25dp padding as the
                    // fallback icon box below.
                    MealThumbnail(
                        foodImage = pghdData.imageUrl,
                        mealGroupType = pghdData.mealGroupType.name.toMealGroupType(),
                        modifier = Modifier
                            .padding(start = 16.dp, top = 16.dp, bottom = 16.dp)
                            .size(64.dp)
                            .background(
                                VCTheme.colors.surface90,
                                shape = RoundedCornerShape(8.dp)
                            )
                            .clip(RoundedCornerShape(8.dp)),
                        unclassifiedModifier = Modifier
                            .padding(start = 16.dp, top = 25.dp, end = 0.dp, bottom = 25.dp)
                            .size(44.dp),
                        smallIcon = smallIcon
                    )
                } else {
                    VCAsyncImage(
                        modifier = Modifier
                            .padding(start = 16.dp, top = 16.dp, bottom = 16.dp)
                            .size(64.dp)
                            .clip(RoundedCornerShape(8.dp)),
                        model = pghdData.imageUrl,
                        placeholder = imagePlaceHolderPainter,
                        error = imageFallbackPainter,
                        fallback = imageFallbackPainter,
                        contentScale = ContentScale.Crop,
                        )
                }
            } else {
                // With no image and a null painter, nothing is drawn here.
                fallbackIconPainter?.let {
                    // A 44dp box with the type icon inside a circle. The optional small icon sits
                    // on top of it.
                    Box(
                        modifier = Modifier
                            .padding(start = 16.dp, top = 25.dp, end = 0.dp, bottom = 25.dp)
                            .size(44.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Icon(
                            painter = it,
                            contentDescription = "Icon",
                            modifier = Modifier
                                .background(color = VCTheme.colors.surface90, shape = CircleShape)
                                .padding(10.dp),
                            tint = VCTheme.colors.onSurface0
                        )

                        // Overlays smallIcon as a 16dp badge in the bottom-end corner of the icon
                        // box, tinted primaryContainer.
                        smallIcon?.let {
                            Icon(
                                painter = painterResource(it),
                                contentDescription = "Icon",
                                modifier = Modifier
                                    .align(Alignment.BottomEnd)
                                    .size(16.dp),
                                tint = VCTheme.colors.primaryContainer
                            )
                        }
                    }
                }
            }
            // Centres the badge and title block vertically against the thumbnail or icon.
            Column(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
            ) {
                Row(
                    modifier = Modifier.padding(top = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Spacer(Modifier.width(12.dp))
                    // The badge pill is drawn only for a non-null, non-blank badge, using
                    // onSurface0 as its background, and is followed by a 4dp gap.
                    if (!pghdData.badge.isNullOrBlank()) {
                        Text(
                            modifier = Modifier
                                .background(boxStrokeColor, RoundedCornerShape(4.dp))
                                .padding(start = 4.dp, end = 4.dp, top = 2.dp, bottom = 3.dp),
                            text = pghdData.badge,
                            color = VCTheme.colors.onPrimaryContainer,
                            style = VCTheme.typo.caption2B
                        )
                        Spacer(Modifier.width(4.dp))
                    }
                    // The styled title passes no colour or style to Text, so its look comes from
                    // the spans in line1. The plain title uses onSurface0 and the body style.
                    if (pghdData.isStyledType()) {
                        Text(
                            modifier = Modifier.padding(end = 16.dp),
                            text = annotatedTitle,
                            maxLines = titleMaxLines,
                            overflow = TextOverflow.Ellipsis
                        )
                    } else {
                        Text(
                            modifier = Modifier.padding(end = 16.dp),
                            text = title,
                            color = VCTheme.colors.onSurface0,
                            style = VCTheme.typo.body,
                            maxLines = titleMaxLines,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                }
            }
        }
        // The summary line is skipped for MEMO, PGHD_FEED_PROMPT and MEDICATION. For all other
        // types it is one line, cut off with an ellipsis.
        if (pghdData.dataType != FeedItemDataType.MEMO && pghdData.dataType != FeedItemDataType.PGHD_FEED_PROMPT && pghdData.dataType != FeedItemDataType.MEDICATION) {
            if (pghdData.isStyledType()) {
                Text(
                    modifier = Modifier.padding(start = 12.dp, top = 0.dp, end = 16.dp, bottom = 0.dp),
                    text = annotatedSubtitle,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            } else {
                Text(
                    modifier = Modifier.padding(start = 12.dp, top = 0.dp, end = 16.dp, bottom = 0.dp),
                    text = annotatedSubtitle,
                    color = VCTheme.colors.onSurface0,
                    style = VCTheme.typo.body,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
        // In the bottom row, the date takes all the width left over by the actions on the right.
        Row(
            modifier = Modifier.padding(bottom = 16.dp),
            verticalAlignment = Alignment.Top
        ) {
            Text(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 12.dp),
                text = formattedDate,
                color = VCTheme.colors.onSurface40,
                style = VCTheme.typo.caption1
            )
            // True only for styled or WORKOUT items whose detail label is not the default detail
            // string. For example, a non-styled WEIGHT item in the feed tab gives false, so the
            // right side of its bottom row stays empty.
            val shouldDrawDetailButton = (pghdData.isStyledType() || pghdData.dataType == FeedItemDataType.WORKOUT) && detailString.text != stringResource(R.string.detail)
            // A WAITING item shows two text actions in place of the detail link. Each one logs its
            // analytics event, with the type from getAnalyticsPghdType, before it calls its
            // callback.
            if (tempStatus == TempStatus.WAITING) {
                Row(
                    modifier = Modifier.padding(end = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        modifier = Modifier
                            .noRippleClickable {
                                trackForEventType(AnalyticsEventType.diary_routine_delete, mapOf("pghd" to getAnalyticsPghdType(pghdData.dataType.name)))
                                onTempDelete()
                            },
                        text = stringResource(R.string.do_delete),
                        color = VCTheme.colors.primary,
                        style = VCTheme.typo.caption1
                    )
                    VerticalDivider(
                        12.dp,
                        10.dp,
                        VCTheme.colors.line
                    )
                    Text(
                        modifier = Modifier
                            .noRippleClickable {
                                trackForEventType(AnalyticsEventType.diary_routine_remain, mapOf("pghd" to getAnalyticsPghdType(pghdData.dataType.name)))
                                onTempRecord()
                            },
                        text = stringResource(R.string.recording),
                        color = VCTheme.colors.primary,
                        style = VCTheme.typo.caption1
                    )
                }
            } else  {
                // In the feed tab, the detail link appears only when shouldDrawDetailButton is
                // true. Outside the feed tab, it always appears and has an arrow.
                if (isFeedTab && !shouldDrawDetailButton) {
                    // do not draw anything
                } else {
                    Row(
                        modifier = Modifier
                            .padding(end = 16.dp)
                            .noRippleClickable(
                                onClick = remember(onDetailSelected) { { onDetailSelected() } }
                            ),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            modifier = Modifier
                                .padding(end = 4.dp),
                            text = detailString,
                            color = VCTheme.colors.onSurface40,
                            style = VCTheme.typo.caption1
                        )
                        // The arrow is tinted detailColor, which PghdFeedItem takes from the item
                        // or falls back to onSurface60.
                        if (!isFeedTab) {
                            Image(
                                painter = painterResource(R.drawable.ic_16_arr_right),
                                contentDescription = null,
                                alignment = Alignment.CenterStart,
                                colorFilter = ColorFilter.tint(detailColor)
                            )
                        }
                    }
                }
            }
        }
        // The carbs, protein and fat ratio chart is added only when the item has ratio data. A
        // 16dp spacer follows it, because the bottom row's padding comes before the chart.
        pghdData.ratioHorizontalBarChartData?.let {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // The data is converted with a horizontal legend, 4dp legend markers, caption1
                // text and NutrientType's colour mapping, matching the direction passed here.
                CarbsProteinFatRatioChart(
                    data = it.toUiModel(
                        LegendDirection.Horizontal(),
                        DpSize(4.dp, 4.dp),
                        VCTheme.typo.caption1,
                        NutrientType.Companion::toColor,
                    ),
                    direction = LegendDirection.Horizontal(),
                    spaceBetweenChartAndLegend = 4.dp,
                )
            }
            Spacer(Modifier.height(16.dp))
        }
    }
}

/**
 * Wraps a single feed card. The detail label comes from styledText.detailPointer when present.
 * Otherwise it is the "recording" string for prompt items and the "detail" string for all other
 * items. The detail callback receives that label's plain text. Only AFTER_MEAL_WALK items go to
 * PghdAfterMealWalkFeed, which is the only card given isStepCounterRegistered.
 */
@Composable
fun PghdFeedItem(
    index: Int,
    pghdData: FeedItemData,
    isFeedTab: Boolean,
    isFriendItem: Boolean,
    isStepCounterRegistered: Boolean,
    onSelected: () -> Unit,
    onDetailSelected: (String) -> Unit,
    onTempDelete: () -> Unit = {},
    onTempRecord: () -> Unit = {},
){
    val screenBackground = VCTheme.colors.background
    // The screen width is converted to pixels once here and used by the index-0 background draw
    // below.
    val screenWidthInPx = screenWidth.toPx()
    val detailString = pghdData.styledText?.detailPointer ?: buildAnnotatedString {
        if (pghdData.dataType == FeedItemDataType.PGHD_FEED_PROMPT) {
            append(stringResource(R.string.recording))
        } else {
            append(stringResource(R.string.detail))
        }
    }
    // Only the first item (index 0) paints an extra rectangle in the screen background colour
    // behind itself. The rectangle starts at the item's origin, is as wide as the screen and is as
    // tall as the item.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(VCTheme.colors.background)
            .conditional(index == 0) {
                drawWithCache {
                    onDrawBehind {
                        drawRect(
                            color = screenBackground,
                            size = Size(screenWidthInPx, size.height)
                        )
                    }
                }
            }
    ) {
        // A 12dp gap goes above every feed-tab item. Outside the feed tab, the gap goes above
        // every item except the first. For example, index 0 outside the feed tab gets no gap.
        if (isFeedTab || index != 0) {
            Spacer(modifier = Modifier.height(12.dp))
        }
        if (pghdData.dataType == FeedItemDataType.AFTER_MEAL_WALK) {
            PghdAfterMealWalkFeed(
                pghdData = pghdData,
                isFeedTab = isFeedTab,
                isFriendItem = isFriendItem,
                isStepCounterRegistered = isStepCounterRegistered,
                onSelected = onSelected,
                onDetailSelected = remember(onDetailSelected, detailString) {
                    { onDetailSelected(detailString.text) }
                },
            )
        } else {
            PghdFeed(
                pghdData = pghdData,
                isFeedTab = isFeedTab,
                isFriendItem = isFriendItem,
                onSelected = onSelected,
                detailString = detailString,
                detailColor = pghdData.detailButtonColor ?: VCTheme.colors.onSurface60,
                onDetailSelected = remember(onDetailSelected, detailString) {
                    { onDetailSelected(detailString.text) }
                },
                onTempDelete = onTempDelete,
                onTempRecord = onTempRecord
            )
        }
    }
}

/**
 * Renders one card per provider state at index 1. It therefore shows the 12dp gap and not the
 * index-0 background. onTempRecord is the value returned by PghdFeedItemPreviewToast for the
 * preview's context.
 */
@Preview
@Composable
private fun PghdFeedItemPreview(
    @PreviewParameter(PghdFeedItemProvider::class) state: FeedItemData
) {
    VirtualCareTheme {
        val context = LocalContext.current
        PghdFeedItem(
            index = 1,
            pghdData = state,
            isFeedTab = false,
            isFriendItem = false,
            onSelected = {},
            isStepCounterRegistered = false,
            onDetailSelected = {},
            onTempRecord = PghdFeedItemPreviewToast(context)
        )
    }
}

/**
 * Shows the empty-feed message. A drawable is passed only when one is given; otherwise Fallback
 * uses its own default for imageRes.
 */
@Composable
fun PghdFeedNoRecordItem(
    modifier : Modifier = Modifier,
    @DrawableRes drawableRes : Int? = null
) {
    if (drawableRes != null) {
        Fallback(
            modifier = modifier,
            imageRes = drawableRes,
            title = stringResource(R.string.no_data_feeds)
        )
    } else {
        Fallback(
            modifier = modifier,
            title = stringResource(R.string.no_data_feeds)
        )
    }
}

/**
 * Draws the section header: the record title on the left and, only when navigateToFeedTab is
 * non-null, a "more" link with an arrow on the right.
 */
@Composable
fun PghdFeedTitleItem(
    navigateToFeedTab: (() -> Unit)? = null,
){
    val gradientStartColor = VCTheme.colors.surface
    val gradientEndColor = VCTheme.colors.background
    val screenWidthInPx = screenWidth.toPx()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = VCTheme.colors.background)
            .drawWithCache {
                // The gradient runs from surface to background over the first 52dp. Past that
                // height, the end colour continues.
                val verticalGradient =
                    Brush.verticalGradient(
                        0.00f to gradientStartColor,
                        1.00f to gradientEndColor,
                        startY = 0f,
                        endY = 52.dp.toPx(),
                    )
                // The gradient is drawn before drawContent, so the title and the link are painted
                // on top of it, across the full screen width.
                onDrawWithContent {
                    drawRect(
                        brush = verticalGradient,
                        size = Size(screenWidthInPx, size.height)
                    )
                    drawContent()
                }
            },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            modifier = Modifier.padding(start = 16.dp, top = 20.dp, end = 0.dp, bottom = 12.dp),
            text = stringResource(R.string.record),
            color = VCTheme.colors.onSurface0,
            style = VCTheme.typo.subheadB,
            textAlign = TextAlign.Center,
        )
        if (navigateToFeedTab != null) {
            Row(
                modifier = Modifier
                    .noRippleClickable(
                        onClick = remember(navigateToFeedTab) { { navigateToFeedTab() } }
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier.padding(start = 0.dp, top = 20.dp, end = 6.8.dp, bottom = 12.dp),
                    text = stringResource(R.string.more),
                    color = VCTheme.colors.onSurface40,
                    style = VCTheme.typo.subhead,
                    textAlign = TextAlign.Center,
                )
                Icon(
                    modifier = Modifier.padding(start = 0.dp, top = 20.dp, end = 16.dp, bottom = 12.dp),
                    painter = painterResource(R.drawable.ic_16_arr_right),
                    contentDescription = "Right",
                    tint = VCTheme.colors.onSurface60,
                )
            }
        }
    }
}

/**
 * Joins type and id with no separator. For example, type "A" with id 12 gives "A12".
 */
internal fun Record.getKey(): String = "$type$id"

/**
 * Adds one lazy item per eventList entry, keyed by PghdFeedItemKey. Each item's callbacks are
 * built from its entry. The card click comes from PghdFeedItemClickAction, which wraps
 * PghdFeedItemSelect; that one receives the index, the whole list, the scroll state, the coroutine
 * scope and the optional chart state and interaction. The detail click and the two pending-record
 * actions are built from the entry together with the matching callback.
 */
internal fun LazyListScope.pghdFeedItemsIndexed(
    state: LineChartState? = null,
    interaction: Interaction? = null,
    eventList: List<FeedItemData>,
    feedScrollState: LazyListState,
    isFeedTab: Boolean,
    isStepCounterRegistered: Boolean,
    isFriendItem: Boolean = false,
    coroutineScope: CoroutineScope,
    navigateToRecordDetail: (String, Long, Long) -> Unit,
    navigateToAfterMealWalk: (FeedItemData) -> Unit,
    onSelect: (String, Long, Long) -> Unit = { _, _, _ -> },
    onTempDelete: (FeedItemDataType, Long) -> Unit = { _, _ -> },
    onTempRecord: (FeedItemDataType, Long) -> Unit = { _, _ -> },
    onRequestPermission: () -> Unit,
) {
    // Lazy-list keys must be unique, so two entries that give the same key make the list throw at
    // runtime.
    itemsIndexed(
        items = eventList,
        key = PghdFeedItemKey
    ) { index, data ->
        PghdFeedItem(
            index = index,
            pghdData = data,
            isFeedTab = isFeedTab,
            isFriendItem = isFriendItem,
            isStepCounterRegistered = isStepCounterRegistered,
            onSelected = PghdFeedItemClickAction(
                item = data,
                isFeedTab = isFeedTab,
                navigateToRecordDetail = navigateToRecordDetail,
                onSelected = PghdFeedItemSelect(
                    onSelect = onSelect,
                    item = data,
                    eventList = eventList,
                    index = index,
                    isFriendItem = isFriendItem,
                    isFeedTab = isFeedTab,
                    coroutineScope = coroutineScope,
                    state = state,
                    interaction = interaction,
                    feedScrollState = feedScrollState
                ),
                onRequestPermission = onRequestPermission,
                navigateToAfterMealWalk = navigateToAfterMealWalk
            ),
            onDetailSelected = PghdFeedItemClick(
                item = data,
                navigateToRecordDetail = navigateToRecordDetail,
                isFriendItem = isFriendItem,
            ),
            onTempDelete = PghdFeedTempDelete(
                item = data,
                onTempDelete = onTempDelete,
            ),
            onTempRecord = PghdFeedTempRecord(
                item = data,
                onTempRecord = onTempRecord,
            )
        )
    }
}

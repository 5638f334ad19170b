/*
 * Renders a lifelog feed card for an after-meal walk: a rounded, bordered, tappable container
 * holding a progress icon beside a text column. PghdAfterMealWalkFeed wraps the content in
 * PghdFeedContainer, whose border follows the item's selection state. The icon and text
 * composables read the same FeedItemData, and the text composable also writes its
 * afterMealWalkState. The icon reads that state back to choose between a looping waiting gauge and
 * the real gauge. A countdown to targetTime moves the walk from running to a final success or
 * failure, decided by comparing current steps with targetStep, and
 * getBoldValueAndUnitAnnotatedString formats the steps and calories line.
 */
package com.meldano.shared_feature.lifelog.ui.common

import android.icu.text.DecimalFormat
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.CircularProgressbar
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.util.CountdownTimer
import com.meldano.common_ui.util.DayNightPreview
import com.meldano.common_ui.util.composable.conditional
import com.meldano.common_ui.util.composable.getFontScale
import com.meldano.common_ui.util.dpToSp
import com.meldano.common_ui.util.noRippleClickable
import com.meldano.common_ui.util.toMillis
import com.meldano.shared_feature.lifelog.data.model.FeedItemData
import com.meldano.shared_feature.lifelog.data.model.PghdAfterMealWalkFeedState
import com.meldano.shared_feature.lifelog.data.model.toDateTimeString
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Selection is read from data.isSelected.value, so the border recomposes when that state changes.
 * onSelected fires for a tap anywhere on the card, while onDetailSelected is wired only to the
 * detail link shown after completion.
 */
@Composable
fun PghdAfterMealWalkFeed(
    pghdData: FeedItemData,
    isFeedTab: Boolean,
    isFriendItem: Boolean,
    isStepCounterRegistered : Boolean,
    modifier: Modifier = Modifier,
    onSelected: () -> Unit = {},
    onDetailSelected: () -> Unit = {}
) {

    PghdFeedContainer(
        isSelected = pghdData.isSelected.value,
        onSelected = onSelected,
        modifier = modifier
    ) {

        // The 16dp padding here sits inside the border, while PghdFeedContainer adds its own 16dp
        // horizontal padding outside it.
        PghdAfterMealWalkFeedContent(pghdData, isFeedTab, isFriendItem,isStepCounterRegistered,
            Modifier.padding(16.dp), onDetailSelected
        )
    }
}

@Composable
private fun PghdAfterMealWalkFeedContent(
    data: FeedItemData, isFeedTab: Boolean, isFriendItem: Boolean, isStepCounterRegistered : Boolean,
    modifier: Modifier = Modifier, onDetailSelected: () -> Unit
) {

    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The 44dp box matches the CircularProgressbar size, so the ring fills the icon area
        // exactly.
        PghdAfterMealWalkFeedIcon(data, Modifier.size(44.dp))

        // weight(1F) gives the text column all width left after the 44dp icon and the 12dp
        // spacing.
        PghdAfterMealWalkFeedText(data, isFeedTab, isFriendItem, isStepCounterRegistered,
            Modifier.weight(1F), onDetailSelected
        )
    }
}

@Composable
private fun PghdAfterMealWalkFeedIcon(
    data: FeedItemData,
    modifier: Modifier = Modifier
) {

    // The circular surface90 background appears only once the walk is completed; while it runs,
    // the progress ring is drawn instead.
    Box(modifier = modifier.conditional(data.isCompleted()) {
        background(VCTheme.colors.surface90, shape = CircleShape)
    }, contentAlignment = Alignment.TopStart) {

        if (data.isCompleted()) {
            Icon(
                painter = painterResource(R.drawable.ic_24_workout_walk),
                contentDescription = "Icon",
                modifier = Modifier.align(Alignment.Center),
                tint = VCTheme.colors.onSurface0,
            )
        } else {

            // The walking animation loops forever at 24dp, centred inside the 44dp progress ring.
            val walkingFaceComposition by rememberLottieComposition(
                LottieCompositionSpec.RawRes(R.raw.afterwalk_choonsik)
            )
            LottieAnimation(
                composition = walkingFaceComposition,
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(24.dp),
                iterations = LottieConstants.IterateForever
            )

            val infiniteTransition = rememberInfiniteTransition(label = "")

            // Without permission the gauge loops as a waiting animation
            val progress = if(data.afterMealWalkState.value == PghdAfterMealWalkFeedState.NEED_PERMISSION)
                // The waiting gauge animates from 0.02 to 1 over 4 seconds with FastOutLinearIn
                // easing, then jumps back to 0.02 and starts again.
                infiniteTransition.animateFloat(
                    initialValue = 0.02F,
                    targetValue = 1F,
                    animationSpec = infiniteRepeatable(
                        animation = tween(4_000, easing = FastOutLinearInEasing),
                        repeatMode = RepeatMode.Restart
                    ),
                    label = ""
                ).value
            else data.gauge

            // Outside NEED_PERMISSION, the ring shows data.gauge as supplied by FeedItemData.
            CircularProgressbar(progress, Modifier.size(44.dp))
        }

        // The check badge depends only on steps, not on completion, so a running walk with, say,
        // 1,000 of 1,000 steps already shows it at the bottom-right corner.
        if (data.currentStep.value >= data.targetStep) {
            Icon(
                painter = painterResource(R.drawable.ic_16_check_on),
                contentDescription = "Icon",
                modifier = Modifier
                    .size(16.dp)
                    .align(Alignment.BottomEnd),
                tint = VCTheme.colors.primaryContainer,
            )
        }
    }
}

/**
 * Renders one card per state from PghdAfterMealWalkFeedProvider, with 450 steps, 7 calories and a
 * target time 1 hour 40 minutes ahead, and with feed tab, friend item and step counter
 * registration all set to true.
 */
@DayNightPreview
@Composable
private fun PghdAfterMealWalkFeedPreview(@PreviewParameter(PghdAfterMealWalkFeedProvider::class) state : PghdAfterMealWalkFeedState) {

    val currentStep = remember { mutableIntStateOf(450) }
    val burnedCalories = remember { mutableIntStateOf(7) }
    val afterMealWalkFeedState = remember { mutableStateOf(state) }

    VirtualCareTheme(
        true
    ) {
        val targetTime = LocalDateTime.now().plusHours(1).plusMinutes(40)
        PghdAfterMealWalkFeed(
            FeedItemData(currentStep = currentStep, burnedCalories = burnedCalories, targetTime = targetTime, afterMealWalkState = afterMealWalkFeedState),
            true, true, true
        )
    }
}

@Composable
private fun PghdAfterMealWalkFeedText(
    data: FeedItemData,
    isFeedTab: Boolean,
    isFriendItem: Boolean,
    isStepCounterRegistered : Boolean,
    modifier: Modifier = Modifier,
    onDetailSelected: () -> Unit
) {
    val stepUnit = stringResource(id = R.string.am_unit)
    val currentTimeUnit = stringResource(id = R.string.pm_unit)

    // Divider height: 12dp expressed in sp
    val adjustedLineTextHeight = dpToSp(12.dp)

    // Divider baseline shift, larger when the font is scaled up
    val adjustedLineTextFactor = if (getFontScale() <= 1f) 0.1f else 0.3f

    // remember has no key, so this keeps the value from the first composition; afterwards only the
    // countdown reaching zero sets it to true.
    val isComplete = remember { mutableStateOf(data.isCompleted()) }

    // While the walk is running, the state follows the step counter registration
    if(!data.isCompleted() && !isComplete.value){
        if(isStepCounterRegistered){
            data.afterMealWalkState.value = PghdAfterMealWalkFeedState.IN_PROGRESS
        } else {
            data.afterMealWalkState.value = PghdAfterMealWalkFeedState.NEED_PERMISSION
        }
    }

    Column(modifier = modifier) {

        // Completed friend items in COMPLETE_SUCCESS get the success title, and other completed
        // items get the plain title. While running, friend items also get the plain title, and the
        // user's own item gets the guide with targetStep grouped by thousands, e.g. 3000 becomes
        // "3,000".
        val title = if (data.isCompleted()) if(isFriendItem && data.afterMealWalkState.value == PghdAfterMealWalkFeedState.COMPLETE_SUCCESS) stringResource(R.string.after_meal_walk_success) else stringResource(R.string.after_meal_walk)
        else if (isFriendItem) stringResource(R.string.after_meal_walk) else stringResource(
            R.string.after_meal_walk_guide, DecimalFormat("##,###").format(data.targetStep)
        )

        // NEED_PERMISSION shows a bold primary-coloured prompt. Every other state shows steps and
        // calories, e.g. 450 and 7 become a bold "450" plus the steps unit, a divider, then a bold
        // "7" plus the calories unit.
        val description = when(data.afterMealWalkState.value) {
            PghdAfterMealWalkFeedState.NEED_PERMISSION -> {
                AnnotatedString(
                    stringResource(R.string.after_meal_walk_need_permission),
                    spanStyle = SpanStyle(
                        color = VCTheme.colors.primary,
                        fontWeight = FontWeight.Bold
                    )
                )
            }
            else -> {
                getBoldValueAndUnitAnnotatedString(
                    arrayOf(
                        data.currentStep.value to data.currentStepUnit,
                        data.burnedCalories.value to data.burnedCaloriesUnit
                    ),
                    VCTheme.colors.secondaryLine, adjustedLineTextHeight, adjustedLineTextFactor
                )
            }
        }

        Text(
            text = title,
            color = VCTheme.colors.onSurface0,
            style = VCTheme.typo.body
        )

        Text(
            text = description,
            color = VCTheme.colors.onSurface0,
            style = VCTheme.typo.body
        )

        Spacer(modifier = Modifier.size(2.dp))

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // After completion the row shows the time from data.date. The date part appears on the
            // feed tab or for friend items, and the year only on the feed tab.
            if (isComplete.value) {

                val completeTime = data.date.toDateTimeString(isShowDate = isFeedTab || isFriendItem, isShowYear = isFeedTab)
                Text(
                    text = completeTime,
                    modifier = Modifier.weight(1F),
                    color = VCTheme.colors.onSurface40,
                    style = VCTheme.typo.caption1
                )
            }

            // before timeout start
            else {
                // The callback receives the milliseconds left until targetTime. At zero or below
                // it marks the card complete, sets the final state and returns without drawing any
                // text; once isComplete is true, this branch leaves the composition.
                CountdownTimer(data.targetTime.toMillis()) { millis ->

                    if (millis <= 0) {
                        isComplete.value = true

                        // Success requires the step count to reach targetStep at the moment the
                        // countdown ends; any lower count gives COMPLETE_FAIL.
                        if(data.currentStep.value >= data.targetStep){
                            data.afterMealWalkState.value = PghdAfterMealWalkFeedState.COMPLETE_SUCCESS
                        }
                        else{
                            data.afterMealWalkState.value = PghdAfterMealWalkFeedState.COMPLETE_FAIL
                        }
                        return@CountdownTimer
                    }

                    // One extra minute so the remaining time rounds up to the next minute
                    val endTime = (millis + TimeUnit.MINUTES.toMillis(1L)).toDuration(DurationUnit.MILLISECONDS)
                    // Worked example: 5,999,000 ms left plus 60,000 is 6,059,000 ms, or 100
                    // minutes 59 seconds, so hours is 1 and minutes is 40.
                    val hours = endTime.inWholeHours
                    val minutes = endTime.inWholeMinutes % 60

                    // The completion time is shown here when data reports completion but this
                    // card's isComplete flag has not been set yet.
                    val timeString = if(data.isCompleted()){
                        data.date.toDateTimeString(isShowDate = isFeedTab || isFriendItem, isShowYear = isFeedTab)
                    } else {
                        // A zero part is passed as an empty string. Because of the added minute,
                        // any positive millis makes at least one part non-empty: 3,540,000 ms
                        // becomes exactly 1 hour, so only the hour part appears.
                        stringResource(
                            R.string.time_left,
                            if (hours == 0L) "" else " ${stringResource(R.string.hour_format, hours)}",
                            if (minutes == 0L) "" else " ${stringResource(R.string.minute_format, minutes)}"
                        )
                    }

                    Text(
                        text = timeString,
                        modifier = Modifier.weight(1F),
                        color = if(data.afterMealWalkState.value == PghdAfterMealWalkFeedState.IN_PROGRESS){
                            // endTime is rounded up by one minute, so the primary highlight
                            // appears while the real remaining time is from 29 minutes up to just
                            // under 30. It applies only in IN_PROGRESS.
                            if(endTime.inWholeMinutes == 30L){
                                VCTheme.colors.primary
                            } else {
                                VCTheme.colors.onSurface40
                            }
                        } else {
                            VCTheme.colors.onSurface40
                        },
                        style = VCTheme.typo.caption1
                    )
                }
            }


            // The detail link appears only outside the feed tab and only after the countdown has
            // completed the card.
            if (!isFeedTab && isComplete.value) {
                val detailText = stringResource(R.string.detail)
                Row(
                    modifier = Modifier.noRippleClickable(onClick = onDetailSelected),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = detailText,
                        modifier = Modifier.padding(end = 4.dp),
                        color = VCTheme.colors.onSurface40,
                        style = VCTheme.typo.caption1
                    )

                    Image(
                        painter = painterResource(R.drawable.ic_16_arr_right),
                        contentDescription = null,
                        alignment = Alignment.CenterStart,
                        colorFilter = ColorFilter.tint(
                            color = VCTheme.colors.onSurface60
                        )
                    )
                }
            }
        }
    }
}

/**
 * Draws a full-width card with 24dp rounded corners. The border is 2dp in onSurface0 when selected
 * and 1dp in secondaryLine otherwise, and each stroke is remembered per colour, so a theme colour
 * change rebuilds it. The 16dp padding comes before background and border, which leaves a 16dp
 * margin outside the card's edges.
 */
@Composable
fun PghdFeedContainer(
    isSelected: Boolean,
    onSelected: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit = {}
) {

    val selectedBorderColor = VCTheme.colors.onSurface0
    val defaultBorderColor = VCTheme.colors.secondaryLine

    val selectedBorder = remember(selectedBorderColor) { BorderStroke(2.dp, selectedBorderColor) }
    val defaultBorder = remember(defaultBorderColor) { BorderStroke(1.dp, defaultBorderColor) }
    val feedShape = remember { RoundedCornerShape(24.dp) }

    val defaultModifier = modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp)
        .background(VCTheme.colors.surface99, feedShape)
        .border(
            if (!isSelected) defaultBorder else selectedBorder,
            feedShape
        )

    // The whole column is clickable without a ripple, so a tap on any part of the content calls
    // onSelected.
    Column(
        modifier = defaultModifier
            .noRippleClickable(onClick = onSelected),
    ) {
        content()
    }
}

/**
 * For [(450, "steps"), (7, "kcal")] this builds a bold "450", a normal "steps", the divider "  |
 * ", a bold "7" and a normal "kcal". The divider goes after every pair except the last, and an
 * empty array yields an empty string. dividerHeight is used as the divider's font size, and
 * baselineShift is the fraction of that size by which the divider is raised.
 */
fun getBoldValueAndUnitAnnotatedString(
    valueAndUnitPairs: Array<Pair<Int, String>>,
    lineColor: Color,
    dividerHeight: TextUnit,
    baselineShift: Float
): AnnotatedString {
    return buildAnnotatedString {

        valueAndUnitPairs.forEachIndexed { index, (value, unit) ->
            withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                // The "##,###" pattern groups digits by thousands with no decimals, so 12345 is
                // formatted as "12,345" in a comma-grouping locale.
                append(DecimalFormat("##,###").format(value))
            }

            withStyle(style = SpanStyle(fontWeight = FontWeight.Normal)) {
                append(unit)
            }

            // Add the divider between items, if not the last pair
            if (index != valueAndUnitPairs.lastIndex) {
                append(
                    AnnotatedString(
                        "  |  ", spanStyle = SpanStyle(
                            color = lineColor,
                            fontSize = dividerHeight,
                            fontWeight = FontWeight.Normal,
                            baselineShift = BaselineShift(baselineShift)
                        )
                    )
                )
            }
        }
    }
}

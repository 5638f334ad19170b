/*
 * Renders the diary screen's top bar: a date label with previous and next arrows that move a line
 * chart one day at a time, an optional sensor warning line, and chat, mission and notification
 * icons. DiaryHeader reads the selected day from interaction.currentDate and the chart bounds from
 * LineChartState. It then uses getLeastString to choose, from candidate strings, the date and
 * warning texts that fit the screen width. Arrow clicks clear the chart selection and launch
 * scrollToTargetDate in the composable's coroutine scope. The portrait icon row reports its
 * position into layoutCoordinates, and a coach mark is composed against that position only once it
 * is known.
 */
package com.meldano.feature.diary.presentation.screen.composable

import androidx.compose.ui.text.AnnotatedString
import com.meldano.common_ui.design_system.widget.coachmark.CommentSpec
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.isPortrait
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.coachmark.CoachMark
import com.meldano.common_ui.design_system.widget.coachmark.rememberCoachMarkState
import com.meldano.common_ui.design_system.widget.coachmark.rememberCoachMarkTooltipState
import com.meldano.common_ui.util.composable.getScreenWidth
import com.meldano.common_ui.util.noRippleClickable
import com.meldano.common_ui.util.singleClickable
import com.meldano.common_ui.util.toDp
import com.meldano.feature.diary.presentation.model.ExpirationState
import com.meldano.feature.diary.presentation.screen.showErrorToastMessage
import com.meldano.foundation.chart.common.Interaction
import com.meldano.foundation.chart.common.extension.midnightInstant
import com.meldano.foundation.chart.common.extension.minusDays
import com.meldano.foundation.chart.common.extension.plusDays
import com.meldano.foundation.chart.common.extension.roundUpToNextHour
import com.meldano.foundation.chart.common.extension.toLocalDateTime
import com.meldano.foundation.chart.common.extension.toPx
import com.meldano.foundation.chart.linechart.LineChartState
import com.meldano.foundation.chart.linechart.scrollToTargetDate
import com.meldano.global.data.repository.CgmSensorStatus
import java.time.Instant
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DiaryHeader(
    state: LineChartState,
    interaction: Interaction,
    cgmStatus: CgmSensorStatus,
    expirationState: ExpirationState,
    isShowNotificationBadge: Boolean,
    shouldShowChatBotNotice: Boolean,
    shouldShowCoachMark: Boolean,
    eventListError: UiState.Error?,
    networkErrorToastMessage: String,
    unknownErrorToastMessage: String,
    onCoachMarkClick: () -> Unit,
    navigateToChatBot: () -> Unit,
    navigateToChatBotNotice: () -> Unit,
    navigateToMission: () -> Unit,
    navigateToAlarmCenter: () -> Unit,
    onDateClick: () -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val isPortrait = isPortrait(LocalConfiguration.current)
    // Set by onGloballyPositioned on the portrait chat and mission row. It stays null in
    // landscape, where that row is not composed, so no coach mark is drawn there.
    var layoutCoordinates: LayoutCoordinates? by remember { mutableStateOf(null) }

    // On the first composition the coordinates are still null. Setting them after the first layout
    // pass triggers a recomposition, and only from then on is the coach mark composed, anchored on
    // the chat and mission icons.
    layoutCoordinates?.let { coordinates ->
        val coachMarkState = rememberCoachMarkState(coordinates)
        val coachMarkTooltipState = rememberCoachMarkTooltipState(
            commentSpec = CommentSpec(AnnotatedString(stringResource(R.string.chatbot_mission_coach_mark)))
        )

        CoachMark(
            shouldShowCoachMark,
            coachMarkState,
            coachMarkTooltipState,
            onCoachMarkClick
        )
    }

    // Midnight of the current day. It is compared with the selected date below and is the base for
    // the same-year check on the date label.
    val midnightInstant = midnightInstant()

    // The warning line under the date is shown only when the chart is on today's midnight and the
    // sensor status is Active. Any other day or sensor status hides it.
    val isToday =
        interaction.currentDate.value == midnightInstant && cgmStatus == CgmSensorStatus.Active

    val headerHeight = 56.dp
    val dateLabelWidth = 136.dp
    // Width budget example: on a 360dp screen labelAreaWidth is 224dp and dateAreaWidth is 144dp.
    // The date label must then fit in 128dp after its 16dp padding, and the warning label in
    // 192dp.
    val labelAreaWidth = getScreenWidth() - dateLabelWidth
    val dateAreaWidth = labelAreaWidth - 80.dp

    val currentDate = interaction.currentDate.value

    // Keyed on the date and the chart's start bound, so the comparison is rebuilt when either
    // changes. True disables the previous arrow and switches it to the dimmed tint.
    val isCurrentlyFirstDate by remember(currentDate, state.startDate) {
        derivedStateOf {
            currentDate <= state.startDate
        }
    }

    // Same rule for the end bound: at or past endDate the next arrow is disabled and dimmed.
    val isCurrentlyLastDate by remember(currentDate, state.endDate) {
        derivedStateOf {
            currentDate >= state.endDate
        }
    }

    val flavorColor = remember {
        Color(0xFFFEE500)
    }

    // Chart width in pixels without its left and right margins. It is remembered with no keys, so
    // it keeps the value from the first composition.
    val drawableWidth =
        remember { (state.size.width - state.size.leftMargin - state.size.rightMargin).toPx() }
    // One eighth of the drawable width, used as the extra scroll offset for the arrows. For
    // example, an 800px drawable width gives 100px.
    val spaceWidth = remember { (drawableWidth / 8) }
    val textMeasurer = rememberTextMeasurer()
    val currentLocalDateTime = currentDate.toLocalDateTime()
    val start = midnightInstant.toLocalDateTime()

    // The year prefix ("yy.") is dropped when the date is in the current year
    val formattedDate = currentLocalDateTime.format(DateTimeFormatter.ofPattern("yy.MM.dd(E)"))
    val isSameYear = start.year == currentLocalDateTime.year
    // The formatted text has the shape "yy.MM.dd(E)". substring(3) removes exactly the two-digit
    // year and its dot, which leaves "MM.dd(E)" for dates in the current year.
    val fullDate = if (isSameYear) formattedDate.substring(3) else formattedDate

    // The candidates are ordered from narrowest to widest. In the same year they are "", "MM.dd",
    // "MM.dd" and "MM.dd(E)", and otherwise "", "MM.dd", "yy.MM.dd" and "yy.MM.dd(E)". Because
    // getLeastString keeps the last entry that fits, the label drops the weekday first, then the
    // year.
    val texts = listOf(
        "",
        if (isSameYear) fullDate.substring(0, 5) else fullDate.substring(3, 8),
        fullDate.substring(0, if (isSameYear) 5 else 8),
        fullDate
    )

    // getLeastString keeps the last of these three that fits, so a later entry is chosen whenever
    // its measured width is within the limit.
    val warningLabels = listOf(
        expirationState.sensorShrinkSensorAmPmDay,
        expirationState.sensorShrinkSensorDay,
        expirationState.sensorDay
    )

    val lineChartDateLabel =
        texts.getLeastString(textMeasurer, VCTheme.typo.title3, dateAreaWidth - 16.dp)

    // The 32dp covers the 16dp start padding of the warning text and the 16dp start padding of the
    // icon row. The fallback is the first label when none of them fits.
    val lineChartWarningLabel = warningLabels.getLeastString(
        textMeasurer,
        VCTheme.typo.caption1,
        labelAreaWidth - 32.dp
    )

    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .requiredHeightIn(headerHeight),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            /**
             * 날짜, 아이콘 컬럼
             */

            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        modifier = Modifier
                            .wrapContentWidth()
                            .padding(horizontal = 16.dp)
                            .noRippleClickable {
                                // A tap on the date is handed to the caller unchanged. The header
                                // itself does not change the date here.
                                onDateClick()
                            },
                        text = lineChartDateLabel,
                        color = VCTheme.colors.onSurface0,
                        style = VCTheme.typo.title3
                    )

                    // Previous arrow. It clears the selection before scrolling so that no selected
                    // point from the old day stays active.
                    Icon(
                        painter = painterResource(R.drawable.ic_16_arr_pre),
                        contentDescription = null,
                        modifier = Modifier
                            .size(16.dp)
                            .noRippleClickable(
                                onClick = {
                                    interaction.resetSelection()

                                    scope.launch {
                                        // The target is one day before the currentDate captured at
                                        // composition. The offset moves it back by one spaceWidth,
                                        // for example -100px.
                                        state.scrollToTargetDate(
                                            interaction = interaction,
                                            targetDate = currentDate.minusDays(1),
                                            additionalScrollOffset = -spaceWidth
                                        )
                                    }
                                },
                                enabled = !isCurrentlyFirstDate
                            ),
                        tint = if (!isCurrentlyFirstDate) VCTheme.colors.onSurface0 else VCTheme.colors.onSurface70
                    )

                    Spacer(Modifier.width(16.dp))

                    Icon(
                        painter = painterResource(R.drawable.ic_16_arr_next),
                        contentDescription = null,
                        modifier = Modifier
                            .size(16.dp)
                            .noRippleClickable(
                                onClick = {
                                    interaction.resetSelection()

                                    scope.launch {
                                        // The next day is computed from the date captured at
                                        // composition, not from the chart's live position.
                                        val plusedDate = currentDate.plusDays(1)
                                        // midnightInstant() is called again at click time, so the
                                        // check uses the day at the moment of the click. If the
                                        // next day is today, the chart scrolls to the current time
                                        // instead of to today's midnight.
                                        if (plusedDate != midnightInstant()) {
                                            state.scrollToTargetDate(
                                                interaction = interaction,
                                                targetDate = plusedDate,
                                                additionalScrollOffset = -spaceWidth
                                            )
                                        } else {
                                            val currentInstant = Instant.now()
                                            // The current instant rounded up to the next hour
                                            // becomes the scroll target for today.
                                            val currentTimeInstant = currentInstant.roundUpToNextHour()

                                            // Here the offset is seven space widths instead of
                                            // one. For example, with a 100px spaceWidth it is
                                            // -700px instead of -100px.
                                            state.scrollToTargetDate(
                                                interaction = interaction,
                                                targetDate = currentTimeInstant,
                                                additionalScrollOffset = -spaceWidth * 7
                                            )
                                            // In this branch the selection is cleared a second
                                            // time, after the suspending scroll has returned.
                                            interaction.resetSelection()
                                        }

                                    }
                                },
                                enabled = !isCurrentlyLastDate
                            ),
                        tint = if (!isCurrentlyLastDate) VCTheme.colors.onSurface0 else VCTheme.colors.onSurface70
                    )
                }

                Row(
                    modifier = Modifier.wrapContentWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    if (isToday) {
                        Text(
                            modifier = Modifier
                                .padding(start = 16.dp),
                            text = buildAnnotatedString {
                                // The warning text takes the error color when expirationState
                                // reports expiration today, and the primary color otherwise.
                                val color = if (expirationState.isTodayExpiration) {
                                    VCTheme.colors.error
                                } else {
                                    VCTheme.colors.primary
                                }
                                withStyle(
                                    style = SpanStyle(color = color)
                                ) {
                                    // The appended text is the warning label chosen earlier by
                                    // width, not a fixed one.
                                    append(lineChartWarningLabel)
                                }
                            },
                            style = VCTheme.typo.caption1
                        )
                    }
                }
            }

            Row(
                modifier = Modifier
                    .padding(start = 16.dp)
                    .width(dateLabelWidth),
                horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.End),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The chat and mission icons are composed only in portrait. The notification bell
                // below is always shown.
                if (isPortrait) {
                    Row(
                        modifier = Modifier.onGloballyPositioned { layoutCoordinates = it },
                        horizontalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_24_chat),
                            contentDescription = null,
                            modifier = Modifier
                                .requiredSizeIn(minWidth = 24.dp, minHeight = 24.dp)
                                .noRippleClickable {
                                    // The checks run in this order. A pending event list error
                                    // shows a toast and blocks navigation. Otherwise the notice
                                    // screen takes priority over the chatbot while
                                    // shouldShowChatBotNotice is true.
                                    if (eventListError != null) {
                                        showErrorToastMessage(
                                            context,
                                            eventListError,
                                            networkErrorToastMessage,
                                            unknownErrorToastMessage
                                        )
                                    } else if (shouldShowChatBotNotice) {
                                        navigateToChatBotNotice()
                                    } else {
                                        navigateToChatBot()
                                    }
                                },
                            tint = VCTheme.colors.onSurface0
                        )

                        Icon(
                            painter = painterResource(R.drawable.ic_24_mission),
                            contentDescription = null,
                            modifier = Modifier
                                .requiredSizeIn(minWidth = 24.dp, minHeight = 24.dp)
                                .noRippleClickable {
                                    // The same error gate applies as for the chat icon. The
                                    // mission screen opens only when eventListError is null.
                                    if (eventListError != null) {
                                        showErrorToastMessage(
                                            context,
                                            eventListError,
                                            networkErrorToastMessage,
                                            unknownErrorToastMessage
                                        )
                                    } else {
                                        navigateToMission()
                                    }
                                },
                            tint = VCTheme.colors.onSurface0
                        )
                    }

                    // The badge is a 6dp dot drawn only when isShowNotificationBadge is true. This
                    // click uses singleClickable, while the other icons use noRippleClickable.
                    BadgedBox(
                        badge = {
                            if (isShowNotificationBadge) {
                                Badge(
                                    modifier = Modifier.size(6.dp),
                                    containerColor = VCTheme.colors.error
                                )
                            }
                        },
                        modifier = Modifier
                            .padding(end = 16.dp)
                            .singleClickable {
                                // An event list error shows a toast in place of opening the alarm
                                // center, matching the other icons.
                                if (eventListError != null) {
                                    showErrorToastMessage(
                                        context,
                                        eventListError,
                                        networkErrorToastMessage,
                                        unknownErrorToastMessage
                                    )
                                } else {
                                    navigateToAlarmCenter()
                                }
                            }
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_24_notification),
                            contentDescription = null,
                            tint = VCTheme.colors.onSurface0
                        )
                    }
                }
            }
        }
    }
}

/**
 * Measures every entry and returns the last one whose width is within maxWidth. It falls back to
 * the first entry when none fits. With entries in ascending width, this is the widest entry that
 * fits. first() throws NoSuchElementException on an empty list.
 */
private fun List<String>.getLeastString(
    textMeasurer: TextMeasurer,
    textStyle: TextStyle,
    maxWidth: Dp
): String {
    var leastText = this.first()

    this.forEach { text ->
        val textWidth = textMeasurer.measure(text, textStyle).size.width.toFloat().toDp()

        // The comparison is inclusive, so an exact fit counts. Each fitting entry overwrites the
        // earlier choice, so the order of the list decides the result.
        if (textWidth <= maxWidth) {
            leastText = text
        }
    }

    return leastText
}

package com.meldano.shared_feature.lifelog.ui.common

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R.drawable as CommonDrawable
import com.meldano.common_ui.composable.ProgressIndicator
import com.meldano.common_ui.composable.ScreenOrientationToggle
import com.meldano.common_ui.composable.isPortrait
import com.meldano.common_ui.composable.toggleOrientation
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.foundation.chart.common.Interaction
import com.meldano.foundation.chart.common.data.Point
import com.meldano.foundation.chart.common.data.Record
import com.meldano.common_ui.util.composable.getFontScale
import com.meldano.foundation.chart.common.extension.midnightInstant
import com.meldano.foundation.chart.common.extension.roundUpToNextHour
import com.meldano.foundation.chart.common.extension.secondsToInstant
import com.meldano.foundation.chart.common.extension.toInstant
import com.meldano.foundation.chart.common.extension.toLocalDateTime
import com.meldano.foundation.chart.common.extension.toPx
import com.meldano.foundation.chart.linechart.LineChart
import com.meldano.foundation.chart.linechart.LineChartState
import com.meldano.foundation.chart.linechart.isScrollPassedTargetDate
import com.meldano.foundation.chart.linechart.scrollToTargetDate
import com.meldano.shared_feature.lifelog.data.model.DeviceInfo
import com.meldano.shared_feature.lifelog.data.model.FeedItemData
import com.meldano.shared_feature.lifelog.data.model.LineChartUtil
import com.meldano.shared_feature.lifelog.data.model.PghdDataUtil
import java.time.Instant
import java.time.LocalDateTime
import java.util.LinkedHashMap
import kotlinx.coroutines.launch

/**
 * Root Composable for the glucose line chart.
 *
 * Orchestrates rendering of watermarks, chart series, tooltips, and scroll behavior.
 *
 * All lifelog-specific styling is centralized in [GlucoseLineChartResources].
 */
@Composable
internal fun GlucoseLineChart(
    state: LineChartState,
    interaction: Interaction,
    deviceInfo: DeviceInfo,
    feedScrollState: LazyListState,
    lineChartLoaded: Boolean = false,
    isSensorConnected: Boolean = false,
    isStabilizing: Boolean = false,
    isLanding: Boolean = false,
    lastCgmReading: Point?,
    hasCurrentSensorData: Boolean,
    pointList: List<Point>,
    averageGlucoseMap: LinkedHashMap<Long, Int>?,
    eventList: List<FeedItemData>,
    eventListMap: LinkedHashMap<Long, List<FeedItemData>>?,
    currentEventList: MutableState<List<FeedItemData>>,
    onInputMode: (type: String, epochSecond: Long) -> Unit = { _, _ -> },
    onChangeDate: (Instant) -> Unit = {},
    onScrollNow: () -> Unit,
    isFriendDiary: Boolean = false,
    onClickIcon: (Record) -> Unit = {},
) {
    // Local contexts
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val coroutineScope = rememberCoroutineScope()
    
    // Orientation state
    val isPortrait = isPortrait(configuration)

    // Layout dimensions
    val viewWidth = state.size.width - state.size.leftMargin - state.size.rightMargin
    // The full height under the top margin, including any expansion. The watermark and the now
    // button's vertical offset both depend on it.
    val viewHeight = state.size.height + interaction.expandHeight.value + state.size.topMargin
    // The drawing width (total minus side margins) is negated, so every scroll offset derived from
    // it is negative. If the width converts to 640px, this is -640.
    val visibleHourInPx = -viewWidth.toPx()
    // Puts the target hour at seven eighths of the visible width. With -640 this gives -560, while
    // the centre offset below gives -320.
    val nowArrowScrollOffset = 0.875f * visibleHourInPx
    val centerScrollOffset = visibleHourInPx / 2f

    // Resource bundles (single source of truth for styling)
    val colors = GlucoseLineChartResources.createLineChartColors()
    val painters = GlucoseLineChartResources.createLineChartPainters()
    val strings = GlucoseLineChartResources.createLineChartStrings()

    // Handle back press in landscape mode
    if (!isPortrait) {
        BackHandler(enabled = true) {
            toggleOrientation(context, configuration) {
                interaction.resetSelection()
            }
        }
    }

    // --- Local state for the date seen while scrolling ---
    var prevDate by remember {
        mutableStateOf(interaction.currentDate.value)
    }
    
    // --- Side effects ---
    
    // Update the shown events when scrolling stops, the event map changes or the date changes
    LaunchedEffect(interaction.scrollState.isScrollInProgress, eventListMap, interaction.currentDate.value) {
        // This runs again on every change of scroll progress, of the event map and of the current
        // date (the header's day, which a reload can move without a scroll in progress, as the
        // diary's LOAD on a deep link does). While scrolling, it only records the date. Otherwise
        // it shows the events keyed by the current date's epoch second. A null map or a missing
        // key yields an empty list.
        if (interaction.scrollState.isScrollInProgress) {
            prevDate = interaction.currentDate.value
        } else {
            val epochSecond = interaction.currentDate.value.epochSecond
            currentEventList.value = eventListMap?.get(epochSecond) ?: listOf()
        }
    }

    // Scroll to now on initial load
    LaunchedEffect(lineChartLoaded) {
        // The flag lives on interaction and is set before anything else runs. Icon setup, device
        // status and the initial scroll therefore happen once per interaction, even if
        // lineChartLoaded toggles. When isLanding is true, no initial scroll is done.
        if (!interaction.isInitialized.value && lineChartLoaded) {
            interaction.isInitialized.value = true

            // Set record icons for the chart
            LineChartUtil.setRecordIcons(state, painters)

            // Compute device state and visible status
            deviceInfo.updateHasCurrentDateStatus(interaction, pointList, hasCurrentSensorData)
            deviceInfo.updateVisibleDeviceInfo(interaction)
            
            // Auto-expand for glucose readings in friend diary
            if (isFriendDiary && lastCgmReading != null) {
                with(LineChartUtil) { interaction.expand(state, true) }
            }
            
            if (!isLanding) {
                val now = LocalDateTime.now()
                val offset = now.toInstant().roundUpToNextHour()
                // Between midnight and 4:59 the initial scroll uses the centred offset instead of
                // the seven-eighths one. Any later hour uses the seven-eighths offset.
                val customOffset = if (now.hour in 0..4) {
                    centerScrollOffset
                } else {
                    nowArrowScrollOffset
                }
                state.scrollToTargetDate(
                    interaction,
                    offset,
                    false,
                    customOffset,
                )
            }
        }
    }

    // Track current sensor device and data access state
    LaunchedEffect(interaction.currentDate.value) {
        // This also runs on first composition, so onChangeDate receives the initial date as well
        // as every later change.
        deviceInfo.updateHasCurrentDateStatus(interaction, pointList, hasCurrentSensorData)
        deviceInfo.updateVisibleDeviceInfo(interaction)
        onChangeDate(interaction.currentDate.value)
    }

    LaunchedEffect(interaction.selectedPoint.value) {
        deviceInfo.updateVisibleDeviceInfo(interaction)
    }
    
    // Clear event selection when record is deselected
    LaunchedEffect(interaction.selectedRecord.value) {
        // A null selection deselects every event in eventList. Only events that are currently
        // selected are written to.
        if (interaction.selectedRecord.value == null) {
            eventList.forEach {
                if (it.isSelected.value) {
                    it.isSelected.value = false
                }
            }
        } else {
            // Auto-shrink expanded chart when selecting event in portrait mode
            if (isPortrait) {
                // In portrait, selecting a record collapses an expanded chart. Landscape keeps its
                // height.
                with(LineChartUtil) { interaction.shrink() }
            }
        }
    }
    
    // Scroll to event when selection changes
    LaunchedEffect(interaction.selectedRecord.value) {
        interaction.selectedRecord.value?.let { it ->
            val id = it.type + it.id
            // The event's local hour decides the offset. For hours 0 to 4, 10dp is added to the
            // centred offset. With a -320 centre and 10dp as 20px, this gives -300.
            val eventDate = it.xValue.secondsToInstant().toLocalDateTime()

            // Calculate scroll position: center offset, plus extra depending on time of day
            // Early morning (0am-4am) needs extra scroll offset
            val layoutOffset = centerScrollOffset + (if (eventDate.hour in 0..4) 10.dp.toPx() else 0f)

            // This passes the effect's own scope, so the work launched here is cancelled when
            // selectedRecord changes again or this composable leaves composition.
            PghdDataUtil.scrollEvent(
                state = state,
                interaction = interaction,
                feedScrollState = feedScrollState,
                eventList = eventList,
                eventListMap = eventListMap,
                currentEventList = currentEventList,
                isFriendDiary = isFriendDiary,
                isPortrait = isPortrait,
                isAnimate = true,
                coroutineScope = this,
                key = id,
                centerWidth = layoutOffset,
            )

            onClickIcon(it)
        }
    }

    // State for showing "now" scroll button
    var showNowArrow by rememberSaveable { mutableStateOf(false)  }
    
    // Determine if button should be shown during scrolling
    if (interaction.scrollState.isScrollInProgress) {
        // This is evaluated during composition and only while a scroll is in progress. After
        // scrolling stops, the last computed value is kept. The value is saveable, so it survives
        // recreation such as rotation.
        val hasPassed = state.isScrollPassedTargetDate(
            interaction, Instant.now().roundUpToNextHour()
        )
        val isWithinRange = state.startDate <= interaction.currentDate.value &&
            interaction.currentDate.value <= state.endDate

        // In a friend diary the button depends only on having scrolled past the current hour.
        // Otherwise the current date must also lie within startDate..endDate, inclusive.
        showNowArrow = hasPassed && (isFriendDiary || isWithinRange)
    }
    
    // Update expand height based on orientation
    LaunchedEffect(isPortrait) {
        // Landscape always uses the landscape height. Portrait uses the expanded height only if
        // the chart is already expanded, otherwise 0.dp. This effect is keyed on isPortrait alone,
        // so a later expand or collapse is not reflected here.
        interaction.expandHeight.value = if (!isPortrait) {
            LineChartUtil.getLandscapeHeight(state)
        } else if (interaction.isExpanded.value) {
            LineChartUtil.getExpandHeight(state, isFriendDiary)
        } else 0.dp
    }

    // --- Main chart container ---
    Box(
        Modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(VCTheme.colors.surface),
            contentAlignment = Alignment.Center,
        ) {
            // Watermarks layer (pasta logo + device hints)
            val watermarks = listOf<@Composable () -> Unit>(
                { PastaLogoWatermark(state) },
                { DeviceInfoWatermark(state, deviceInfo, viewHeight) },
            )
            
            // Core chart
            LineChart(
                state = state,
                interaction = interaction,
                watermarkContent = watermarks,
            )
            
            // Loading indicator during paging
            if (interaction.isPaging.value) {
                ProgressIndicator(
                    modifier = Modifier
                        .width(viewWidth)
                        .height(state.size.height + interaction.expandHeight.value),
                )
            }
        }
        
        // Glucose status for the latest reading
        lastCgmReading?.let {
            // Compares against today's midnight instant, so the status is shown only on today's
            // page unless this is a friend diary.
            val isCurrentDate = interaction.currentDate.value ==
                    midnightInstant()
            // Any tab, long press, point or record selection hides the status, so it does not
            // overlap the tooltip.
            val noActiveSelection =
                !interaction.isTabActive.value &&
                        !interaction.isLongPressActive.value &&
                        interaction.selectedPoint.value == null &&
                        interaction.selectedRecord.value == null
            val sensorReady =
                isSensorConnected && !isStabilizing
            
            if (noActiveSelection && sensorReady && (isCurrentDate || isFriendDiary)) {
                GlucoseStatus(state, painters, lastCgmReading)
            }
        }
        
        // Portrait/landscape toggle button
        ScreenOrientationToggle(
            context = context,
            modifier = Modifier
                .size(40.dp)
                .offset(
                    x = state.size.width - state.size.rightMargin - 5.dp,
                    y = 14.dp,
                ),
            icon = if (isPortrait) {
                CommonDrawable.ic_24_fullscreen
            } else {
                CommonDrawable.ic_24_close_fullscreen
            },
            onClick = {
                interaction.resetSelection()
            },
        )
        
        // "Scroll to now" button
        if (showNowArrow) {
            IconButton(
                modifier = Modifier
                    .size(40.dp)
                    .offset(
                        x = state.size.width - state.size.rightMargin - 8.dp,
                        y = viewHeight + 27.dp,
                    ),
                onClick = {
                    coroutineScope.launch {
                        onScrollNow()
                        interaction.resetSelection()
                        showNowArrow = false
                    }
                },
            ) {
                AutorenewUnfilledIcon()
            }
        }
        
        // Average glucose for past dates
        if (!interaction.isTabActive.value &&
            !interaction.isLongPressActive.value &&
            interaction.selectedPoint.value == null &&
            interaction.selectedRecord.value == null &&
            interaction.currentDate.value < midnightInstant()
        ) {
            // Shown only for days before today and only with no active selection. It receives the
            // map as is, including null.
            AverageGlucose(
                state = state,
                interaction = interaction,
                lineChartStrings = strings,
                averageGlucoseMap = averageGlucoseMap,
            )
        }
        
        // Tooltip (bubble + circle for selected points)
        GlucoseTooltip(
            state = state, 
            interaction = interaction, 
            lastCgmReading = lastCgmReading,
            lineChartPainters = painters,
            lineChartStrings = strings,
            isFriendDiary = isFriendDiary,
        )

        // Text input button when point selected (portrait only, not for friends)
        if (!isFriendDiary &&
            isPortrait &&
            (interaction.selectedRecord.value == null || interaction.selectedRecord.value?.type == "PGHD_FEED_PROMPT")
        ) {
            // The input button stays available when the selected record is a feed prompt. Any
            // other selected record hides it.
            ClosestPoint(
                state = state,
                interaction = interaction,
                lineChartColors = colors,
                lineChartPainters = painters,
                onClick = { type, epoch -> onInputMode(type.orEmpty(), epoch) },
            )
        }
        
        // Glucose point on the line
        GlucoseValuePoint(state, interaction)
    }
    
    // Extra spacing when a line separator is required
    if (LineChartUtil.requiredLineSeparator()) {
        // The spacing grows with the font scale. For example, at 1.3 it is 15.6dp.
        Spacer(Modifier.height(12.dp * getFontScale()))
    }
}

/**
 * Icon of the "scroll to now" button: the refresh arrow, unfilled.
 */
@Composable
private fun AutorenewUnfilledIcon() {
    Icon(
        painter = painterResource(CommonDrawable.ic_24_refresh),
        contentDescription = null,
        tint = VCTheme.colors.onSurface40,
    )
}

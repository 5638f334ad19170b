/*
 * Loads and displays a friend's shared glucose diary: the CGM readings for a one-day window,
 * logged events, and a line chart built from both. load clears all screen state, fetches the
 * diary, turns the readings into chart points and the events into feed items, and then rebuilds
 * the chart state from those stored values. Separate calls read or change the friend's
 * notification settings and end the sharing. Each of these network calls runs only when a
 * sharingId was passed in the saved state. Results, loading and errors reach the screen through
 * read-only StateFlows of UiState.
 */
package com.meldano.feature.friend.presentation.screen.following

import android.content.res.Configuration

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.unit.dp
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.common_ui.design_system.theme.DesignSystemColor
import com.meldano.feature.friend.data.dto.FriendDiaryResponse
import com.meldano.feature.friend.data.repository.FriendRepository
import com.meldano.feature.friend.presentation.model.getNetworkErrorState
import com.meldano.feature.friend.presentation.model.getServerErrorState
import com.meldano.feature.friend.presentation.model.NotificationState
import com.meldano.feature.friend.presentation.model.toState
import com.meldano.foundation.chart.common.Interaction
import com.meldano.foundation.chart.common.Size
import com.meldano.foundation.chart.common.data.Point
import com.meldano.foundation.chart.common.extension.minusDays
import com.meldano.foundation.chart.common.extension.minusHours
import com.meldano.foundation.chart.common.extension.roundUpToNextHour
import com.meldano.foundation.chart.linechart.LineChartConfig
import com.meldano.foundation.chart.linechart.LineChartState
import com.meldano.foundation.notification.repository.NotificationRepository
import com.meldano.global.data.cgm.model.CgmDevice
import com.meldano.global.data.cgm.model.checkCgmDevice
import com.meldano.global.data.cgm.model.dto.CgmDto
import com.meldano.global.data.model.GlucoseTargetRange
import com.meldano.global.data.model.toGlucoseTargetRange
import com.meldano.global.data.model.UserInfo
import com.meldano.global.domain.DataLoader
import com.meldano.global.domain.DataLoaderImpl
import com.meldano.global.domain.cgm.extension.roundToHalfEvenInt
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.shared_feature.lifelog.data.model.DeviceInfo
import com.meldano.shared_feature.lifelog.data.model.DeviceType
import com.meldano.shared_feature.lifelog.data.model.FeedItemData
import com.meldano.shared_feature.lifelog.data.model.toRecord
import com.meldano.shared_feature.lifelog.data.model.toRangeList
import com.meldano.shared_feature.lifelog.data.model.LineChartUtil
import com.meldano.shared_feature.lifelog.data.model.PghdDataUtil
import com.meldano.shared_feature.lifelog.data.model.TimelineValueFormatter
import com.meldano.shared_feature.lifelog.data.model.TrendType
import com.meldano.shared_feature.lifelog.data.model.getTrendType
import com.meldano.shared_feature.lifelog.domain.usecase.buildLineChartState
import com.meldano.shared_feature.lifelog.ui.model.PghdDataParser

import dagger.hilt.android.lifecycle.HiltViewModel

import java.time.Instant
import java.util.Date

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Gets loadData from DataLoaderImpl by delegation; each request here passes separate handlers for
 * success, server error and network error.
 */
@HiltViewModel
class FriendDiaryViewModel @Inject constructor(
    private val friendRepository: FriendRepository,
    private val notificationRepository: NotificationRepository,
    private val pghdDataParser: PghdDataParser,
    private val resource: AccessResourceUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel(), DataLoader by DataLoaderImpl() {

    /**
     * Holds Loading until the diary request finishes, then either the parsed points or an error
     * state; a failed request changes only this flow, so the event flows stay Loading.
     */
    private val _pointList = MutableStateFlow<UiState<List<Point>>>(UiState.Loading)
    val pointList = _pointList.asStateFlow()

    private val _eventList = MutableStateFlow<UiState<List<FeedItemData>>>(UiState.Loading)
    val eventList = _eventList.asStateFlow()

    /**
     * Built from the same parsed event list as eventList in the same success handler, so the two
     * always describe one response.
     */
    private val _eventListMap =
        MutableStateFlow<UiState<LinkedHashMap<Long, List<FeedItemData>>>>(UiState.Loading)
    val eventListMap = _eventListMap.asStateFlow()

    /**
     * Null means no diary has arrived since the last load; it then holds the response's
     * hasActiveDevice flag.
     */
    private val _isSensorConnected = MutableStateFlow<Boolean?>(null)
    val isSensorConnected = _isSensorConnected.asStateFlow()

    private val _lastCgmReading = MutableStateFlow<Point?>(null)
    val lastCgmReading = _lastCgmReading.asStateFlow()

    private val _notification = MutableStateFlow<UiState<NotificationState>>(UiState.Idle)
    val notification = _notification.asStateFlow()

    /**
     * Only the error handlers of modifyNotification write here; its success handler does nothing,
     * so a successful save leaves this Idle.
     */
    private val _modifyNotificationError = MutableStateFlow<UiState<Any>>(UiState.Idle)
    val modifyNotificationError = _modifyNotificationError.asStateFlow()

    private val _disconnectState = MutableStateFlow<UiState<Boolean>>(UiState.Idle)
    val disconnectState = _disconnectState.asStateFlow()

    /**
     * Resets every diary flow and giver first, so a reload shows loading and never a mix of old
     * and new data; lineChartLoaded is not reset.
     */
    fun load() = viewModelScope.launch(Dispatchers.IO) {
        _lastCgmReading.value = null
        _isSensorConnected.value = null
        giver = null
        _pointList.value = UiState.Loading
        _eventList.value = UiState.Loading
        _eventListMap.value = UiState.Loading
        getCgmFeeds()
    }

    private fun getCgmFeeds() {
        sharingId?.let { sharingId ->
            val now = Instant.now()
            val end = now.roundUpToNextHour()
            val start = end.minusDays(1)
            // The request range begins one hour before the chart's start
            val startDateString = start.minusHours(1).toString()
            // Instant.toString gives ISO-8601 UTC text ending in Z, which is the form both range
            // strings are sent in.
            val endDateString = end.toString()

            // In the success handler the order matters: the points and events must be stored
            // before updateGlucoseLineChart and updateLastCgmReading run, because both read them
            // back from the flows. A null preset falls back to the default target range.
            viewModelScope.loadData(
                call = { friendRepository.loadDiary(sharingId, startDateString, endDateString) },
                onSuccess = { response: FriendDiaryResponse ->
                    giver = response.giver
                    _pointList.value = UiState.Success(parseCgmList(response.cgm.data))
                    val events = pghdDataParser.parsePghdList(response.pghd.data)
                    _eventList.value = UiState.Success(events)
                    _eventListMap.value = UiState.Success(PghdDataUtil.getEventListMap(events))
                    _isSensorConnected.value = response.hasActiveDevice
                    updateGlucoseLineChart(startDate = start, endDate = end, response.preset?.toGlucoseTargetRange() ?: GlucoseTargetRange.default)
                    updateLastCgmReading()
                },
                onError = { _pointList.value = getServerErrorState(resource, it.code) },
                onNetworkError = { _pointList.value = getNetworkErrorState() },
            )
        }
    }

    /**
     * Does nothing unless the points are in Success; an empty list also leaves the previous
     * reading, which load has already set to null.
     */
    fun updateLastCgmReading() {
        val list = (_pointList.value as? UiState.Success)?.data ?: return
        list.lastOrNull()?.let { _lastCgmReading.value = it }
    }

    /**
     * The loaded settings become the state that modifyNotification later sends back.
     */
    fun loadNotification() {
        sharingId?.let { sharingId ->
            viewModelScope.loadData(
                call = { friendRepository.loadNotificationSetting(sharingId) },
                onSuccess = { _notification.value = UiState.Success(it.toState()) },
                onError = { _notification.value = getServerErrorState(resource, it.code) },
                onNetworkError = { _notification.value = getNetworkErrorState() },
            )
        }
    }

    /**
     * Sends a request only while the settings are in Success; if they are Idle, loading or an
     * error, the call is silently skipped.
     */
    fun modifyNotification() {
        sharingId?.let { sharingId ->
            ((_notification.value as? UiState.Success)?.data)?.toRequest()?.let { request ->
                viewModelScope.loadData(
                    call = { friendRepository.modifyNotification(sharingId, request) },
                    onSuccess = { },
                    onError = { _modifyNotificationError.value = getServerErrorState(resource, it.code) },
                    onNetworkError = { _modifyNotificationError.value = getNetworkErrorState() },
                )
            }
        }
    }

    /**
     * A success stays in disconnectState until resetDisconnectState puts it back to Idle.
     */
    fun disconnectFriend() {
        sharingId?.let { sharingId ->
            viewModelScope.loadData(
                call = { friendRepository.disconnectFriend(sharingId) },
                onSuccess = { _disconnectState.value = UiState.Success(true) },
                onError = { _disconnectState.value = getServerErrorState(resource, it.code) },
                onNetworkError = { _disconnectState.value = getNetworkErrorState() },
            )
        }
    }

    /**
     * This field and prevIsPortrait are never read inside this class; they only keep values for
     * callers, and they last as long as the ViewModel.
     */
    var prevConfiguration: Configuration? = null
    var prevIsPortrait: Boolean? = null
    var giver: UserInfo? = null
    /**
     * Read from the notification repository on each access, not cached.
     */
    val enabledNotification: Boolean get() = notificationRepository.notifySocialGlucoseAlert

    fun resetModifyErrorState() {
        _modifyNotificationError.value = UiState.Idle
    }

    fun resetDisconnectState() {
        _disconnectState.value = UiState.Idle
    }

    fun resetNotificationState() {
        _notification.value = UiState.Idle
    }

    /**
     * x is the reading time in epoch seconds and y is the value clamped for the device; the
     * unclamped value and the trend name go into extraInfo as strings.
     */
    private fun createData(
        date: Date,
        value: Int,
        deviceType: DeviceType,
        trendType: TrendType
    ): Point = Point(
        xValue = date.toInstant().epochSecond,
        yValue = with(LineChartUtil) { value.toDeviceClampedValue(deviceType) },
        extraInfo = mapOf(
            "DEVICE_COMPANY" to deviceType.companyName,
            "DEVICE_NON_CLAMPED_VALUE" to value.toString(),
            "TREND_TYPE" to trendType.name
        )
    )

    /**
     * Test device variants map to the same type as the real ones; a null sensorId, or any other
     * device, gives UNKNOWN.
     */
    private fun getDeviceType(sensorId: String?): DeviceType = when (sensorId?.checkCgmDevice()) {
        CgmDevice.CareSens, CgmDevice.TestCareSens -> DeviceType.ISENSE
        CgmDevice.G7, CgmDevice.TestG7 -> DeviceType.FENDARIA
        else -> DeviceType.UNKNOWN
    }

    /**
     * Returns an empty list for empty input. If any item throws, the exception is logged and the
     * loop stops, but the points added before it are still returned.
     */
    private fun parseCgmList(pointList: List<CgmDto>): List<Point> {
        val cgmPointList = mutableListOf<Point>()
        if (pointList.isEmpty()) {
            return cgmPointList
        }
        try {
            pointList.forEach {
                val glucoseValue = it.glucoseValue
                val measuredAt = it.measuredAt
                val trend = it.trend
                val sensorId = it.sensorId
                val cgmValue = glucoseValue.value
                val point = createData(
                    date = measuredAt,
                    value = cgmValue.roundToHalfEvenInt(),
                    deviceType = getDeviceType(sensorId),
                    trendType = trend.getTrendType()
                )
                cgmPointList.add(point)
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
        return cgmPointList
    }

    ////////////////////
    // LineChart
    ////////////////////

    val sharingId = savedStateHandle.get<String>("sharingId")?.toLong()

    /**
     * The size is created once and shared by the initial chart state and every rebuilt one.
     */
    private val lineChartSize = Size(defaultHeight = LineChartUtil.getDefaultHeight(82.dp, 57.dp))
    private val lineChartConfig = LineChartConfig(
        backgroundColor = DesignSystemColor.surface.color(),
        selectedCircleStrokeColor = DesignSystemColor.surface.color(),
        selectedTimeColor = DesignSystemColor.onSurface0.color(),
        selectedLineColor = DesignSystemColor.onSurface0.color(),
        selectedRecordCircleColor = DesignSystemColor.onSurface0.color(),
        selectedRecordIconColor = DesignSystemColor.surface.color(),
        unselectedRecordIconColor = DesignSystemColor.onSurface60.color(),
        unselectedRecordLineColor = DesignSystemColor.line.color(),
        unselectedRecordYValueColor = DesignSystemColor.onSurface40.color(),
        valuesColor = DesignSystemColor.onSurface40.color(),
        valuesLineColor = DesignSystemColor.secondaryLine.color(),
        dividerLineColor = DesignSystemColor.line.color(),
        midnightDividerLineColor = DesignSystemColor.onSurface70.color(),
        guidelineTopColor = DesignSystemColor.graphHigh.color(),
        guidelineBottomColor = DesignSystemColor.graphLow.color(),
    )

    /**
     * Resolved once, when the ViewModel is built.
     */
    private val hourSuffix = resource.string(R.string.hour)
    /**
     * Turns true after the first successful chart build and is never set back to false, so it
     * stays true on reloads.
     */
    private val _lineChartLoaded = MutableStateFlow(false)
    val lineChartLoaded = _lineChartLoaded.asStateFlow()

    /**
     * The initial chart uses the default target range and no points, so the screen has a valid
     * state before any data arrives.
     */
    private val _lineChartState = MutableStateFlow(
        LineChartState.Builder()
            .setSize(lineChartSize)
            .setXAxisValueFormatter(TimelineValueFormatter(hourSuffix))
            .setRangeList(GlucoseTargetRange.default.toRangeList())
            .setLineChartConfig(lineChartConfig)
            .build()
    )
    val lineChartState = _lineChartState.asStateFlow()
    val lineChartDeviceInfo = DeviceInfo()
    /**
     * The default expand height is taken from the initial chart state, before any diary data
     * exists.
     */
    val lineChartInteraction = Interaction(scrollState = LazyListState()).apply {
        val defaultExpandHeight = LineChartUtil.getExpandHeight(_lineChartState.value, true)
        expandHeight.value = defaultExpandHeight
    }

    private fun updateGlucoseLineChart(
        startDate: Instant,
        endDate: Instant,
        glucoseTargetRange: GlucoseTargetRange
    ) {
        // If a flow is not in Success, orEmpty turns its data into an empty list, so the chart can
        // still be built.
        val pointValues = (_pointList.value as? UiState.Success)?.data.orEmpty()
        // Events are turned into chart records and sorted by x value before they are passed to the
        // builder.
        val diaryValues = (_eventList.value as? UiState.Success)?.data.orEmpty()
            .map { it.toRecord() }
            .sortedBy { it.xValue }
        // The builder adds 240 minutes, which is four hours, before the start and after the end of
        // the window, on top of the range and points passed in.
        _lineChartState.value = buildLineChartState(
            startDate = startDate,
            endDate = endDate,
            pointList = pointValues,
            recordList = diaryValues,
            rangeList = glucoseTargetRange.toRangeList(),
            hourSuffix = hourSuffix,
            lineChartSize = lineChartSize,
            lineChartConfig = lineChartConfig,
            lineChartStateBuilder = LineChartState.Builder().setExtraStartMinutes(240L).setExtraEndMinutes(240L)
        )
        _lineChartLoaded.value = true
    }
}

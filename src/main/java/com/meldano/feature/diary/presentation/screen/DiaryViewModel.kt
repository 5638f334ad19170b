/*
 * Drives the diary screen: it loads glucose points, daily glucose averages, feed events, content
 * cards and used-device ranges for a date window and publishes each as a StateFlow of UiState.
 * Loads start through loadDiary, which covers the recent week, a jump around a date, or a
 * seven-day page before or after the current window, or through loadFeedTab, which sets a 90-day
 * feed range or requests feeds for a calendar-picked period. During a PAGING load, fresh results
 * merge into the existing lists by timestamp or feed key instead of replacing them. _isPaging then
 * blocks further loadDiary calls until disablePaging. After each load, the sensor, live reading
 * and step-counter collectors are restarted, and their previous jobs are cancelled first.
 */
package com.meldano.feature.diary.presentation.screen

import android.content.SharedPreferences
import android.content.res.Configuration
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.dp
import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.VCCalendarDateRange
import com.meldano.common_ui.composable.VCCalendarSelectState
import com.meldano.common_ui.design_system.theme.DesignSystemColor
import com.meldano.common_ui.util.DeepLinkHolder
import com.meldano.feature.diary.data.dto.ContentsDto
import com.meldano.feature.diary.data.repository.DiaryRepository
import com.meldano.feature.diary.presentation.model.ExpirationState
import com.meldano.feature.diary.presentation.model.GracePeriodState
import com.meldano.feature.lifelog.domain.RoutineTempFeedUsecase
import com.meldano.feature.smartbgm.data.SmartBgmMonitor
import com.meldano.feature.smartcap.domain.smartcap.SmartCapManagerCollection
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapStateCategory
import com.meldano.feature.smartcap.domain.smartcap.usecase.SyncInjectionsUseCase
import com.meldano.foundation.ble.BluetoothOnOffState
import com.meldano.foundation.chart.common.Interaction
import com.meldano.foundation.chart.common.Size
import com.meldano.foundation.chart.common.data.Point
import com.meldano.foundation.chart.common.extension.midnightInstant
import com.meldano.foundation.chart.common.extension.minusDays
import com.meldano.foundation.chart.common.extension.plusDays
import com.meldano.foundation.chart.common.extension.secondsToMidnightInstant
import com.meldano.foundation.chart.common.extension.toInstant
import com.meldano.foundation.chart.common.extension.toLocalDate
import com.meldano.foundation.chart.common.extension.toMidnightInstant
import com.meldano.foundation.chart.linechart.LineChartConfig
import com.meldano.foundation.chart.linechart.LineChartState
import com.meldano.foundation.datastore.DataStore
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.alarm.model.AlarmType
import com.meldano.global.data.cgm.model.CgmDevice
import com.meldano.global.data.cgm.model.CgmReading
import com.meldano.global.data.cgm.model.CgmSensor
import com.meldano.global.data.cgm.model.checkCgmDevice
import com.meldano.global.data.cgm.model.dto.CgmDto
import com.meldano.global.data.cgm.model.dto.UsedDeviceDto
import com.meldano.global.data.cgm.model.toCgmDto
import com.meldano.global.data.extension.iso8601StringToMillis
import com.meldano.global.data.extension.millisToSeconds
import com.meldano.global.data.extension.secondsToIso8601String
import com.meldano.global.data.repository.CgmRepository
import com.meldano.global.data.repository.CgmSensorStatus
import com.meldano.global.data.repository.UserRepository
import com.meldano.global.domain.GetGlucoseTargetRangeUseCase
import com.meldano.global.domain.cgm.extension.roundToHalfEvenInt
import com.meldano.global.domain.cgm.usecase.GetSensorStateUseCase
import com.meldano.global.domain.cgm.usecase.UnregisterUseCase
import com.meldano.global.domain.model.ContentCarouselItem
import com.meldano.global.domain.model.getNetworkErrorState
import com.meldano.global.domain.model.getServerErrorState
import com.meldano.global.domain.network.NetworkObserver
import com.meldano.global.domain.stateInWhileSubscribed
import com.meldano.global.domain.stepcounter.repository.StepCounterRepository
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.global.domain.usecase.BirthDateUseCase
import com.meldano.global.domain.usecase.BleOnOffStatusUseCase
import com.meldano.global.domain.usecase.FormatTimeUseCase
import com.meldano.global.domain.usecase.TimeFormat
import com.meldano.shared_feature.lifelog.data.model.DeviceInfo
import com.meldano.shared_feature.lifelog.data.model.DeviceType
import com.meldano.shared_feature.lifelog.data.model.FeedItemData
import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType
import com.meldano.shared_feature.lifelog.data.model.LineChartUtil
import com.meldano.shared_feature.lifelog.data.model.PghdDataUtil
import com.meldano.shared_feature.lifelog.data.model.TempStatus
import com.meldano.shared_feature.lifelog.data.model.TimelineValueFormatter
import com.meldano.shared_feature.lifelog.data.model.TrendType
import com.meldano.shared_feature.lifelog.data.model.getTrendType
import com.meldano.shared_feature.lifelog.data.model.toRangeList
import com.meldano.shared_feature.lifelog.data.model.toRecord
import com.meldano.shared_feature.lifelog.domain.usecase.buildLineChartState
import com.meldano.shared_feature.lifelog.ui.model.PghdDataParser
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Hilt builds this class. The last three constructor parameters are only read while properties are
 * initialized and are not kept as fields.
 */
@HiltViewModel
class DiaryViewModel @Inject constructor(
    private val diaryRepository: DiaryRepository,
    internal val stepCounterRepository: StepCounterRepository,
    internal val cgmRepository: CgmRepository,
    internal val formatter: FormatTimeUseCase,
    private val pghdDataParser: PghdDataParser,
    private val getSensorStateUseCase: GetSensorStateUseCase,
    internal val birthDateUseCase: BirthDateUseCase,
    internal val resource: AccessResourceUseCase,
    private val sharedPreferences: SharedPreferences,
    private val cgmUnregisterUseCase: UnregisterUseCase,
    internal val dataStore: DataStore,
    private val networkObserver: NetworkObserver,
    private val syncInjectionsUseCase: SyncInjectionsUseCase,
    private val smartBgmMonitor: SmartBgmMonitor,
    private val userRepository: UserRepository,
    private val routineTempFeedUseCase: RoutineTempFeedUsecase,
    smartCapManagerCollection: SmartCapManagerCollection,
    getGlucoseTargetRangeUseCase: GetGlucoseTargetRangeUseCase,
    bleOnOffStatus: BleOnOffStatusUseCase,
) : ViewModel() {

    /**
     * Glucose points for the loaded window, with xValue in epoch seconds. getCgm replaces or
     * merges this list, and updatePointList folds live readings in only once it is Success.
     */
    private val _pointList = MutableStateFlow<UiState<List<Point>>>(UiState.Loading)
    val pointList = _pointList.asStateFlow()
    /**
     * Daily average glucose, keyed by the epoch second of each day's midnight.
     */
    private val _averageGlucoseMap = MutableStateFlow<UiState<LinkedHashMap<Long, Int>>>(UiState.Loading)
    val averageGlucoseMap = _averageGlucoseMap.asStateFlow()
    private val _eventList = MutableStateFlow<UiState<List<FeedItemData>>>(UiState.Loading)
    val eventList = _eventList.asStateFlow()
    /**
     * Feed events grouped by the Long keys that PghdDataUtil.getEventListMap produces. Paging
     * merges with putAll, so a key's group from a new page replaces the old group.
     */
    private val _eventListMap = MutableStateFlow<UiState<LinkedHashMap<Long, List<FeedItemData>>>>(UiState.Loading)
    val eventListMap = _eventListMap.asStateFlow()
    private val _contentList = MutableStateFlow<UiState<List<ContentCarouselItem>>>(UiState.Loading)
    val contentList = _contentList.asStateFlow()
    /**
     * Sensor state banners, replaced as a whole by updateSensorStateBanners. The isDataLossState,
     * isSensorErrorState and isStabilizationFailedState checks scan this list.
     */
    private val _sensorStateList = MutableStateFlow<List<ContentCarouselItem>>(emptyList())
    val sensorStateList = _sensorStateList.asStateFlow()
    /**
     * Collected eagerly for the ViewModel's whole lifetime, and null until the first value
     * arrives.
     */
    val smartCapStateList = SmartCapCarouselFlow(smartCapManagerCollection.generalDisplayState, this).stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = null
    )

    /**
     * Calendar ranges of used devices. parseUsedDevicesList marks only the last one as selected.
     */
    private val _usedDeviceList = MutableStateFlow<UiState<List<VCCalendarDateRange>>>(UiState.Loading)
    val usedDeviceList = _usedDeviceList.asStateFlow()

    private val _tempSelectState = MutableStateFlow(VCCalendarSelectState())
    val tempSelectState = _tempSelectState.asStateFlow()
    private val _selectState = MutableStateFlow(VCCalendarSelectState())
    val selectState = _selectState.asStateFlow()
    /**
     * Holds the full range set by the feed tab LOAD, so later loadFeedTab calls can tell whether
     * the user's selection still covers the whole period.
     */
    private val wholePeriodState = VCCalendarSelectState()
    /**
     * Recomputed on every loadFeedTab call after the first.
     */
    private val _isShowWholePeriod = MutableStateFlow(true)
    val isShowWholePeriod = _isShowWholePeriod.asStateFlow()

    /**
     * Seeded from the repository cache so the clamps to createdAt can work at once. fetchUser
     * fills it in only when the cache was empty.
     */
    private val _user = MutableStateFlow(userRepository.cachedUser.value)
    val user = _user.asStateFlow()
    /**
     * Read through .value at each chart build, so a changed target range shows on the next
     * updateGlucoseLineChart.
     */
    private val glucoseTargetRange = getGlucoseTargetRangeUseCase()

    private val _isNetworkConnected = MutableStateFlow(false)
    val isNetworkConnected = _isNetworkConnected.asStateFlow()

    /**
     * Window bounds as midnight Instants. _endDate is the last shown day, inclusive, while request
     * end strings are one day later.
     */
    private val _startDate = MutableStateFlow(midnightInstant())
    val startDate = _startDate.asStateFlow()
    private val _endDate = MutableStateFlow(midnightInstant())
    val endDate = _endDate.asStateFlow()
    /**
     * Holds the newest point only when it falls on today. updateLastCgmReading sets it.
     */
    private val _lastCgmReading = MutableStateFlow<Point?>(null)
    val lastCgmReading = _lastCgmReading.asStateFlow()
    internal val _hasCurrentSensorData = MutableStateFlow(false)
    val hasCurrentSensorData = _hasCurrentSensorData.asStateFlow()
    /**
     * True while a PAGING load runs. getCgm and getFeeds merge instead of replacing while it is
     * set, and loadDiary ignores calls until disablePaging clears it.
     */
    internal val _isPaging = MutableStateFlow(false)
    val isPaging = _isPaging.asStateFlow()
    internal val stepCounterListFlow = stepCounterRepository.stepCounterListFlow
    private val lineChartSize = Size(
        defaultHeight = LineChartUtil.getDefaultHeight(
            bottomMargin = 57f.dp,
            topMargin = 82f.dp
        )
    )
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
     * Passed to the x-axis formatter here and to every rebuilt chart state.
     */
    private val hourSuffix = resource.string(R.string.hour)
    internal val _lineChartLoaded = MutableStateFlow(false)
    val lineChartLoaded = _lineChartLoaded.asStateFlow()
    /**
     * Starts with no data, only size, formatter, target ranges and colors. updateGlucoseLineChart
     * replaces it with a fully built state.
     */
    private val _lineChartState = MutableStateFlow(
        LineChartState.Builder()
            .setSize(lineChartSize)
            .setXAxisValueFormatter(TimelineValueFormatter(hourSuffix))
            .setRangeList(glucoseTargetRange.value.toRangeList())
            .setLineChartConfig(lineChartConfig)
            .build()
    )
    val lineChartState = _lineChartState.asStateFlow()
    val lineChartDeviceInfo: DeviceInfo = DeviceInfo()
    /**
     * At construction the chart is expanded if the last reading was received today. The sensor is
     * the streamed one, or the stored current sensor id when none is streamed. A null receive time
     * leaves the chart unexpanded.
     */
    val lineChartInteraction = Interaction(LazyListState()).apply {
        if (cgmRepository.getLastCgmReadingReceiveTime(
                sensorId = cgmRepository.sensorStream.value?.id ?: getCurrentSensorId()
            )?.toMidnightInstant() == midnightInstant()
        ) {
            with(LineChartUtil) { expand(state = _lineChartState.value) }
        }
    }

    /**
     * Hash of the initial chart state. As a public var it can be read and replaced from outside.
     */
    var prevLineChartStateHashCode = _lineChartState.value.hashCode()

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so properties
     * declared below this block are not yet assigned when these calls start.
     * collectShouldLoadState issues the first loadDiary(LOAD).
     */
    init {
        fetchUser()
        collectDeepLinkHolder()
        collectShouldLoadState()
    }

    /**
     * collectCgmReadingStream and collectLastCgmReadingStream skip their work when this stream
     * reads NotExist at the moment they run.
     */
    val cgmStatus = cgmRepository.sensorStatusStream
    /**
     * One state per sensor emission; null while no sensor is connected.
     */
    val gracePeriodState: Flow<GracePeriodState?> = GracePeriodStateFlow(cgmRepository.sensorStream, this)
    /**
     * Defaults to true until a value is stored under this key, and is shared only while the UI
     * subscribes.
     */
    val shouldShowChatBotNotice = dataStore.getBooleanDataFlow(
        "chatBotNotice",
        true
    ).stateInWhileSubscribed(
        viewModelScope,
        true
    )
    /**
     * Set by collectCurrentSensor when the streamed sensor id differs from the stored one. Nothing
     * in this class sets it back to false.
     */
    internal val _isCgmSensorChanged = MutableStateFlow(false)
    val isCgmSensorChanged = _isCgmSensorChanged.asStateFlow()
    /**
     * The initial values in these stateIn calls come from the source's current value, so the first
     * read matches the repository rather than a fixed default.
     */
    val isSensorConnected = cgmRepository.sensorStream.map { it != null }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = cgmRepository.sensorStream.value != null
    )
    val isStabilizing = cgmRepository.sensorStatusStream.map { it == CgmSensorStatus.Stabilizing }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = cgmRepository.sensorStatusStream.value == CgmSensorStatus.Stabilizing
    )
    /**
     * Format strings resolved once at construction rather than at each use.
     */
    internal val sensorDayFormat = resource.string(R.string.sensor_day_format)
    internal val sensorDayShrinkFormat = resource.string(R.string.sensor_day_shrink_format)
    internal val sensorTodayFormat = resource.string(R.string.sensor_today_format)
    internal val sensorTodayShrinkSensorFormat = resource.string(R.string.sensor_today_shrink_sensor_format)
    internal val sensorTodayShrinkSensorAmPmFormat = resource.string(R.string.sensor_today_shrink_sensor_am_pm_format)

    /**
     * flatMapLatest cancels the running per-second counter whenever a new sensor value arrives and
     * starts a counter for the new one. distinctUntilChanged then drops consecutive equal states.
     */
    @ExperimentalCoroutinesApi
    val expirationState: Flow<ExpirationState> = ExpirationStateFlow(
        cgmRepository.sensorStream.flatMapLatest { sensor ->
            getExpirationCounter(sensor) ?: flow { emit(Triple(false, 0L, 0L)) }
        },
        this,
    ).distinctUntilChanged()
    val isBluetoothOn = bleOnOffStatus.bluetoothOnOffState.map { it == BluetoothOnOffState.On }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = bleOnOffStatus.bluetoothOnOffState.value == BluetoothOnOffState.On
    )
    /**
     * No replay and no buffer, so a result emitted while nothing collects is dropped. Each temp
     * feed action emits exactly one toast or error state here.
     */
    private val _handleTempFeedResult = MutableSharedFlow<UiState<String>>()
    val handleTempFeedResult = _handleTempFeedResult.asSharedFlow()

    /**
     * PAGING_SIZE is a day count used for windows and pages. SECURITY_LIMIT is the day count of
     * the feed tab's default range.
     */
    companion object {
        const val CURRENT_SENSOR_ID = "currentSensorId"
        const val PAGING_SIZE = 7L
        internal const val SECURITY_LIMIT = 90L
    }

    /**
     * Feed tab loader that runs on IO. LOAD resets every selection to the default range and
     * refreshes only the used devices, returning before any feed request. PERIOD requests feeds
     * for the given span.
     */
    internal fun loadFeedTab(
        state: FeedTabLoadingState,
        periodStartDate: LocalDateTime? = null,
        periodEndDate: LocalDateTime? = null,
        isRefresh: Boolean = false
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // Snapshot of connectivity at the start of the load, taken from the observer's first
            // value.
            _isNetworkConnected.value = networkObserver.observe().first()
            val createdAt = user.value?.createdAt?.toMidnightInstant()
            val today = midnightInstant()
            var start = ""
            var end = ""
            when (state) {
                FeedTabLoadingState.LOAD -> {
                    // Subtracting SECURITY_LIMIT - 1 makes the range 90 days including today. With
                    // today as day 100, the start is day 11 and the request end is day 101. An
                    // account created on day 30 moves the start to day 30.
                    val startInstant = today.minusDays(SECURITY_LIMIT - 1).run {
                        if (createdAt != null) coerceAtLeast(createdAt) else this
                    }
                    start = startInstant.toString()
                    end = today.plusDays(1L).toString()
                    _startDate.value = startInstant
                    _endDate.value = today

                    // All three selection holders get the same range, so loadFeedTab(isRefresh)
                    // sees the whole period as selected until the user changes it.
                    _tempSelectState.value.selectedRangeStartDate.value = startDate.value.toLocalDate()
                    _tempSelectState.value.selectedRangeEndDate.value = endDate.value.toLocalDate()
                    _selectState.value.selectedRangeStartDate.value = startDate.value.toLocalDate()
                    _selectState.value.selectedRangeEndDate.value = endDate.value.toLocalDate()
                    wholePeriodState.selectedRangeStartDate.value = startDate.value.toLocalDate()
                    wholePeriodState.selectedRangeEndDate.value = endDate.value.toLocalDate()

                    // The feed lists go back to Loading here, but this branch does not refetch
                    // them.
                    _eventList.value = UiState.Loading
                    _eventListMap.value = UiState.Loading
                    _usedDeviceList.value = UiState.Loading

                    getUsedDevices()
                    return@launch
                }
                FeedTabLoadingState.PERIOD -> {
                    // A null start aborts the whole load. A null end defaults to one day after the
                    // start, which gives a single-day request.
                    val startDatetime = periodStartDate?.toMidnightInstant() ?: return@launch
                    val endDatetime = periodEndDate?.toMidnightInstant() ?: startDatetime.plusDays(1L)
                    start = startDatetime.toString()
                    end = endDatetime.toString()

                    _eventList.value = UiState.Loading
                    _eventListMap.value = UiState.Loading

                    // Used devices are refetched only on refresh. Plain period changes keep the
                    // current list.
                    if (isRefresh) {
                        getUsedDevices()
                    }
                }
                else -> Unit
            }
            // Runs getFeeds in a child coroutine and waits for it, so the launched job ends only
            // after the feed state is published.
            async { getFeeds(startDate = start, endDate = end) }.await()
        }
    }

    private fun fetchUser() = viewModelScope.launch(Dispatchers.IO) {
        if (_user.value == null) {
            _user.value = userRepository.getUser()
        }
    }

    /**
     * Public entry for the feed tab. The first call only does LOAD. Every later call turns the
     * current selection, either a date range or an ordinal device period, into a PERIOD request.
     */
    fun loadFeedTab(isRefresh: Boolean = false) {
        // The flag is set before the LOAD call, so a second call arriving while the first is still
        // loading takes the PERIOD path.
        if (!loadFeedTab){
            loadFeedTab = true
            loadFeedTab(FeedTabLoadingState.LOAD)
        } else {
            // The whole period counts as shown only when a range is selected, not an ordinal
            // period, and both of its ends match the range stored by LOAD.
            _isShowWholePeriod.value = _selectState.value.run {
                isSelectedRange.value && selectedRangeStartDate.value == wholePeriodState.selectedRangeStartDate.value && selectedRangeEndDate.value == wholePeriodState.selectedRangeEndDate.value
            }

            val startDate = if (_selectState.value.isSelectedRange.value)
                _selectState.value.selectedRangeStartDate.value?.atStartOfDay()
            else _selectState.value.selectedOrdinalNumberStartDate.value?.atStartOfDay()

            // One day is added so the request end is exclusive: selecting day 5 through day 7
            // requests from day 5 00:00 to day 8 00:00. Null selections pass null, and a null
            // start aborts the PERIOD load.
            val endDate = if(_selectState.value.isSelectedRange.value)
                _selectState.value.selectedRangeEndDate.value?.atStartOfDay()?.plusDays(1L)
            else _selectState.value.selectedOrdinalNumberEndDate.value?.atStartOfDay()?.plusDays(1L)

            loadFeedTab(FeedTabLoadingState.PERIOD, startDate, endDate, isRefresh)
        }
    }

    /**
     * Each emission of the grouped feed map goes to AfterMealWalkStepCounterCollector. load
     * cancels the previous job before starting a new one.
     */
    private fun collectAfterMealWalkStepCounter() = viewModelScope.launch(Dispatchers.IO) {
        _eventListMap.collect(AfterMealWalkStepCounterCollector(this@DiaryViewModel))
    }

    /**
     * Launches a collector on IO. It passes each emitted reading list to updatePointList only when
     * updatePredicate, evaluated per emission, returns true.
     */
    private fun StateFlow<List<CgmReading>>.collectAndUpdatePoints(
        updatePredicate: suspend () -> Boolean
    ) = viewModelScope.launch(Dispatchers.IO) {
        collect { readings ->
            if (updatePredicate()) {
                updatePointList(readings)
            }
        }
    }

    /**
     * Refreshes the banners each time the sensor state check timing stream emits. It is launched
     * as a child of the caller's scope.
     */
    private fun CoroutineScope.collectBleErrorCheckTiming() = launch {
        getSensorStateUseCase.getSensorStateCheckTimingStream().collect {
            updateSensorStateBanners()
        }
    }

    /**
     * Two collectors run side by side. The synced-to-remote stream applies only while online and
     * the local stream only while offline, because each predicate checks connectivity per
     * emission. Earlier jobs are cancelled first, so repeated loads do not stack collectors.
     */
    private fun collectCgmReadingStream() {
        if (cgmStatus.value == CgmSensorStatus.NotExist) return
        onlineCgmReadingJob?.cancel()
        onlineCgmReadingJob = cgmRepository.syncedToRemoteCgmReadingStream.collectAndUpdatePoints(::isOnline)
        offlineCgmReadingJob?.cancel()
        offlineCgmReadingJob = cgmRepository.cgmReadingStream.collectAndUpdatePoints { !isOnline() }
    }

    /**
     * Stores each new sensor id and raises _isCgmSensorChanged. Sensors without an id, and ids
     * equal to the stored one, are ignored.
     */
    private fun CoroutineScope.collectCurrentSensor() = launch {
        cgmRepository.sensorStream.filterNotNull().collect { sensor ->
            val sensorId = sensor.id ?: return@collect
            if (sensorId != getCurrentSensorId()) {
                setCurrentSensorId(sensorId)
                _isCgmSensorChanged.value = true
            }
        }
    }

    /**
     * Every non-null deep link value triggers a full LOAD. collectLatest drops the handling of an
     * older value once a newer one arrives.
     */
    private fun collectDeepLinkHolder() {
        viewModelScope.launch(Dispatchers.IO) {
            DeepLinkHolder.deepLinkData.collectLatest { deepLinkData ->
                if (deepLinkData != null) {
                    loadDiary(DiaryLoadingState.LOAD)
                }
            }
        }
    }

    /**
     * _hasCurrentSensorData follows whether the repository holds a last reading. The NotExist
     * check happens only once, at launch.
     */
    private fun collectLastCgmReadingStream() = viewModelScope.launch(Dispatchers.IO) {
        if (cgmStatus.value == CgmSensorStatus.NotExist) return@launch
        cgmRepository.lastCgmReadingStream.collect { reading ->
            _hasCurrentSensorData.value = reading != null
        }
    }

    /**
     * Each source is seeded with onStart, so combine emits once right away, which performs the
     * first LOAD. After that, any calibration success, injection sync or bgm reading sync emission
     * triggers another LOAD. The combined value is always true, and loads are still skipped while
     * paging.
     */
    private fun collectShouldLoadState() = viewModelScope.launch {
        combine(
            cgmRepository.calibrationSuccessEvent.onStart { emit(true) },
            syncInjectionsUseCase.syncSuccessInjectionsSize.onStart { emit(0) },
            smartBgmMonitor.syncSuccessBgmReadingsSize.onStart { emit(0) }
        ) { _, _, _ -> true }.collectLatest { shouldLoad ->
            if (shouldLoad) {
                loadDiary(DiaryLoadingState.LOAD)
            }
        }
    }

    /**
     * x is the measurement time in epoch seconds and y is the value clamped for the device type.
     * extraInfo keeps the company name, the unclamped value as text and the trend name.
     */
    private fun createData(
        measuredAt: Date,
        value: Int,
        deviceType: DeviceType,
        trendType: TrendType,
    ) =
        Point(
            measuredAt.toInstant().epochSecond,
            with(LineChartUtil) { value.toDeviceClampedValue(deviceType = deviceType) },
            extraInfo = mapOf(
                "DEVICE_COMPANY" to deviceType.companyName,
                "DEVICE_NON_CLAMPED_VALUE" to value.toString(),
                "TREND_TYPE" to trendType.name
            )
        )

    /**
     * Fetches glucose between two ISO 8601 strings. Offline it reads local readings only. Online
     * it asks the diary server, which also returns daily averages. When paging, the results merge
     * into the current points; otherwise they replace them.
     */
    internal suspend fun getCgm(
        startDate: String,
        endDate: String,
    ) {
        val startTime = startDate.iso8601StringToMillis()
        val endTime = endDate.iso8601StringToMillis()
        // Copies the current points and averages. When a state is not Success, return@apply leaves
        // that copy empty instead of leaving the function.
        val list = arrayListOf<Point>().apply {
            addAll((_pointList.value as? UiState.Success)?.data ?: return@apply)
        }

        val map = linkedMapOf<Long, Int>().apply {
            putAll((_averageGlucoseMap.value as? UiState.Success)?.data ?: return@apply)
        }

        val cgmList = mutableListOf<CgmDto>()
        if (!isOnline()) {
            cgmRepository.getCgmReadings(
                fromInMs = startTime,
                toInMs = endTime,
                localOnly = true
            ).map { it.toCgmDto() }.run(cgmList::addAll)
            // If the averages were Loading, as they are after LOAD or JUMP, the empty copy becomes
            // a Success with no entries.
            _averageGlucoseMap.value = UiState.Success(map)
        } else {
            // A non-Success server result adds neither averages nor measurements. The averages
            // keep their previous state, and the points become an empty Success, or the unchanged
            // copy while paging.
            diaryRepository.getGlucoseValues(
                startedAt = startDate,
                endedAt = endDate
            ).let { cgmState ->
                (cgmState as? UiState.Success)?.data?.run {
                    infoByDate?.forEach {
                        // Averages are keyed by the epoch second of the measurement day's
                        // midnight. Entries without measuredAt are skipped, and a missing average
                        // is stored as 0. The offline branch publishes the copied averages as they are.
                        map[it.measuredAt?.toInstant()?.epochSecond?.secondsToMidnightInstant()?.epochSecond ?: return@forEach] = it.average?.value?.toInt() ?: 0
                    }
                    _averageGlucoseMap.value = UiState.Success(map)

                    measurements?.run(cgmList::addAll)
                }
            }
        }

        var pointList = cgmList.parseCgmList()
        if (_isPaging.value) {
            // Paging merge: a point with the same xValue replaces the old one, a new point goes to
            // the front, and the final sort restores time order. For example, old points at 100
            // and 200 plus new points at 50 and 200 give 50, 100 and the new 200.
            pointList.forEach { point ->
                if (list.any { it.xValue == point.xValue }) {
                    list[list.indexOfFirst { it.xValue == point.xValue }] = point
                } else {
                    list.add(
                        index = 0,
                        element = point
                    )
                }
            }
            list.sortBy { it.xValue }
            pointList = list
            _pointList.value = UiState.Success(pointList)
        } else {
            _pointList.value = UiState.Success(pointList)
        }

        // Recomputed after every fetch, so it follows the newest point of the published list.
        updateLastCgmReading()
    }

    /**
     * Refreshes the sensor banners first, then the remote contents. A failed request or null data
     * still publishes Success with an empty list, so the carousel leaves Loading.
     */
    private suspend fun getContents() {
        updateSensorStateBanners()
        (diaryRepository.getContents() as? UiState.Success)?.data?.parseContentsList()?.run {
            _contentList.value = UiState.Success(this)
        } ?: _contentList.update { UiState.Success(arrayListOf()) }
    }

    /**
     * Reads the sensor id that setCurrentSensorId stored.
     */
    private fun getCurrentSensorId() = sharedPreferences.getString(CURRENT_SENSOR_ID, "") ?: ""

    /**
     * Maps the device read from the sensor id to a chart device type. A null id or any other
     * device gives UNKNOWN.
     */
    internal fun getDeviceType(sensorId: String?) = when (sensorId?.checkCgmDevice()) {
        CgmDevice.G7, CgmDevice.TestG7 -> DeviceType.FENDARIA
        CgmDevice.CareSens, CgmDevice.TestCareSens -> DeviceType.ISENSE
        else -> DeviceType.UNKNOWN
    }

    /**
     * A device whose end is still in the future shows the wearing label. Otherwise its end date is
     * formatted as year, month and day.
     */
    private fun getEndDateString(endAt: Date): String {
        return if (Date(System.currentTimeMillis()) < endAt) {
            resource.string(R.string.wearing)
        } else {
            formatter.formatDate(
                date = endAt,
                type = TimeFormat.YearMonthDay
            )
        }
    }

    private fun getExpirationCounter(
        sensor: CgmSensor?
    ): Flow<Triple<Boolean, Long, Long>>? {
        // A null sensor gives null, and the caller substitutes a single invalid (false, 0, 0)
        // value. Otherwise this emits (isValid, expireAt seconds, now seconds) every second and
        // ends after the first invalid value, once the sensor has expired.
        return sensor?.run {
            flow {
                while (true) {
                    val now = System.currentTimeMillis().millisToSeconds()
                    // A sensor stays valid up to and including its expiry second. With expireAt
                    // 500, now 500 gives a difference of 0 and is valid, while now 501 gives -1
                    // and is invalid.
                    val isValid = expireAt - now >= 0L
                    emit(Triple(isValid, expireAt, now))
                    // The invalid triple is emitted first, and the loop stops only after the
                    // following one-second delay.
                    delay(1_000L)
                    if (!isValid) break
                }
            }
        }
    }

    /**
     * Start and end are re-encoded by parsing each to an Instant and formatting its epoch second
     * as ISO 8601. Without paging, both lists are replaced. With paging, new events merge into
     * copies of the current lists.
     */
    internal suspend fun getFeeds(
        startDate: String,
        endDate: String
    ) {
        val start = startDate.toInstant().epochSecond.secondsToIso8601String()
        val end = endDate.toInstant().epochSecond.secondsToIso8601String()

        // On error, only the event list receives the error state. The grouped map keeps its
        // previous state.
        if (!_isPaging.value) {
            val eventListState = diaryRepository.getFeeds(
                startedAt = start,
                endedAt = end
            )

            if (eventListState is UiState.Success) {
                val list = pghdDataParser.parsePghdList(eventListState.data.pghd.data)
                _eventList.value = UiState.Success(list)
                _eventListMap.value = UiState.Success(PghdDataUtil.getEventListMap(list))
            } else if (eventListState is UiState.Error) {
                _eventList.value = UiState.Error(eventListState.message, eventListState.isNetworkError)
            }
            return
        }

        // Paging needs both lists to be Success. Otherwise the function returns before making any
        // request.
        val list = arrayListOf<FeedItemData>().apply {
            addAll((_eventList.value as? UiState.Success)?.data ?: return)
        }
        val map = linkedMapOf<Long, List<FeedItemData>>().apply {
            putAll((_eventListMap.value as? UiState.Success)?.data ?: return)
        }

        diaryRepository.getFeeds(
            startedAt = start,
            endedAt = end
        ).let { eventListState ->
            if (eventListState is UiState.Success) {
                // Feeds match on the type name joined with the id, so events of different types
                // that share an id stay separate. A match is replaced in place, and a new feed
                // goes to the front.
                eventListState.data.pghd.data.run(pghdDataParser::parsePghdList).forEach { feed ->
                    val index = list.indexOfFirst { feed.dataType.name + feed.id == it.dataType.name + it.id }
                    if (index != -1) {
                        list[index] = feed
                    } else {
                        list.add(0, feed)
                    }
                }
                // putAll overwrites each key that the regrouped merged list produces. Keys it does
                // not produce keep their old groups.
                map.putAll(PghdDataUtil.getEventListMap(list))
            } else if (eventListState is UiState.Error) {
                _eventList.value = UiState.Error(eventListState.message, eventListState.isNetworkError)
            }
        }

        _eventList.value = UiState.Success(list)
        _eventListMap.value = UiState.Success(map)
    }

    /**
     * Bottom sheet flags are stored per sensor serial number. With no sensor, the key prefix is
     * the text null.
     */
    private fun getSensorErrorKey(): String {
        val sensor = cgmRepository.sensorStream.value
        return sensor?.serialNo.toString() + " + keySensorError"
    }

    private fun getStabilizationFailedKey(): String {
        val sensor = cgmRepository.sensorStream.value
        return sensor?.serialNo.toString() + " + keyStbFailed"
    }

    /**
     * An error result becomes an error state. Any other non-Success result leaves the list as it
     * was, which may still be Loading.
     */
    private suspend fun getUsedDevices() {
        diaryRepository.getUsedDevices().let { usedDevicesState ->
            if (usedDevicesState is UiState.Success) {
                _usedDeviceList.value = UiState.Success(usedDevicesState.data.parseUsedDevicesList())
            } else if (usedDevicesState is UiState.Error) {
                _usedDeviceList.value = UiState.Error(usedDevicesState.message, usedDevicesState.isNetworkError)
            }
        }
    }

    /**
     * Connectivity at call time, taken from the observer's first value.
     */
    internal suspend fun isOnline() = networkObserver.observe().first()

    /**
     * Core diary loader on IO. It derives the request span and window bounds for the given state,
     * then resets or keeps the UI states and fetches contents and used devices. Next it fetches
     * glucose and feeds in parallel, rebuilds the chart and restarts the collectors. All bounds
     * are midnight Instants, clamped to the account creation day when that day is known.
     */
    private fun load(
        state: DiaryLoadingState,
        date: Instant,
        finishedJump: (() -> Unit)? = null,
        startedPaging: (() -> Unit)? = null,
        finishedPaging: ((isSuccess: Boolean) -> Unit)? = null,
    ) = viewModelScope.launch(Dispatchers.IO) {
        val createdAt = user.value?.createdAt?.toMidnightInstant()
        val today = midnightInstant()

        var start = ""
        var end = ""
        var isAllowedPaging = false
        var isStartDateChanged = false

        when (state) {
            DiaryLoadingState.LOAD -> {
                // With today as day 100, the request runs from day 93 to day 101, and the window
                // shows day 93 to day 100, eight days in all.
                val newEndDate = today.plusDays(1L)
                val newStartDate = newEndDate.minusDays(PAGING_SIZE + 1).run {
                    if (createdAt != null) coerceAtLeast(createdAt) else this
                }
                start = newStartDate.toString()
                end = newEndDate.toString()
                _startDate.value = newStartDate
                _endDate.value = newEndDate.minusDays(1L)
            }
            DiaryLoadingState.JUMP -> {
                // The window spans up to seven days on each side of date, with the end capped at
                // today and the start clamped to the creation day. Jumping to day 50 with today as
                // day 100 shows day 43 to day 57.
                val newEndDate = date.plusDays(PAGING_SIZE).run {
                    if (this <= today) this else today
                }
                val newStartDate = date.minusDays(PAGING_SIZE).run {
                    if (createdAt != null) coerceAtLeast(createdAt) else this
                }
                start = newStartDate.toString()
                end = newEndDate.plusDays(1L).toString()
                _startDate.value = newStartDate
                _endDate.value = newEndDate
            }
            DiaryLoadingState.PAGING -> {
                val currentStartDate = _startDate.value
                val newStartDate = currentStartDate.minusDays(PAGING_SIZE).run {
                    if (createdAt != null) coerceAtLeast(createdAt) else this
                }

                // A backward page is taken only when date equals the current start and that start
                // is still after a known creation day. With the start at day 43 and creation at
                // day 40, it requests day 40 up to day 43.
                isStartDateChanged = createdAt != null && currentStartDate > createdAt && date == currentStartDate
                if (isStartDateChanged) {
                    start = newStartDate.toString()
                    end = currentStartDate.toString()
                    _startDate.value = newStartDate
                }

                val currentEndDate = _endDate.value
                val newEndDate = currentEndDate.plusDays(PAGING_SIZE).run {
                    if (this <= today) this else today
                }

                // When date equals the current end, this requests from the old end to one day past
                // the capped new end. If both directions match, the forward span is the one
                // requested.
                val isEndDateChanged = newEndDate <= today && date == currentEndDate //기존 end
                if (isEndDateChanged) {
                    start = currentEndDate.toString()
                    end = newEndDate.plusDays(1L).toString()
                    _endDate.value = newEndDate
                }

                isAllowedPaging = isStartDateChanged || isEndDateChanged
                if (isAllowedPaging) {
                    // startedPaging runs on the main thread, and only when some page will be
                    // fetched.
                    withContext(Dispatchers.Main.immediate) {
                        startedPaging?.invoke()
                    }
                }
            }
        }

        when (state) {
            DiaryLoadingState.LOAD, DiaryLoadingState.JUMP -> {
                // LOAD and JUMP reset every list to Loading, so the screen waits for a full
                // reload.
                _pointList.value = UiState.Loading
                _averageGlucoseMap.value = UiState.Loading
                _eventList.value = UiState.Loading
                _eventListMap.value = UiState.Loading
                _contentList.value = UiState.Loading
                _usedDeviceList.value = UiState.Loading
            }
            DiaryLoadingState.PAGING -> {
                // A paging call with no direction stops here, before _isPaging is set, so later
                // loadDiary calls are not blocked.
                if (!isAllowedPaging) return@launch
            }
        }

        // This must be set before getCgm and getFeeds run, because they read it to choose between
        // merging and replacing.
        _isPaging.value = state == DiaryLoadingState.PAGING

        // Contents and used devices load one after another before the glucose and feed requests
        // start.
        getContents()
        getUsedDevices()

        // Glucose and feeds run concurrently as children of this coroutine. awaitAll waits for
        // both and rethrows the first failure.
        val executers = listOf(
            async { getCgm(startDate = start, endDate = end) },
            async { getFeeds(startDate = start, endDate = end) }
        )
        executers.awaitAll()

        // Passing true rebuilds the chart records from the freshly loaded events.
        updateGlucoseLineChart(requiredUpdateRecordList = true)

        // Each collector job is cancelled before it is restarted, so repeated loads keep one
        // collector of each kind.
        startMonitoringJob?.cancel()
        startMonitoringJob = startMonitoring()
        collectCgmReadingStream()
        lastCgmReadingJob?.cancel()
        lastCgmReadingJob = collectLastCgmReadingStream()
        collectStepCounterJob?.cancel()
        collectStepCounterJob = collectAfterMealWalkStepCounter()

        // The chart is marked loaded (its first load scrolls it to now); finishedPaging receives
        // isStartDateChanged, which stays false for LOAD and JUMP. It is true only when a backward
        // page was fetched.
        withContext(Dispatchers.Main.immediate, LoadFinished(this@DiaryViewModel, finishedPaging, isStartDateChanged, state, finishedJump))
    }

    /**
     * Public entry for diary loads. date matters only for JUMP and PAGING, and the callbacks
     * report paging start, paging end and jump completion.
     */
    fun loadDiary(
        loadingState: DiaryLoadingState,
        date: Instant = midnightInstant(),
        finishedJump: (() -> Unit)? = null,
        startedPaging: (() -> Unit)? = null,
        finishedPaging: ((isSuccess: Boolean) -> Unit)? = null,
    ) {
        // Ignored while a page load is in progress. disablePaging clears the flag.
        if (_isPaging.value) return
        load(
            state = loadingState,
            date = date,
            finishedJump = finishedJump,
            startedPaging = startedPaging,
            finishedPaging = finishedPaging
        )
    }

    /**
     * Readings are rounded half-even before clamping. An exception stops the loop, and the points
     * converted so far are returned.
     */
    private fun List<CgmDto>.parseCgmList(): MutableList<Point> {
        val cgmDataList = mutableListOf<Point>()
        if (size <= 0) return cgmDataList
        try {
            forEach { cgmData ->
                cgmDataList.add(
                    createData(
                        measuredAt = cgmData.measuredAt,
                        value = cgmData.glucoseValue.value.roundToHalfEvenInt(),
                        deviceType = getDeviceType(cgmData.sensorId),
                        trendType = cgmData.trend.getTrendType()
                    )
                )
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
        return cgmDataList
    }

    /**
     * Each DTO becomes a remote content item with its title and scheme. On an exception, the items
     * built so far are kept.
     */
    private fun List<ContentsDto>.parseContentsList(): MutableList<ContentCarouselItem> {
        val contentList = mutableListOf<ContentCarouselItem>()
        if (size <= 0) return contentList
        try {
            forEach { item ->
                contentList.add(
                    ContentCarouselItem.RemoteContentState(
                        title = item.title,
                        scheme = item.scheme
                    )
                )
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
        return contentList
    }

    /**
     * Start and expiry times become local dates in the device's default time zone.
     */
    private fun List<UsedDeviceDto>.parseUsedDevicesList(): MutableList<VCCalendarDateRange> {
        val usedDeviceList = mutableListOf<VCCalendarDateRange>()
        if (size <= 0) return usedDeviceList
        try {
            forEach { item ->
                usedDeviceList.add(
                    VCCalendarDateRange(
                        id = item.id,
                        companyName = item.companyName,
                        ordinalNumber = item.ordinalNumber,
                        startDate = item.startAt.toInstant().atZone(ZoneId.systemDefault()).toLocalDate(),
                        endDate = item.expireAt.toInstant().atZone(ZoneId.systemDefault()).toLocalDate(),
                        isSelected = mutableStateOf(false),
                        visibleEndDate = getEndDateString(item.expireAt)
                    )
                )
            }

            // Only the last device is preselected. If conversion throws before this line, no
            // device is selected.
            usedDeviceList.lastOrNull()?.isSelected?.value = true
        } catch (e: Exception) {
            Timber.e(e)
        }
        return usedDeviceList
    }

    /**
     * Patches the step counter with syncTime as a UTC string only when syncTime is strictly after
     * now. Equal or earlier times are dropped.
     */
    internal fun registerStepCounterNudging(
        recordId: Long,
        from: String,
        now: LocalDateTime,
        syncTime: LocalDateTime,
        uniqueWorkName: String
    ) {
        if (!syncTime.isAfter(now)) return
        stepCounterRepository.patchStepCounter(
            recordId,
            from,
            formatter.convertToUtcString(syncTime),
            uniqueWorkName
        )
    }

    /**
     * The edit extension applies the change asynchronously by default.
     */
    private fun setCurrentSensorId(value: String) {
        sharedPreferences.edit { putString(CURRENT_SENSOR_ID, value) }
    }

    /**
     * Both collectors are children of this job, so cancelling startMonitoringJob stops the sensor
     * id tracking and the banner refresh together.
     */
    private fun startMonitoring() = viewModelScope.launch(Dispatchers.IO) {
        collectCurrentSensor()
        collectBleErrorCheckTiming()
    }

    /**
     * With requiredUpdateRecordList true, records come from the current events, skipping those
     * still WAITING, sorted by time. With false, the records already on the chart are reused, so
     * only the glucose line changes. A non-Success point list draws an empty line.
     */
    private fun updateGlucoseLineChart(requiredUpdateRecordList: Boolean) {
        val data = (_pointList.value as? UiState.Success)?.data ?: emptyList()
        val recordList = if (requiredUpdateRecordList) {
            (_eventList.value as? UiState.Success)?.data?.filter { it.tempStatus != TempStatus.WAITING }
                ?.map { it.toRecord() }
                ?.sortedBy { it.xValue }
                ?: emptyList()
        } else {
            _lineChartState.value.blockList.flatMap { it.recordList }
        }
        _lineChartState.value = buildLineChartState(
            startDate = _startDate.value,
            endDate = _endDate.value,
            pointList = data,
            recordList = recordList,
            rangeList = glucoseTargetRange.value.toRangeList(),
            hourSuffix = hourSuffix,
            lineChartSize = lineChartSize,
            lineChartConfig = lineChartConfig
        )
    }

    /**
     * Live readings merge only once the point list is Success, so emissions during Loading are
     * ignored. A matching xValue replaces the last equal point and other points are appended. The
     * list is then resorted before the chart and the last reading are refreshed.
     */
    internal fun updatePointList(cgmReadingStream: List<CgmReading>) {
        if (_pointList.value is UiState.Success) {
            val list = arrayListOf<Point>().apply {
                addAll((_pointList.value as UiState.Success).data)
            }

            with(cgmReadingStream) {
                map { it.toCgmDto() }
            }.parseCgmList().forEach { point ->
                val index = list.indexOfLast { it.xValue == point.xValue }
                if (index != -1) list[index] = point else list.add(point)
            }
            list.sortBy { it.xValue }
            _pointList.value = UiState.Success(list)
            updateGlucoseLineChart(requiredUpdateRecordList = false)
            updateLastCgmReading()
        }
    }

    /**
     * Emits one UiState to handleTempFeedResult: the delete toast text on success, or the shared
     * network or server error state otherwise. Exceptions are logged first.
     */
    fun deleteTempFeed(
        type: FeedItemDataType,
        recordId: Long,
    ) = viewModelScope.launch(Dispatchers.IO) {
        _handleTempFeedResult.emit(
            when (val result = routineTempFeedUseCase.deleteTempFeed(type, recordId)) {
                is ApiResponse.Success -> {
                    UiState.Success(
                        data = resource.string(R.string.favorite_routine_temp_feed_delete_toast)
                    )
                }
                is ApiResponse.Failure.NetworkError -> getNetworkErrorState(resource)
                is ApiResponse.Failure.HttpError -> getServerErrorState(resource)
                is ApiResponse.Failure.Exception -> {
                    Timber.e(result.throwable)
                    getServerErrorState(resource)
                }
            }
        )
    }

    /**
     * Ends the paging state so the next loadDiary call is accepted.
     */
    fun disablePaging() {
        _isPaging.value = false
    }

    fun disconnectSensor() = viewModelScope.launch(Dispatchers.IO) {
        cgmUnregisterUseCase.unregister()
    }

    /**
     * Three CGM warning alarm types count as data loss.
     */
    fun isDataLossAlarmType(alarmType: AlarmType?): Boolean =
        alarmType == AlarmType.CGM_WARN_DATA_LOSS || alarmType == AlarmType.CGM_WARN_DATA || alarmType == AlarmType.CGM_WARN_DATA_LOSS_DAY

    fun isDataLossState() = _sensorStateList.value.any { it is ContentCarouselItem.DataLossBannerState }

    /**
     * Whether the sensor error sheet was recorded as shown for the current sensor serial.
     */
    fun isSensorErrorBottomSheetShown() = sharedPreferences.getBoolean(getSensorErrorKey(), false)

    fun isSensorErrorState() = _sensorStateList.value.any { it is ContentCarouselItem.SensorErrorState }

    fun isStabilizationFailedBottomSheetShown(): Boolean =
        sharedPreferences.getBoolean(getStabilizationFailedKey(), false)

    fun isStabilizationFailedState(): Boolean =
        _sensorStateList.value.any { it is ContentCarouselItem.StabilizationFailedState }

    /**
     * Same mapping as deleteTempFeed, with the register toast on success.
     */
    fun recordTempFeed(
        type: FeedItemDataType,
        recordId: Long,
    ) = viewModelScope.launch(Dispatchers.IO) {
        _handleTempFeedResult.emit(
            when (val result = routineTempFeedUseCase.recordTempFeed(type, recordId)) {
                is ApiResponse.Success -> {
                    UiState.Success(
                        data = resource.string(R.string.favorite_routine_temp_feed_register_toast)
                    )
                }
                is ApiResponse.Failure.NetworkError -> getNetworkErrorState(resource)
                is ApiResponse.Failure.HttpError -> getServerErrorState(resource)
                is ApiResponse.Failure.Exception -> {
                    Timber.e(result.throwable)
                    getServerErrorState(resource)
                }
            }
        )
    }

    /**
     * Changes what isSensorErrorBottomSheetShown returns for the same sensor serial.
     */
    fun setSensorErrorBottomSheetShown(value: Boolean) {
        sharedPreferences.edit { putBoolean(getSensorErrorKey(), value) }
    }

    fun setStabilizationFailedBottomSheetShown(value: Boolean) {
        sharedPreferences.edit { putBoolean(getStabilizationFailedKey(), value) }
    }

    /**
     * Keeps the last point only if it lies on today. With no points or a non-Success state, the
     * previous value stays unchanged.
     */
    fun updateLastCgmReading() {
        val today = midnightInstant()

        (_pointList.value as? UiState.Success)?.data?.lastOrNull()?.run {
            if (xValue.secondsToMidnightInstant() == today) { // 00:00:00 시각이므로 00:00:00 이상 비교(isEqualOrAfter) 필요 없음
                _lastCgmReading.value = this
            } else {
                _lastCgmReading.value = null
            }
        }
    }

    /**
     * Replaces the whole banner list with the use case's current result.
     */
    fun updateSensorStateBanners() {
        _sensorStateList.value = getSensorStateUseCase.getSensorState()
    }

    /**
     * Kept on the ViewModel, which outlives configuration changes, so values stored here persist
     * across them.
     */
    var prevConfiguration: Configuration? = null
    var prevIsPortrait: Boolean? = null

    private var collectStepCounterJob: Job? = null

    var requestStepCounterPermission: Boolean = false
    /**
     * False until the first public loadFeedTab call, which switches every later call to PERIOD
     * loads.
     */
    internal var loadFeedTab = false

    /**
     * Handles to the collectors that load starts. Each is cancelled before it is replaced.
     */
    private var lastCgmReadingJob: Job? = null

    private var onlineCgmReadingJob: Job? = null

    private var offlineCgmReadingJob: Job? = null

    private var startMonitoringJob: Job? = null
}

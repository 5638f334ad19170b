/*
 * Loads one BGM record from the "id" navigation argument and exposes it to the UI as StateFlows,
 * along with delete status, a share-tooltip flag and a bottom banner. When a "feedId" argument is
 * also present, the record is fetched through the community endpoint instead. In that case the
 * edit and share buttons are hidden and no tooltip work is done. Construction starts both the
 * record load and the banner load. Record load and delete pass success, server-error and
 * network-error handlers to the delegated DataLoader's loadData, and each handler writes a
 * UiState.
 */
package com.meldano.feature.lifelog.presentation.screen.bgm

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.data.dto.BgmRecordResponse
import com.meldano.feature.lifelog.data.repository.BgmRepository
import com.meldano.feature.lifelog.presentation.model.getNetworkErrorState
import com.meldano.feature.lifelog.presentation.model.getServerErrorState
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
import com.meldano.global.data.cgm.model.CgmSensor
import com.meldano.global.data.extension.iso8601StringToMillis
import com.meldano.global.data.extension.millisToLocalDateTime
import com.meldano.global.data.repository.CgmRepository
import com.meldano.global.domain.DataLoader
import com.meldano.global.domain.DataLoaderImpl
import com.meldano.global.domain.cgm.usecase.GetBannerUseCase
import com.meldano.global.domain.model.BannerUiModel
import com.meldano.global.domain.usecase.AccessResourceUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDateTime
import java.time.ZoneOffset
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class BgmDetailViewModel @Inject constructor(
    private val repository: BgmRepository,
    private val resource: AccessResourceUseCase,
    private val getBannerUseCase: GetBannerUseCase,
    private val cgmRepository: CgmRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), DataLoader by DataLoaderImpl() {
    /**
     * The same stream backs isCgmUser, but here it is read only as a snapshot of the current
     * sensor when analytics are sent.
     */
    private val cgmSensor: StateFlow<CgmSensor?> = cgmRepository.sensorStream

    private val _recordState = MutableStateFlow<UiState<BgmRecordResponse>>(UiState.Idle)
    val recordState: StateFlow<UiState<BgmRecordResponse>> = _recordState.asStateFlow()

    private val _deleteState = MutableStateFlow<UiState<Boolean>>(UiState.Idle)
    val deleteState: StateFlow<UiState<Boolean>> = _deleteState.asStateFlow()

    private val _shouldShowToolTip = MutableStateFlow(false)
    val shouldShowToolTip: StateFlow<Boolean> = _shouldShowToolTip.asStateFlow()

    private val _banner = MutableStateFlow<BannerUiModel?>(null)
    val banner: StateFlow<BannerUiModel?> = _banner.asStateFlow()

    val isCgmUser: Flow<Boolean> = cgmRepository.sensorStream.map { it != null }

    /**
     * Both arguments arrive as strings. A missing "id" leaves this null, which makes loadBgm and
     * delete do nothing.
     */
    private val id = savedStateHandle.get<String>("id")?.toLong()
    private val feedId = savedStateHandle.get<String>("feedId")?.toLong()

    /**
     * True only for the user's own record: an id is present and the record did not come from a
     * feed.
     */
    val visibleShareButton get() = (id != null) && (feedId == null)
    val visibleEditButton = (feedId == null)
    val isCommunity get() = feedId != null

    init {
        loadBgm()
        loadBanner()
    }

    // The banner is only shown to users without a connected CGM sensor
    private fun loadBanner(): Job = viewModelScope.launch(Dispatchers.IO) {
        // The sensor value is checked once at launch, so a sensor that connects later does not
        // load or remove the banner.
        if (cgmRepository.sensorStream.value == null) {
            _banner.value = getBannerUseCase.getBanner("BGM_DETAIL_BOTTOM")
        }
    }

    /**
     * Shows the tooltip only on the first check for a given record. It reads the stored flag,
     * shows the tooltip if the flag was not set, then marks it as shown so later visits hide it.
     * Feed records are skipped.
     */
    private fun checkToolTipShown(recordId: Long? = null) {
        if ((recordId != null) && (feedId == null)) {
            viewModelScope.launch(Dispatchers.IO) {
                val shown = repository.getShareToolTipShown(recordId)
                _shouldShowToolTip.update { shown.not() }
                repository.setShareToolTipShown(recordId)
            }
        }
    }

    fun delete() {
        id?.let {
            viewModelScope.loadData(
                call = { repository.delete(it) },
                onSuccess = { _deleteState.value = UiState.Success(true) },
                onError = { _deleteState.value = getServerErrorState(resource) },
                onNetworkError = { _deleteState.value = getNetworkErrorState(resource) },
            )
        }
    }

    fun disableToolTip() {
        viewModelScope.launch {
            _shouldShowToolTip.update { false }
        }
    }

    /**
     * Returns null unless the record has loaded successfully with a non-blank measuredAt. The
     * ISO-8601 text is converted to millis and then to a LocalDateTime at UTC, not the device
     * zone.
     */
    fun getMeasuredAtLocalDateTime(): LocalDateTime? = (_recordState.value as? UiState.Success)?.data?.measuredAt?.let { measuredAtStringTz ->
        if (measuredAtStringTz.isNotBlank()) {
            return measuredAtStringTz.iso8601StringToMillis().millisToLocalDateTime(ZoneOffset.UTC)
        }
        return null
    }

    fun loadBgm() {
        id?.let {
            viewModelScope.loadData(
                call = {
                    if (feedId != null) {
                        repository.loadCommunity(it, feedId)
                    } else {
                        repository.load(it)
                    }
                },
                onSuccess = { data ->
                    _recordState.value = UiState.Success(data)
                    if (data.calibration != true) {
                        checkToolTipShown(data.id)
                    }
                    val isBgm = data.bgmSerialNumber != null
                    val sensorType = cgmSensor.value?.device?.name
                    trackForEventType(
                        AnalyticsEventType.diary_glucose_detail_page,
                        mapOf(
                            "sensor_type" to (sensorType ?: ""),
                            "isbgm" to if (isBgm) "true" else "false",
                        ),
                    )
                },
                onError = { _recordState.value = getServerErrorState(resource) },
                onNetworkError = { _recordState.value = getNetworkErrorState(resource) },
            )
        }
    }

    /**
     * Puts the delete state back to Idle so the UI can clear a result it has already handled.
     */
    fun resetDeleteUiState() {
        _deleteState.value = UiState.Idle
    }
}

/*
 * Holds the state for a screen that records a BGM glucose value, or edits one that already exists.
 * At start it reads the CGM sensor and smart BGM state, fetches a banner for users without a CGM,
 * and reloads any speech or vision record whose id is in the saved state. Every coroutine writes
 * to the single _uiState through update, so changes made at the same time are not lost. Saving
 * goes through record(): it creates an entry, running calibration first if asked, or it modifies
 * the entry set by updateRecordedContent. modifySpeechRecord edits a speech record. The outcome of
 * a save goes out on recordResult, and the progress of a load goes out on recordLoadedState.
 */
package com.meldano.feature.lifelog.presentation.screen.bgm

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.data.dto.BgmRecordResponse
import com.meldano.feature.lifelog.data.repository.BgmRepository
import com.meldano.feature.lifelog.data.repository.SpeechRepository
import com.meldano.feature.lifelog.data.repository.VisionRepository
import com.meldano.feature.lifelog.presentation.model.RecordBgmUiModel
import com.meldano.feature.smartbgm.data.SmartBgmMonitor
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.cgm.model.dto.BgmRecordRequest
import com.meldano.global.data.extension.millisToIso8601String
import com.meldano.global.data.repository.CgmRepository
import com.meldano.global.data.repository.CgmSensorStatus
import com.meldano.global.domain.DataLoader
import com.meldano.global.domain.DataLoaderImpl
import com.meldano.global.domain.cgm.usecase.GetBannerUseCase
import com.meldano.global.domain.cgm.usecase.RecordBgmUseCase
import com.meldano.global.domain.network.request.ImageUploader
import com.meldano.global.domain.network.request.ImageUploaderImpl
import com.meldano.global.domain.usecase.AccessResourceUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// BGM 기록하기 하단 배너 노출 위치 ID
internal const val BANNER_PLACEMENT_RECORD_BGM_BOTTOM = "RECORD_BGM_BOTTOM"

/**
 * DataLoader is backed by a DataLoaderImpl created for this ViewModel. ImageUploader forwards to
 * the injected ImageUploaderImpl instance.
 */
@HiltViewModel
class RecordBgmViewModel @Inject constructor(
    private val recordBgmUseCase: RecordBgmUseCase,
    private val cgmRepository: CgmRepository,
    private val bgmRepository: BgmRepository,
    private val speechRepository: SpeechRepository,
    private val visionRepository: VisionRepository,
    private val getBannerUseCase: GetBannerUseCase,
    private val resource: AccessResourceUseCase,
    private val smartBgmMonitor: SmartBgmMonitor,
    savedStateHandle: SavedStateHandle,
    imageUploaderImpl: ImageUploaderImpl,
) : ViewModel(),
    DataLoader by DataLoaderImpl(),
    ImageUploader by imageUploaderImpl {

    /**
     * When this is non-null, record() modifies the record with this id instead of creating a new
     * one. Only updateRecordedContent sets it.
     */
    private var record: BgmRecordResponse? = null

    /**
     * Both ids come from SavedStateHandle strings. reload() uses speechRecordId first when both
     * are set.
     */
    private var speechRecordId: Long? = null
    private var visionRecordId: Long? = null

    /**
     * Attached to pghdImage only when a vision record finishes loading.
     */
    private var visionImageUri: Uri? = null

    private val _uiState = MutableStateFlow(RecordBgmUiModel.idle())
    val uiState: StateFlow<RecordBgmUiModel> = _uiState.asStateFlow()

    /**
     * The flow is created with no replay and no buffer, so a result emitted while nothing is
     * collecting is dropped.
     */
    private val _recordResult = MutableSharedFlow<BgmRecordResult>()
    val recordResult: SharedFlow<BgmRecordResult> = _recordResult.asSharedFlow()

    /**
     * Stays Idle unless a speech or vision record load runs. Such a load ends in Success or Error.
     */
    private val _recordLoadedState = MutableStateFlow<UiState<Unit>>(UiState.Idle)
    val recordLoadedState = _recordLoadedState.asStateFlow()

    /**
     * setCalibrationRange reads the sensor value at once. The other steps launch coroutines or
     * loads that finish in any order, and each of them merges its change into _uiState.
     */
    init {
        setCalibrationRange()
        setCgmStatus()
        getBanner()
        loadSavedStates(savedStateHandle)
        isBgmUser()
    }

    /**
     * Users with a CGM get no banner. The isCgmUser() check also writes the CGM flag into the
     * state.
     */
    private fun getBanner() = viewModelScope.launch(Dispatchers.IO) {
        if (isCgmUser()) return@launch
        _uiState.update {
            it.copy(
                banner = getBannerUseCase.getBanner("RECORD_BGM_BOTTOM")
            )
        }
    }

    /**
     * Takes one snapshot of the smart BGM value. Later changes to it are not reflected here.
     */
    private fun isBgmUser() = viewModelScope.launch(Dispatchers.IO) {
        val isBgmUser = smartBgmMonitor.smartBgm.value != null
        _uiState.update {
            it.copy(
                isBgmUser = isBgmUser
            )
        }
    }

    /**
     * Besides returning the flag, it stores the flag in the UI state as a side effect.
     */
    private fun isCgmUser(): Boolean {
        val isCgmUser = cgmRepository.sensorStream.value != null
        _uiState.update {
            it.copy(
                isCgmUser = isCgmUser
            )
        }
        return isCgmUser
    }

    /**
     * The ids are stored as strings and parsed with toLong(). A key that is present but holds null
     * leaves the id null, and the load then does nothing. If both keys are present, both loads
     * run.
     */
    private fun loadSavedStates(savedStateHandle: SavedStateHandle) {
        if (savedStateHandle.contains("speechRecordId")) {
            speechRecordId = savedStateHandle.get<String>("speechRecordId")?.toLong()
            loadSpeechRecord()
        }
        if (savedStateHandle.contains("visionRecordId")) {
            visionRecordId = savedStateHandle.get<String>("visionRecordId")?.toLong()
            loadVisionRecord()
        }
        if (savedStateHandle.contains("selectedImageUri")) {
            visionImageUri = Uri.parse(savedStateHandle.get<String>("selectedImageUri"))
        }
    }

    /**
     * Does nothing when speechRecordId is null. On success it fills the form from the speech
     * record and marks the state as coming from speech.
     */
    private fun loadSpeechRecord() {
        speechRecordId?.let { recordId ->
            viewModelScope.loadData(
                call = { speechRepository.loadBgm(recordId) },
                onSuccess = { data ->
                    _recordLoadedState.value = UiState.Success(Unit)
                    _uiState.update {
                        // The recorded image URL is set on the pghdImage object held by the copied
                        // state, inside the same update block.
                        it.copy(
                            glucoseValue = data.glucoseValue?.value?.toInt(),
                            memo = data.memo.orEmpty(),
                            calibrationToggleOn = data.calibration ?: false,
                            isFromSpeech = true,
                        ).also { state ->
                            state.pghdImage.recordedImageUrl = data.image?.url
                        }
                    }
                },
                onError = {
                    _recordLoadedState.value =
                        UiState.Error(resource.string(R.string.unknown_error))
                },
                onNetworkError = {
                    _recordLoadedState.value =
                        UiState.Error(resource.string(R.string.network_error))
                },
            )
        }
    }

    /**
     * Mirrors loadSpeechRecord, but marks the state as coming from vision. It attaches the image
     * URI restored from the saved state, which may be null.
     */
    private fun loadVisionRecord() {
        visionRecordId?.let { recordId ->
            viewModelScope.loadData(
                call = { visionRepository.loadBgm(recordId) },
                onSuccess = { data ->
                    _recordLoadedState.value = UiState.Success(Unit)
                    _uiState.update {
                        it.copy(
                            glucoseValue = data.glucoseValue?.value?.toInt(),
                            memo = data.memo.orEmpty(),
                            calibrationToggleOn = data.calibration ?: false,
                            isFromVision = true,
                        ).also { state ->
                            state.pghdImage.imageUri = visionImageUri
                        }
                    }
                },
                onError = {
                    _recordLoadedState.value =
                        UiState.Error(resource.string(R.string.unknown_error))
                },
                onNetworkError = {
                    _recordLoadedState.value =
                        UiState.Error(resource.string(R.string.network_error))
                },
            )
        }
    }

    /**
     * Runs once at init. If there is no sensor or no range, the default calibrationRange from
     * idle() stays.
     */
    private fun setCalibrationRange() {
        cgmRepository.sensorStream.value?.calibrationRange?.let { range -> // 캘리브레이션 가능 범위
            _uiState.update { it.copy(calibrationRange = range) }
        }
    }

    /**
     * Re-evaluates each time either sensor flow emits. Example: if the status changes so that
     * canCalibrate() is false, a toggle that was on is forced off. When calibration becomes
     * possible again, the toggle stays off until the user turns it on.
     */
    private fun setCgmStatus() {
        viewModelScope.launch(Dispatchers.IO) {
            combine(
                cgmRepository.sensorStream,
                cgmRepository.sensorStatusStream,
            ) { cgm1, cgm2 -> Pair(cgm1, cgm2) }.collect {
                val sensor = it.first
                val isCalibrate = it.second.canCalibrate()
                val isCgm = sensor != null
                _uiState.update {
                    it.copy(
                        isCgmUser = isCgm,
                        calibrationToggleOn = if (isCalibrate) it.calibrationToggleOn else false,
                    )
                }
            }
        }
    }

    /**
     * Does nothing, and emits nothing, when speechRecordId is null. The image part and the request
     * are built inside the call. measuredAt is null, while the current sensor id and calibration
     * toggle are sent along with the image-delete flag.
     */
    fun modifySpeechRecord(glucoseValue: Float, memo: String) {
        speechRecordId?.let { recordId ->
            viewModelScope.loadData(
                call = {
                    val image = _uiState.value.run {
                        getImageMultipart(pghdImage.imageUri)
                    }
                    val requestBody = getRequestBody(
                        BgmRecordRequest(
                            glucoseValue = glucoseValue,
                            measuredAt = null,
                            isCGMCalibration = _uiState.value.calibrationToggleOn,
                            sensorId = cgmRepository.sensorStream.value?.id,
                            memo = memo,
                            bgmSerialNumber = null,
                            bgmModelName = null,
                            deleteImage = _uiState.value.pghdImage.isDeleteImage(true),
                        ),
                    )
                    speechRepository.modifyBgm(
                        recordId,
                        image,
                        requestBody,
                    )
                },
                onSuccess = { _ ->
                    _recordResult.emit(BgmRecordResult.RecordSuccess)
                },
                onError = { _ ->
                    _recordResult.emit(
                        BgmRecordResult.RecordFailed(
                            resource.string(R.string.unknown_error)
                        )
                    )
                },
                onNetworkError = {
                    _recordResult.emit(
                        BgmRecordResult.RecordFailed(
                            resource.string(R.string.network_error)
                        )
                    )
                },
            )
        }
    }

    /**
     * There are two branches. With no loaded record it creates an entry, calibrating first if the
     * toggle is on. Otherwise it modifies the loaded record and keeps that record's original
     * metadata.
     */
    fun record(glucoseValue: Float, memo: String) = viewModelScope.launch(Dispatchers.IO) {
        val currentRecord = record
        val image = _uiState.value.run {
            getImageMultipart(pghdImage.imageUri)
        }
        if (currentRecord == null) {
            // needCalibration holds only when the sensor status is NeedCalibration and the user
            // turned calibration on. It only selects the success message.
            val isUserRequestedCalibration = _uiState.value.calibrationToggleOn
            val isAutoCalibration =
                cgmRepository.sensorStatusStream.value == CgmSensorStatus.NeedCalibration
            val needCalibration = isAutoCalibration && isUserRequestedCalibration
            // Calibration is attempted only when the toggle is on. The result is null otherwise,
            // so the check below compares with == true.
            val isCalibrationSuccess = if (isUserRequestedCalibration) {
                recordBgmUseCase.insertCalibration(glucoseValue)
            } else {
                null
            }

            // A failed calibration skips saving the record. Without calibration, or after a
            // successful one, the record is saved with the current time and the current sensor id.
            val isSuccess = when {
                // 수동 혈당 측정 또는 캘리브레이션이 성공한 경우 측정 후 기록
                !isUserRequestedCalibration || isCalibrationSuccess == true -> {
                    // The analytics event fires only for values that came from vision.
                    if (_uiState.value.isFromVision) {
                        trackForEventType(AnalyticsEventType.glucose_record_by_lens)
                    }
                    bgmRepository.record(
                        image,
                        getRequestBody(
                            BgmRecordRequest(
                                glucoseValue = glucoseValue,
                                measuredAt = System.currentTimeMillis().millisToIso8601String(),
                                isCGMCalibration = isUserRequestedCalibration,
                                sensorId = cgmRepository.sensorStream.value?.id,
                                memo = memo,
                                bgmSerialNumber = null,
                                bgmModelName = null,
                            )
                        ),
                    )
                }

                // 캘리브레이션 실패 시 기록 종료
                else -> false
            }

            // Worked cases: if the toggle is on, the status is NeedCalibration and both steps
            // succeed, the result is the initial-calibration message. If the toggle is on with any
            // other status, the result is the plain calibration message. If the toggle is off and
            // the save succeeds, the result is RecordSuccess. Any failure while the toggle is on,
            // including a failed save after calibration succeeded, reports calibration_failed.
            val result = when {
                isSuccess.not() -> {
                    BgmRecordResult.RecordFailed(
                        resource
                            .string(
                                if (isUserRequestedCalibration) {
                                    R.string.calibration_failed
                                } else {
                                    R.string.unknown_error_toast
                                },
                            ),
                    )
                }

                needCalibration -> {
                    BgmRecordResult.CalibrationSuccess(
                        resource.string(R.string.complete_csair_initial_calibration),
                    )
                }

                isUserRequestedCalibration -> {
                    BgmRecordResult.CalibrationSuccess(resource.string(R.string.complete_calibration))
                }

                else -> {
                    BgmRecordResult.RecordSuccess
                }
            }

            // Progress is reset before the result is emitted on this IO coroutine.
            idleProgress()
            _recordResult.emit(result)
        } else {
            // Editing keeps the original measuredAt, calibration flag and BGM serial and model,
            // and sends no sensor id. The current calibration toggle is ignored.
            val request = BgmRecordRequest(
                glucoseValue = glucoseValue,
                measuredAt = currentRecord.measuredAt,
                isCGMCalibration = currentRecord.calibration ?: false,
                sensorId = null,
                memo = memo,
                bgmSerialNumber = currentRecord.bgmSerialNumber,
                bgmModelName = currentRecord.bgmModelName,
                deleteImage = _uiState.value.pghdImage.isDeleteImage(true),
            )
            // For any ApiResponse that is neither Success nor Failure, no progress reset happens
            // and no result is emitted.
            when (bgmRepository.modify(currentRecord.id, image, getRequestBody(request))) {
                is ApiResponse.Success -> {
                    idleProgress()
                    // The result is emitted from a new coroutine on viewModelScope's main
                    // dispatcher, not from the IO coroutine.
                    viewModelScope.launch {
                        _recordResult.emit(BgmRecordResult.RecordSuccess)
                    }
                }

                is ApiResponse.Failure -> {
                    idleProgress()
                    viewModelScope.launch {
                        _recordResult.emit(
                            BgmRecordResult.RecordFailed(
                                resource.string(R.string.unknown_error_toast),
                            ),
                        )
                    }
                }

                else -> Unit
            }
        }
    }

    /**
     * If both ids are set, only the speech record is reloaded. With neither set, nothing happens.
     */
    fun reload() {
        when {
            speechRecordId != null -> loadSpeechRecord()
            visionRecordId != null -> loadVisionRecord()
        }
    }

    /**
     * Any change, including turning the toggle off, is ignored unless the user has a CGM and the
     * sensor status allows calibration.
     */
    fun toggleCalibration(isCalibration: Boolean) {
        val isCgm = _uiState.value.isCgmUser
        val isCalibrate = cgmRepository.sensorStatusStream.value.canCalibrate()
        if (isCgm && isCalibrate) {
            _uiState.update { it.copy(calibrationToggleOn = isCalibration) }
        }
    }

    /**
     * Storing response here makes the next record() call modify this record. The form is filled
     * from the response and flagged as coming from vision.
     */
    fun updateRecordedContent(response: BgmRecordResponse) {
        viewModelScope.launch {
            record = response

            val glucoseValue = response.glucoseValue?.value?.toInt()
            val memo = response.memo.orEmpty()
            val bgmModelName = response.bgmModelName
            val isCalibrated = response.calibration ?: false

            _uiState.update {
                it.copy(
                    sourceType = bgmModelName,
                    glucoseValue = glucoseValue,
                    isFromVision = true,
                    memo = memo,
                    isCalibration = isCalibrated,
                ).also { state ->
                    state.pghdImage.recordedImageUrl = response.image?.url
                }
            }
        }
    }

    /**
     * RecordFailed and CalibrationSuccess carry a message already resolved from string resources.
     * RecordSuccess carries no message.
     */
    sealed interface BgmRecordResult {
        data class RecordFailed(val message: String) : BgmRecordResult
        data object RecordSuccess : BgmRecordResult
        data class CalibrationSuccess(val message: String) : BgmRecordResult
    }
}

/*
 * Runs the main screen's smart glucose meter and smart cap work. On creation it sets up or removes
 * the meter SDK, retries failed uploads of injections, cap errors and meter readings, and watches
 * synced meter readings. When a recent reading arrives while the CGM sensor can calibrate, it
 * fills a bottom-sheet state whose callbacks either record that reading as a calibration or show a
 * time-out toast and close the sheet. Sync counts, newly mounted caps and the license-expiry
 * signal are passed through from the injected sources unchanged.
 */
package com.meldano.virtualcare.presentation.activity.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.util.toRoundedInt
import com.meldano.feature.smartbgm.data.SmartBgmMonitor
import com.meldano.feature.smartbgm.data.manager.SmartBgmSdkManager
import com.meldano.feature.smartbgm.data.model.LastBgmReading
import com.meldano.feature.smartbgm.data.repository.SmartBgmRepository
import com.meldano.feature.smartbgm.presentation.LastBgmReadingForCalibrationBottomSheetData
import com.meldano.feature.smartcap.domain.smartcap.SmartCapManagerCollection
import com.meldano.feature.smartcap.domain.smartcap.SmartCapRepository
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCap
import com.meldano.feature.smartcap.domain.smartcap.usecase.SyncInjectionsUseCase
import com.meldano.feature.smartcap.domain.smartcap.usecase.SyncSmartCapErrorUseCase
import com.meldano.global.data.extension.isBeforeNow
import com.meldano.global.data.extension.millisToIso8601String
import com.meldano.global.data.extension.millisToSeconds
import com.meldano.global.data.repository.CgmRepository
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.global.domain.usecase.FormatTimeUseCase
import com.meldano.pasta.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

@HiltViewModel
internal class SmartDeviceViewModel @Inject constructor(
    private val syncInjectionsUseCase: SyncInjectionsUseCase,
    private val syncSmartCapErrorUseCase: SyncSmartCapErrorUseCase,
    private val smartBgmMonitor: SmartBgmMonitor,
    private val resource: AccessResourceUseCase,
    private val formatTimeUseCase: FormatTimeUseCase,
    private val cgmRepository: CgmRepository,
    private val smartBgmSdkManager: SmartBgmSdkManager,
    private val smartBgmRepository: SmartBgmRepository,
    smartCapManagerCollection: SmartCapManagerCollection,
    smartCapRepository: SmartCapRepository,
) : ViewModel() {

    val syncSuccessBgmReadingsSize: SharedFlow<Int> =
        smartBgmMonitor.syncSuccessBgmReadingsSize
    val syncSuccessInjectionsSize: SharedFlow<Int> =
        syncInjectionsUseCase.syncSuccessInjectionsSize
    /**
     * Read only by collectLastSyncedBgmReading, which turns each qualifying reading into
     * bottom-sheet state.
     */
    private val lastSyncedBgmReading: SharedFlow<LastBgmReading> =
        smartBgmMonitor.lastSyncedBgmReading

    /**
     * Null means no sheet is shown, and every dismiss, time-out or finished calibration path sets
     * it back to null.
     */
    private val _bottomSheetData = MutableStateFlow<LastBgmReadingForCalibrationBottomSheetData?>(
        null
    )
    val bottomSheetData: StateFlow<LastBgmReadingForCalibrationBottomSheetData?> =
        _bottomSheetData.asStateFlow()

    /**
     * The extra slot lets the non-suspending tryEmit in the calibration callback succeed while a
     * collector is still handling an earlier message.
     */
    private val _errorToastMessage = MutableSharedFlow<String>(
        extraBufferCapacity = 1
    )
    val errorToastMessage: SharedFlow<String> = _errorToastMessage.asSharedFlow()

    // Caps whose name or default drug can't be loaded are dropped
    val newMountedSmartCap: Flow<SmartCap> = smartCapManagerCollection.newMountedSmartCap
        .filterNotNull()
        .map {
            val name = smartCapRepository.loadSmartCapName(it.id) ?: return@map null
            // The cap is given its name before the default drug is loaded, so a cap whose drug
            // lookup fails is already renamed when it is dropped.
            it.initializeNameAndModel(resource, name)
            val defaultDrug = smartCapRepository.loadDefaultDrug(it.id) ?: return@map null
            it.defaultDrug = defaultDrug
            it
        }
        .filterNotNull()

    /**
     * Mirrors the SDK license-expiry signal from the cap collection.
     */
    val shouldUpdateApp: SharedFlow<Boolean> =
        smartCapManagerCollection.isExpiredSdkLicenseKey

    /**
     * Each call only launches a coroutine, so SDK setup is not finished before the retries and the
     * reading collector start.
     */
    init {
        initSmartBgmSdk()

        syncFailedInjections()
        syncFailedBgmReadings()

        collectLastSyncedBgmReading()
    }

    private fun collectLastSyncedBgmReading() = viewModelScope.launch {
        lastSyncedBgmReading
            .collect { bgmReading ->
                val shouldShowBottomSheet =
                    cgmRepository.sensorStatusStream.value.canCalibrate()
                        && bgmReading.measuredAt.isBeforeNow(RELIABLE_BGM_READING_MINUTE)

                if (shouldShowBottomSheet) {
                    val measuredAt = bgmReading.measuredAt
                    val timeFormat =
                        formatTimeUseCase.formatDateString(
                            date = measuredAt.millisToIso8601String(),
                            format = resource.string(R.string.calibration_bottom_sheet_time_format),
                        )

                    // The title is the rounded glucose value followed by the unit string, so a
                    // rounded value of 124 gives "124" plus the unit.
                    val bottomSheetData = LastBgmReadingForCalibrationBottomSheetData(
                        title = bgmReading.glucoseValue
                            .toRoundedInt()
                            .toString() + resource.string(R.string.blood_glucose_unit),
                        lastSyncTime = timeFormat,
                        onClickCalibration = {
                            if (measuredAt.isBeforeNow(RELIABLE_BGM_READING_MINUTE)) {
                                // calibrate clears the sheet itself once recording ends.
                                calibrate(bgmReading)
                            } else {
                                // Non-suspending, because this lambda runs outside a coroutine.
                                _errorToastMessage.tryEmit(
                                    resource.string(R.string.calibration_time_out)
                                )
                                _bottomSheetData.update {
                                    null
                                }
                            }
                        },
                        onDismissRequest = {
                            _bottomSheetData.update {
                                null
                            }
                        },
                    )

                    // A newer qualifying reading replaces any sheet already shown.
                    _bottomSheetData.update { bottomSheetData }
                }
            }
    }

    private fun calibrate(
        bgmReading: LastBgmReading
    ) = viewModelScope.launch(Dispatchers.IO) {
        // The record is stamped with the current time in seconds, not the reading's own time, and
        // uses whichever sensor is current at this moment.
        val result = cgmRepository.recordBgm(
            glucoseValue = bgmReading.glucoseValue,
            measuredAt = System.currentTimeMillis().millisToSeconds(),
            isCGMCalibration = true,
            sensor = cgmRepository.sensorStream.value,
            memo = null,
            bgmSerialNumber = bgmReading.serialNumber,
            bgmModelName = bgmReading.modelName,
        )

        // A failed record shows a toast, but the sheet is cleared in both cases.
        if (!result) {
            _errorToastMessage.emit(
                resource.string(R.string.calibration_failed)
            )
        }
        _bottomSheetData.update { null }
    }

    override fun onCleared() {
        destroySmartBgmSdk()
        super.onCleared()
    }

    /**
     * Uses a new scope instead of viewModelScope, which is cancelled as the ViewModel is cleared,
     * so the teardown can still run. It skips destroySdk when the SDK was never initialized.
     */
    private fun destroySmartBgmSdk() = CoroutineScope(Dispatchers.IO).launch {
        if (smartBgmSdkManager.isSdkInitialized.value) {
            smartBgmSdkManager.destroySdk()
        }
    }

    private fun initSmartBgmSdk() = viewModelScope.launch(Dispatchers.IO) {
        // With no stored meter there is nothing to set up or remove.
        val smartBgm = smartBgmMonitor.smartBgm.value ?: return@launch

        // A meter that is stored but no longer paired is disconnected and then deleted from
        // storage, instead of having the SDK started for it.
        if (smartBgmSdkManager.isPairedDevice(smartBgm.bleAddress)) {
            smartBgmSdkManager.initSdk()
        } else {
            smartBgmSdkManager.disconnect()
            smartBgmRepository.deleteSmartBgm()
        }
    }

    private fun syncFailedBgmReadings() = viewModelScope.launch(Dispatchers.IO) {
        launch {
            smartBgmMonitor.syncFailedBgmReadings()
        }
    }

    /**
     * The two retries run at the same time as children of one job, so an exception in one also
     * cancels the other.
     */
    private fun syncFailedInjections() = viewModelScope.launch(Dispatchers.IO) {
        launch {
            syncInjectionsUseCase.syncFailedInjections()
        }

        launch {
            syncSmartCapErrorUseCase.syncFailedLoggingErrors()
        }
    }

    /**
     * Connection attempts are stopped before they are started again, so resuming restarts them
     * rather than adding a second attempt.
     */
    fun reconnectOnResume() = viewModelScope.launch(Dispatchers.IO) {
        smartBgmMonitor.stopTryingConnect()
        smartBgmMonitor.startTryingConnect()
    }

    companion object {
        /**
         * The time window, in minutes, that both the show check and the tap-time check pass to
         * isBeforeNow.
         */
        private const val RELIABLE_BGM_READING_MINUTE = 5
    }
}

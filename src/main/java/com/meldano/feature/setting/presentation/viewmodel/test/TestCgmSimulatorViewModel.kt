/*
 * Mirrors the test CGM simulator settings kept in DataStore as eagerly shared StateFlows and
 * writes changes back on the IO dispatcher. Setters never touch the flows directly; a write
 * reaches observers through the flow reading the same key. Selectable statuses depend on the
 * device in the stored JSON preset, while test-sensor connection is read on demand from the
 * repository.
 */
package com.meldano.feature.setting.presentation.viewmodel.test

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.meldano.foundation.datastore.DataStore
import com.meldano.global.data.cgm.controller.test.TestCgmStatus
import com.meldano.global.data.cgm.model.CgmDevice
import com.meldano.global.data.cgm.model.TestSensorPreset
import com.meldano.global.data.repository.CgmRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

@HiltViewModel
class TestCgmSimulatorViewModel @Inject constructor(
    private val dataStore: DataStore,
    private val cgmRepository: CgmRepository,
) : ViewModel() {

    companion object {
        private const val ENABLE_CGM_SIMULATOR_KEY = "ENABLE_CGM_SIMULATOR"
    }

    /**
     * With a default of true, the simulator reads as enabled before the stored value arrives and
     * when none is stored.
     */
    val isCgmSimulatorEnabled: StateFlow<Boolean> =
        dataStore.getBooleanDataFlow(ENABLE_CGM_SIMULATOR_KEY, true)
            .stateIn(viewModelScope, SharingStarted.Eagerly, true)

    /**
     * Evaluated afresh on each read from the repository's latest value; a null value or any
     * non-test device gives false.
     */
    val connectedTestCgm: Boolean
        get() {
            val device = cgmRepository.sensorStream.value?.device
            return device == CgmDevice.TestCareSens || device == CgmDevice.TestG7
        }

    val selectableStatusList: StateFlow<List<TestCgmStatus>> =
        dataStore.getStringDataFlow("testSensorPreset")
            .map {
                // An unparsable preset yields no selectable statuses
                runCatching { Json.decodeFromString<TestSensorPreset>(it) }.getOrNull()
                    ?.cgmDevice?.let { device ->
                        TestCgmStatus.getValues(device)
                    } ?: emptyList()
            }
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * setCgmSetting stores the status name, which getBy turns back into a status; Normal is shown
     * until the first emission.
     */
    val status: StateFlow<TestCgmStatus> =
        dataStore.getStringDataFlow("testCgmStatus")
            .map {
                TestCgmStatus.getBy(it)
            }
            .stateIn(viewModelScope, SharingStarted.Eagerly, TestCgmStatus.Normal)

    val enabledCalibration: StateFlow<Boolean> =
        dataStore.getBooleanDataFlow(
            "testCgmCalibrationEnabled",
            true
        )
            .stateIn(viewModelScope, SharingStarted.Eagerly, true)

    /**
     * CGM 상태와 교정 사용 여부를 data store 에 저장한다.
     */
    fun setCgmSetting(status: TestCgmStatus, enabledCalibration: Boolean) {
        // Both keys are written in sequence in one coroutine tied to viewModelScope, so clearing
        // the ViewModel can cancel them.
        viewModelScope.launch(Dispatchers.IO) {
            dataStore.setStringData("testCgmStatus", status.name)
            dataStore.setBooleanData(
                "testCgmCalibrationEnabled",
                enabledCalibration
            )
        }
    }

    /**
     * CGM Simulator 사용 여부를 data store 에 저장한다.
     */
    fun setCgmSimulator(enable: Boolean) {
        // isCgmSimulatorEnabled picks up the new value once the store emits it.
        viewModelScope.launch(Dispatchers.IO) {
            dataStore.setBooleanData(
                ENABLE_CGM_SIMULATOR_KEY,
                enable
            )
        }
    }
}

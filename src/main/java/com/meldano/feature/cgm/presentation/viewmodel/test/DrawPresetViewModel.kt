/*
 * Builds a test sensor preset from drawing settings and saves it as JSON. On creation it loads the
 * current user id and, if a saved DrawPresetInfo decodes, seeds uiState. saveGlucoseValues then
 * turns the state's values into time-stamped readings and writes them under the "testSensorPreset"
 * key.
 */
package com.meldano.feature.cgm.presentation.viewmodel.test

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.feature.cgm.presentation.model.DrawPresetInfo
import com.meldano.feature.cgm.presentation.screen.test.DrawPresetState
import com.meldano.foundation.datastore.DataStore
import com.meldano.global.data.cgm.model.TestGlucoseValue
import com.meldano.global.data.cgm.model.TestSensorPreset
import com.meldano.global.data.extension.secondsToMillis
import com.meldano.global.data.repository.UserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.json.Json
import timber.log.Timber

@HiltViewModel
class DrawPresetViewModel @Inject constructor(
    private val dataStore: DataStore,
    private val userRepository: UserRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow<DrawPresetState?>(null)
    internal val uiState: StateFlow<DrawPresetState?> = _uiState.asStateFlow()

    /**
     * Stays null if getUser fails or returns null. saveGlucoseValues does nothing while it is
     * null, including before the init coroutine has finished.
     */
    private var userId: Int? = null

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // A failure here is only logged, and the preset loading below still runs.
            userRepository.getUser(
                onFailure = { message: String? ->
                    Timber.e("Failed to get user id\n$message")
                },
            )?.let { userDto ->
                userId = userDto.id
            }

            // 저장된 정보가 없거나 파싱에 실패하면 상태를 갱신하지 않음
            runCatching {
                val stringData = dataStore.getStringData("drawPresetInfoKey")
                Json.decodeFromString(DrawPresetInfo.serializer(), stringData)
            }.onSuccess { drawPresetInfo ->
                _uiState.emit(
                    DrawPresetState(
                        minDataValue = drawPresetInfo.minDataValue,
                        maxDataValue = drawPresetInfo.maxDataValue,
                        dataAmount = drawPresetInfo.dataAmount,
                        interval = drawPresetInfo.interval,
                        stabilizationTime = drawPresetInfo.stabilizationTime,
                        cgmDevice = drawPresetInfo.cgmDevice,
                        scope = viewModelScope,
                    ),
                )
            }
        }
    }

    // Preset을 시간 밀리초까지 TestGlucoseValue 객체로 변환해 저장
    fun saveGlucoseValues(onSuccess: (String) -> Unit = {}) {
        viewModelScope.launch(Dispatchers.IO) {
            if (userId == null) return@launch

            uiState.value?.run {
                val currentSecond = System.currentTimeMillis() / 1000
                // The id is the user id followed by the epoch second; for example, user 42 at
                // second 1000 gives "421000". It serves as both the serialNo and the value passed
                // to onSuccess.
                val id = "$userId$currentSecond"

                val intervalInSecond = interval.toDuration(DurationUnit.MINUTES).inWholeSeconds
                // stabilizationTime is added straight to epoch seconds, so it is treated as
                // seconds and readings start that long after now.
                val offsetTime = currentSecond + stabilizationTime

                // Null entries are dropped but keep their index, so a gap stays in the timeline.
                // With a 5-minute interval (300 s), index 2 lands at offsetTime + 600 s before
                // conversion to millis.
                val testGlucoseValueList = glucoseValueList.mapIndexedNotNull { index, value ->
                    value?.let {
                        TestGlucoseValue(
                            value = it,
                            measuredMillis = (offsetTime + (index * intervalInSecond)).secondsToMillis(),
                        )
                    }
                }
                val preset = TestSensorPreset(
                    serialNo = id,
                    startAt = currentSecond,
                    stableAt = offsetTime,
                    expiredAt = offsetTime + (glucoseValueList.size * intervalInSecond),
                    interval = intervalInSecond,
                    cgmDevice = cgmDevice,
                    glucoseValues = testGlucoseValueList,
                )
                dataStore.setStringData(
                    name = "testSensorPreset",
                    value = Json.encodeToString(TestSensorPreset.serializer(), preset),
                )

                // Called on the IO dispatcher, not the main thread.
                onSuccess(id)
            }
        }
    }
}

/*
 * Loads the speech session's parsed health records for a selection screen, then posts the chosen
 * ones back and reports where the diary should land. The id comes from the saved state, and the
 * constructor starts a load at once. Each load merges fresh server data into one shared
 * `SelectRecordsState`, keeping earlier selections, and publishes it through `recordsState`.
 * `record()` reads that published state, inserts any calibration glucose value first, then posts
 * the request. Its outcome goes once to `resultState`.
 */
package com.meldano.feature.lifelog.presentation.screen.speech

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.data.dto.SpeechRecordsResponse
import com.meldano.feature.lifelog.data.repository.SpeechRepository
import com.meldano.feature.lifelog.presentation.model.SelectRecordsState
import com.meldano.feature.lifelog.presentation.model.getNetworkErrorState
import com.meldano.feature.lifelog.presentation.model.getServerErrorState
import com.meldano.feature.lifelog.presentation.model.toRequest
import com.meldano.global.data.extension.iso8601StringToLocalDateTime
import com.meldano.global.data.repository.UserRepository
import com.meldano.global.domain.DataLoader
import com.meldano.global.domain.DataLoaderImpl
import com.meldano.global.domain.cgm.usecase.RecordBgmUseCase
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.global.domain.usecase.DiaryLandingData
import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType
import com.meldano.shared_feature.lifelog.ui.model.PghdDataParser
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SelectSpeechRecordsViewModel @Inject constructor(
    private val speechRepository: SpeechRepository,
    private val userRepository: UserRepository,
    private val recordBgmUseCase: RecordBgmUseCase,
    private val resource: AccessResourceUseCase,
    private val pghdDataParser: PghdDataParser,
    savedStateHandle: SavedStateHandle
) : ViewModel(), DataLoader by DataLoaderImpl() {

    /**
     * One instance is mutated in place by every load and wrapped again in a new `UiState.Success`,
     * so the UI and `record()` read the same object.
     */
    private val selectRecordsState = SelectRecordsState()

    private val _recordsState = MutableStateFlow<UiState<SelectRecordsState>>(UiState.Idle)
    val recordsState: StateFlow<UiState<SelectRecordsState>> = _recordsState.asStateFlow()

    /**
     * There is no replay, so a result emitted while nothing collects is not redelivered later.
     */
    private val _resultState = MutableSharedFlow<UiState<RecordResult>>()
    val resultState: SharedFlow<UiState<RecordResult>> = _resultState.asSharedFlow()

    /**
     * This is null when the key is absent, and then neither loading nor recording does anything; a
     * non-numeric string makes `toLong()` throw during construction.
     */
    private val speechId = savedStateHandle.get<String>("speechId")?.toLong()

    data class RecordResult(
        val toastMessage: String?,
        val diaryLandingData: DiaryLandingData
    )

    init {
        loadRecords()
    }

    /**
     * This runs on each successful load, so a reload keeps any selections the user already
     * changed.
     */
    private fun updateRecords(response: SpeechRecordsResponse) {
        // Records already shown keep their selection; new ones start selected.
        pghdDataParser.parsePghdList(response.completedData).map { new ->
            val old = selectRecordsState.selectableRecords.firstOrNull { it.id == new.id }
            new.apply {
                // A record the user had unchecked stays false after a reload, while an id not seen
                // before defaults to true.
                isSelected.value = old?.isSelected?.value ?: true
            }
        }.let {
            // The list is replaced as a whole, so records the server no longer returns drop out.
            selectRecordsState.selectableRecords = it
        }

        // Incomplete records are not matched against earlier ones and keep whatever selection
        // state the parser gives them.
        selectRecordsState.incompleteRecords =
            pghdDataParser.parsePghdList(response.incompleteData).toList()
    }

    fun loadRecords() {
        // With no id the state stays `Idle`.
        speechId?.let {
            viewModelScope.loadData(
                call = { speechRepository.getRecords(speechId) },
                onSuccess = {
                    updateRecords(it)
                    _recordsState.update { UiState.Success(selectRecordsState) }
                },
                onError = {
                    _recordsState.update { getServerErrorState(resource) }
                },
                onNetworkError = {
                    _recordsState.update { getNetworkErrorState(resource) }
                }
            )
        }
    }

    /**
     * This does nothing unless the last load succeeded, because the selection is read from the
     * `Success` payload.
     */
    fun record() {
        speechId?.let {
            (recordsState.value as? UiState.Success<SelectRecordsState>)?.data?.also { selectedRecords ->
                viewModelScope.launch {
                    // The value is null when no calibration value was entered, true or false
                    // otherwise; only false drops the calibration record from the request.
                    val isCalibrationSucceeded =
                        selectedRecords.calibrationGlucoseValue?.let {
                            recordBgmUseCase.insertCalibration(
                                glucoseValue = it.toFloat()
                            )
                        }

                    // This call sits inside the launched coroutine, so the post starts only after
                    // the calibration insert has finished.
                    viewModelScope.loadData(
                        call = {
                            speechRepository.postRecords(
                                request = selectedRecords.toRequest(
                                    speechId = speechId,
                                    excludeCalibrationRecord = isCalibrationSucceeded == false
                                )
                            )
                        },
                        onSuccess = {
                            if (selectedRecords.hasRecordOfType(FeedItemDataType.WEIGHT)) {
                                // A weight record may change the user profile, so it is fetched
                                // again.
                                userRepository.fetchUser()
                            }

                            val message = if (isCalibrationSucceeded == false) {
                                // A failed calibration replaces the server's toast so the user is
                                // told the calibration was not saved, even though the other
                                // records were posted.
                                resource.string(R.string.calibration_failed)
                            } else {
                                it.toastMessage
                            }

                            val data = DiaryLandingData(
                                landingRecordType = it.recordType,
                                landingRecordId = it.recordId,
                                landingTime = it.startedAt.iso8601StringToLocalDateTime(),
                            )
                            _resultState.emit(UiState.Success(RecordResult(message, data)))
                        },
                        onError = {
                            _resultState.emit(
                                it.message?.let { message -> UiState.Error(message) }
                                    ?: getServerErrorState(resource)
                            )
                        },
                        onNetworkError = {
                            _resultState.emit(getNetworkErrorState(resource))
                        }
                    )
                }
            }
        }
    }
}

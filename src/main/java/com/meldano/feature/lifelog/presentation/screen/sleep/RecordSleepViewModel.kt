/*
 * Backs a screen for creating or editing a sleep entry: the form lives in recordState, and
 * record() turns it into an upload that emits a one-shot result on saveUiState. The nullable id
 * decides between creating and modifying. It is filled either from the "speechRecordId" navigation
 * argument, which also triggers loadSpeechRecord(), or by setRecord(). So one of those must run
 * before record() for an edit to reach the server as a modification.
 */
package com.meldano.feature.lifelog.presentation.screen.sleep

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.data.dto.RecordSleepResponse
import com.meldano.feature.lifelog.data.repository.SleepRepository
import com.meldano.feature.lifelog.data.repository.SpeechRepository
import com.meldano.feature.lifelog.presentation.model.RecordSleepState
import com.meldano.feature.lifelog.presentation.model.getNetworkErrorState
import com.meldano.feature.lifelog.presentation.model.getServerErrorState
import com.meldano.feature.lifelog.presentation.model.toState
import com.meldano.global.data.extension.iso8601StringToMillis
import com.meldano.global.data.extension.millisToLocalDateTime
import com.meldano.global.domain.DataLoader
import com.meldano.global.domain.DataLoaderImpl
import com.meldano.global.domain.network.request.ImageUploader
import com.meldano.global.domain.network.request.ImageUploaderImpl
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.global.domain.usecase.DiaryLandingData
import com.meldano.global.domain.usecase.GetUserCreatedAtUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.ZoneOffset
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * DataLoader is delegated to a new DataLoaderImpl created for each ViewModel, while ImageUploader
 * is delegated to the injected instance.
 */
@HiltViewModel
class RecordSleepViewModel @Inject constructor(
    private val repository: SleepRepository,
    private val speechRepository: SpeechRepository,
    private val resource: AccessResourceUseCase,
    private val userCreatedAtUseCase: GetUserCreatedAtUseCase,
    savedStateHandle: SavedStateHandle,
    imageUploaderImpl: ImageUploaderImpl,
) : ViewModel(),
    DataLoader by DataLoaderImpl(),
    ImageUploader by imageUploaderImpl {
    private val _recordState = MutableStateFlow(RecordSleepState())
    val recordState: StateFlow<RecordSleepState> = _recordState.asStateFlow()

    /**
     * Default MutableSharedFlow has no replay, so a save result emitted while nothing collects is
     * not delivered to a later collector.
     */
    private val _saveUiState = MutableSharedFlow<UiState<DiaryLandingData>>()
    val saveUiState: SharedFlow<UiState<DiaryLandingData>> = _saveUiState.asSharedFlow()

    /**
     * Stays Idle unless a speech record id was supplied, so the screen can tell a plain entry from
     * one waiting on a speech load.
     */
    private val _speechRecordLoadedState: MutableStateFlow<UiState<Unit>> =
        MutableStateFlow(UiState.Idle)
    val speechRecordLoadedState: StateFlow<UiState<Unit>> = _speechRecordLoadedState.asStateFlow()

    /**
     * Null means a new entry; non-null means record() modifies the entry with this id.
     */
    private var id: Long? = null

    /**
     * Read through the use case on every access rather than cached.
     */
    val userCreatedDate: Long
        get() = userCreatedAtUseCase.getUserCreatedLocalDateMillis()

    init {
        // toLong() throws NumberFormatException if the argument is present but not numeric.
        savedStateHandle.get<String>("speechRecordId")?.let {
            id = it.toLong()
            loadSpeechRecord()
        }
    }

    /**
     * Does nothing when id is null; each successful call replaces the whole form state with the
     * loaded record, marked as coming from speech.
     */
    fun loadSpeechRecord() {
        id?.let {
            viewModelScope.loadData(
                call = { speechRepository.loadSleep(it) },
                onSuccess = { response ->
                    _speechRecordLoadedState.value = UiState.Success(Unit)
                    _recordState.value = response.toState(isFromSpeech = true)
                },
                onError = {
                    _speechRecordLoadedState.value = getServerErrorState(resource)
                },
                onNetworkError = {
                    _speechRecordLoadedState.value = getNetworkErrorState(resource)
                }
            )
        }
    }

    /**
     * isModify is taken from id at call time, so setRecord() before this call turns a create into
     * a modify. On success, endedAt is parsed as ISO-8601 and read in UTC; a null endedAt gives a
     * null landing date.
     */
    fun record() {
        viewModelScope.loadData(
            call = {
                val isModify = id != null
                val request = recordState.value.toRequest(isModify)
                val photo = getImageMultipart(_recordState.value.pghdImage.imageUri)
                val requestBody = getRequestBody(request)

                // Existing records are modified; a null result falls back to creating a new one
                id?.let {
                    // Speech-derived records go to the speech repository; for example, id 7 with
                    // isFromSpeech true calls speechRepository.modifySleep(7, ...), and with it
                    // false calls repository.modify(7, ...).
                    if (!recordState.value.isFromSpeech) {
                        repository.modify(id = it, image = photo, request = requestBody)
                    } else {
                        speechRepository.modifySleep(
                            recordId = it,
                            image = photo,
                            request = requestBody
                        )
                    }
                } ?: repository.record(image = photo, request = requestBody)
            },
            onSuccess = {
                _saveUiState.emit(
                    UiState.Success(
                        DiaryLandingData(
                            it.recordType,
                            it.id,
                            it.endedAt?.iso8601StringToMillis()?.millisToLocalDateTime(ZoneOffset.UTC)
                        )
                    )
                )
            },
            onError = {
                it.message?.let {
                    // A server error with a message is shown as that message; otherwise a generic
                    // server error is built from resources.
                    _saveUiState.emit(UiState.Error(it))
                } ?: _saveUiState.emit(getServerErrorState(resource))
            },
            onNetworkError = {
                _saveUiState.emit(getNetworkErrorState(resource))
            },
            onComplete = { idleProgress() }
        )
    }

    /**
     * Uses toState() without isFromSpeech = true, unlike loadSpeechRecord(), so a later record()
     * sends the change through the sleep repository's modify path.
     */
    fun setRecord(record: RecordSleepResponse) {
        id = record.id
        _recordState.value = record.toState()
    }
}

/*
 * Backs a memo recording screen that starts blank, prefilled from a speech or vision record whose
 * id arrives through SavedStateHandle, or filled from an existing record passed to setRecord.
 * Loads and saves run through loadData, which the class gets by delegating to DataLoaderImpl;
 * multipart images and request bodies come from the delegated ImageUploader. Loaded records become
 * recordState, and load outcomes go to recordLoadedState. record() reads the current recordState,
 * picks the modify or create endpoint from whichever id is set, and emits the result once on
 * saveUiState.
 */
package com.meldano.feature.lifelog.presentation.screen.memo

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.data.dto.MemoRecordResponse
import com.meldano.feature.lifelog.data.repository.MemoRepository
import com.meldano.feature.lifelog.data.repository.SpeechRepository
import com.meldano.feature.lifelog.data.repository.VisionRepository
import com.meldano.feature.lifelog.presentation.model.RecordMemoState
import com.meldano.feature.lifelog.presentation.model.getNetworkErrorState
import com.meldano.feature.lifelog.presentation.model.getServerErrorState
import com.meldano.feature.lifelog.presentation.model.toState
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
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
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class RecordMemoViewModel @Inject constructor(
    private val repository: MemoRepository,
    private val speechRepository: SpeechRepository,
    private val visionRepository: VisionRepository,
    private val resource: AccessResourceUseCase,
    private val userCreatedAtUseCase: GetUserCreatedAtUseCase,
    imageUploaderImpl: ImageUploaderImpl,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), DataLoader by DataLoaderImpl(), ImageUploader by imageUploaderImpl {
    /**
     * Set only by setRecord, and it wins over the other ids when record() picks an endpoint.
     */
    private var recordId: Long? = null
    /**
     * Navigation passes this as a String; toLong throws NumberFormatException if the text is not
     * numeric.
     */
    private var speechRecordId: Long? = null
    private var visionRecordId: Long? = null
    private var visionImageUri: Uri? = null

    private val _recordState = MutableStateFlow(RecordMemoState())
    val recordState: StateFlow<RecordMemoState> = _recordState.asStateFlow()

    /**
     * Has no replay, so save results emitted while no collector is active are dropped rather than
     * redelivered.
     */
    private val _saveUiState = MutableSharedFlow<UiState<DiaryLandingData>>()
    val saveUiState = _saveUiState.asSharedFlow()

    /**
     * Only the speech and vision loaders change this from Idle, so a blank or setRecord-filled
     * screen stays Idle.
     */
    private val _recordLoadedState = MutableStateFlow<UiState<Unit>>(UiState.Idle)
    val recordLoadedState = _recordLoadedState.asStateFlow()

    init {
        loadSavedStates(savedStateHandle)
    }

    /**
     * A key that is present but holds null leaves the id null, so the matching loader returns
     * without a request.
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

    private fun loadSpeechRecord() {
        // Doing nothing on a null id lets reload call this without checking first.
        speechRecordId?.let { id ->
            viewModelScope.loadData(
                { speechRepository.loadMemo(id) },
                {
                    _recordLoadedState.value = UiState.Success(Unit)
                    _recordState.value = it.toState(
                        isFromSpeech = true,
                    )
                },
                { _recordLoadedState.value = getServerErrorState(resource) },
                { _recordLoadedState.value = getNetworkErrorState(resource) },
            )
        }
    }

    private fun loadVisionRecord() {
        visionRecordId?.let { id ->
            viewModelScope.loadData(
                { visionRepository.loadMemo(id) },
                {
                    // The image uri is read from the field when this callback runs, not when the
                    // load starts.
                    _recordLoadedState.value = UiState.Success(Unit)
                    _recordState.value = it.toState(
                        isFromVision = true,
                        uri = visionImageUri,
                    )
                },
                { _recordLoadedState.value = getServerErrorState(resource) },
                { _recordLoadedState.value = getNetworkErrorState(resource) },
            )
        }
    }

    /**
     * Setting recordId here makes the next record() call modify this record instead of creating
     * one.
     */
    fun setRecord(record: MemoRecordResponse) {
        recordId = record.id
        _recordState.value = record.toState()
    }

    /**
     * isModify is true when recordId or speechRecordId is set; a vision-only screen counts as a
     * new record. For example, speechRecordId 5 with recordId null sends a modify request to
     * modifyMemo(5, …), while visionRecordId 7 alone logs the lens event and creates a record. The
     * landing time passed on success converts recordState.date from millis using UTC. A failure
     * with a message is shown as-is; otherwise the server error text is used. useProgress is
     * false, and idleProgress runs on completion either way.
     */
    fun record() {
        viewModelScope.loadData(
            call = {
                val pghdImage = getImageMultipart(recordState.value.pghdImage.imageUri)
                val request = recordState.value
                val isModify = listOf(recordId, speechRecordId).any { it != null }
                val requestBody = getRequestBody(request.toRequest(isModify))
                when {
                    // Checks run in order, so recordId wins over speechRecordId, which wins over
                    // visionRecordId.
                    recordId != null -> {
                        repository.modify(recordId!!, pghdImage, requestBody)
                    }

                    speechRecordId != null -> {
                        speechRepository.modifyMemo(
                            speechRecordId!!,
                            pghdImage,
                            requestBody,
                        )
                    }

                    visionRecordId != null -> {
                        trackForEventType(AnalyticsEventType.memo_record_by_lens)
                        repository.record(pghdImage, requestBody)
                    }

                    else -> {
                        repository.record(pghdImage, requestBody)
                    }
                }
            },
            onSuccess = {
                val data = DiaryLandingData(
                    landingRecordId = it.id,
                    landingRecordType = it.recordType,
                    landingTime = recordState.value.date.millisToLocalDateTime(ZoneOffset.UTC),
                )
                _saveUiState.emit(UiState.Success(data))
            },
            onError = {
                val e = it.message?.let { error ->
                    UiState.Error(error)
                } ?: getServerErrorState(resource)
                _saveUiState.emit(e)
            },
            onNetworkError = {
                _saveUiState.emit(getNetworkErrorState(resource))
            },
            onComplete = {
                idleProgress()
            },
            useProgress = false,
        )
    }

    /**
     * Speech is reloaded first when both ids exist; with neither set nothing happens.
     */
    fun reload() {
        if (speechRecordId != null) {
            loadSpeechRecord()
        } else if (visionRecordId != null) {
            loadVisionRecord()
        }
    }

    /**
     * Read again on each access, so it follows the latest memo text.
     */
    val enabledRecord: Boolean
        get() = recordState.value.memo.isNotEmpty()

    /**
     * Calls the use case on every read instead of caching the value.
     */
    val userCreatedDate: Long
        get() = userCreatedAtUseCase.getUserCreatedLocalDateMillis()
}

/*
 * Drives a weight-entry screen. It holds the editable form state and can prefill it from a speech
 * record whose id arrives through saved state. It then sends the form as either a create or a
 * modify call. Form state, speech-load status and save results are exposed through three separate
 * flows. The stored id decides both which record is loaded and which endpoint the save uses.
 * Network calls go through the delegated DataLoader, and image parts are built through the
 * delegated ImageUploader.
 */
package com.meldano.feature.lifelog.presentation.screen.weight

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.data.dto.WeightRecordResponse
import com.meldano.feature.lifelog.data.repository.SpeechRepository
import com.meldano.feature.lifelog.data.repository.WeightRepository
import com.meldano.feature.lifelog.presentation.model.RecordWeightState
import com.meldano.feature.lifelog.presentation.model.getNetworkErrorState
import com.meldano.feature.lifelog.presentation.model.getServerErrorState
import com.meldano.feature.lifelog.presentation.model.toState
import com.meldano.global.data.extension.millisToLocalDateTime
import com.meldano.global.data.repository.UserRepository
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
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class RecordWeightViewModel @Inject constructor(
    private val weightRepository: WeightRepository,
    private val userRepository: UserRepository,
    private val speechRepository: SpeechRepository,
    private val userCreatedAtUseCase: GetUserCreatedAtUseCase,
    private val resource: AccessResourceUseCase,
    savedStateHandle: SavedStateHandle,
    imageUploaderImpl: ImageUploaderImpl
) : ViewModel(), DataLoader by DataLoaderImpl(), ImageUploader by imageUploaderImpl {

    /**
     * Starts from the cached user's weight, or 0 when no user is cached yet.
     */
    private val _recordState: MutableStateFlow<RecordWeightState> =
        MutableStateFlow(RecordWeightState(getDefaultWeight()))
    val recordState = _recordState.asStateFlow()

    /**
     * No replay is configured, so a save result emitted while nothing is collecting is dropped
     * rather than delivered later.
     */
    private val _saveUiState = MutableSharedFlow<UiState<DiaryLandingData>>()
    val saveUiState = _saveUiState.asSharedFlow()

    /**
     * Stays Idle when no speech record id was passed, and changes only once a speech load
     * finishes.
     */
    private val _speechRecordLoadedState: MutableStateFlow<UiState<Unit>> =
        MutableStateFlow(UiState.Idle)
    val speechRecordLoadedState = _speechRecordLoadedState.asStateFlow()

    /**
     * Id of the record being edited; null means the next save creates a new record. It is set
     * either from saved state or by setRecord.
     */
    private var id: Long? = null

    init {
        // The argument is read as a String and parsed, so a non-numeric value makes toLong throw
        // during construction.
        savedStateHandle.get<String>("speechRecordId")?.let {
            id = it.toLong()
            loadSpeechRecord()
        }
    }

    private fun getDefaultWeight(): Float {
        return userRepository.cachedUser.value?.weight ?: 0F
    }

    fun getUserCreatedAt() = userCreatedAtUseCase.getUserCreatedLocalDateMillis()

    /**
     * Does nothing when id is null. On success the whole form is replaced by the response
     * converted with the current default weight and true as the extra argument, discarding any
     * edits made before the load returned.
     */
    fun loadSpeechRecord() {
        id?.let { speechRecordId ->
            viewModelScope.loadData(
                call = {
                    return@loadData speechRepository.loadWeight(speechRecordId)
                },
                onSuccess = { response ->
                    _speechRecordLoadedState.value = UiState.Success(Unit)
                    _recordState.value = response.toState(getDefaultWeight(), true)
                },
                onError = {
                    _speechRecordLoadedState.value = getServerErrorState(resource)
                },
                onNetworkError = {
                    _speechRecordLoadedState.value = getNetworkErrorState(resource)
                },
            )
        }
    }

    /**
     * The request, body and image part are built from the form snapshot at call time, before the
     * endpoint is chosen. A successful save refreshes the user and emits landing data whose time
     * is the form date read as UTC. onComplete then ends the progress indicator on every outcome.
     */
    fun record() {
        viewModelScope.loadData(
            call = {
                val updateRecord = id != null
                val request = _recordState.value.toRequest(updateRecord)
                val requestBody = getRequestBody(request)
                val pghdImageBody = getImageMultipart(_recordState.value.pghdImage.imageUri)
                // An existing record is modified; without an id (or a result) a new one is recorded
                return@loadData id?.let {
                    // With an id, records not marked as from speech go to the weight repository,
                    // and the others go to the speech repository.
                    if (_recordState.value.isFromSpeech.not()) {
                        weightRepository.modify(it, pghdImageBody, requestBody)
                    } else {
                        speechRepository.modifyWeight(it, pghdImageBody, requestBody)
                    }
                } ?: weightRepository.record(pghdImageBody, requestBody)
            },
            onSuccess = { response: WeightRecordResponse ->
                userRepository.fetchUser()
                val data = DiaryLandingData(
                    landingRecordType = response.recordType,
                    landingRecordId = response.id,
                    landingTime = _recordState.value.date.millisToLocalDateTime(ZoneOffset.UTC)
                )
                _saveUiState.emit(UiState.Success(data))
            },
            onError = { response ->
                _saveUiState.emit(
                    response.message?.let { UiState.Error(it) }
                        ?: getServerErrorState(resource)
                )
            },
            onNetworkError = {
                _saveUiState.emit(getNetworkErrorState(resource))
            },
            onComplete = {
                idleProgress()
            }
        )
    }

    /**
     * Loads an existing record for editing. Storing its id makes the next record call modify it.
     * toState is called here without the extra flag used in the speech load.
     */
    fun setRecord(response: WeightRecordResponse) {
        this.id = response.id
        _recordState.value = response.toState(getDefaultWeight())
    }
}

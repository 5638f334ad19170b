/*
 * Drives the screen for recording or editing a medication entry: it loads the medication types,
 * builds the editor state, and submits the entry. loadTypes, or setRecord which calls it, fetches
 * the types and picks a default type. It then either chains into loadSpeechRecord or
 * loadFavoriteRecord, or builds the state directly. Every load path writes into recordState.
 * record() later reads that state back and reports the outcome once through saveUiState. The
 * loading calls and the image and request-body helpers are reached through the two delegated
 * interfaces in the class header.
 */
package com.meldano.feature.lifelog.presentation.screen.medication

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.data.dto.FavoriteMedicationRecordResponse
import com.meldano.feature.lifelog.data.dto.MedicationRecordResponse
import com.meldano.feature.lifelog.data.dto.MedicationType
import com.meldano.feature.lifelog.data.dto.MedicationTypeResponse
import com.meldano.feature.lifelog.data.repository.FavoriteRepository
import com.meldano.feature.lifelog.data.repository.MedicationRepository
import com.meldano.feature.lifelog.data.repository.SpeechRepository
import com.meldano.feature.lifelog.presentation.model.MedicationUiModel
import com.meldano.feature.lifelog.presentation.model.RecordMedicationState
import com.meldano.feature.lifelog.presentation.model.getNetworkErrorState
import com.meldano.feature.lifelog.presentation.model.getServerErrorState
import com.meldano.feature.lifelog.presentation.model.toMediationTypePickerModel
import com.meldano.feature.lifelog.presentation.model.toState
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
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Calls such as loadData, idleProgress, getImageMultipart and getRequestBody are not declared in
 * this class and resolve through the DataLoader and ImageUploader delegates.
 */
@HiltViewModel
class RecordMedicationViewModel @Inject constructor(
    private val repository: MedicationRepository,
    private val speechRepository: SpeechRepository,
    private val favoriteRepository: FavoriteRepository,
    private val resource: AccessResourceUseCase,
    private val userCreatedAtUseCase: GetUserCreatedAtUseCase,
    savedStateHandle: SavedStateHandle,
    imageUploaderImpl: ImageUploaderImpl,
) : ViewModel(), DataLoader by DataLoaderImpl(), ImageUploader by imageUploaderImpl {
    /**
     * Only setRecord assigns this. A non-null value makes record() treat the submission as an edit
     * and call repository.modify instead of repository.record, unless a speech record id takes
     * priority.
     */
    private var id: Long? = null

    /**
     * Starts as Idle. record() force-casts this to Success, so it must only be called after one of
     * the load paths has published a Success state.
     */
    private val _recordState =
        MutableStateFlow<UiState<RecordMedicationState>>(UiState.Idle)
    val recordState = _recordState.asStateFlow()

    /**
     * Created with default settings, so there is no replay: a save result emitted while nothing is
     * collecting is dropped rather than delivered later.
     */
    private val _savedUiState = MutableSharedFlow<UiState<DiaryLandingData>>()
    val saveUiState = _savedUiState.asSharedFlow()

    /**
     * Navigation arguments arrive as strings. A present but non-numeric value makes toLong throw
     * while the ViewModel is being constructed.
     */
    private val speechRecordId = savedStateHandle.get<String>("speechRecordId")?.toLong()
    private val favoriteRecordId = savedStateHandle.get<String>("favoriteRecordId")?.toLong()
    /**
     * Recomputed through the use case on every read, not cached.
     */
    val userCreatedDate: Long
        get() = userCreatedAtUseCase.getUserCreatedLocalDateMillis()
    /**
     * The favorite's own first medication overrides the supplied default; the caller's default
     * applies only when the favorite has no medications.
     */
    private fun loadFavoriteRecord(
        id: Long,
        types: List<MedicationType>,
        defaultType: MedicationType,
    ) {
        viewModelScope.loadData(
            call = { repository.loadFavoriteMedication(id) },
            onSuccess = { data: FavoriteMedicationRecordResponse ->
                _recordState.value = UiState.Success(
                    data.toState(
                        types = types,
                        defaultType = data.medications.firstOrNull() ?: defaultType
                    )
                )
            },
            onError = {
                _recordState.value = getServerErrorState(resource)
            },
            onNetworkError = {
                _recordState.value = getNetworkErrorState(resource)
            }
        )
    }

    /**
     * Pre-fills from a speech-derived record and marks the state as coming from speech. If the
     * record lists no medications, the default type and the recent-types list from loadTypes are
     * kept.
     */
    private fun loadSpeechRecord(
        id: Long,
        types: List<MedicationType>,
        defaultType: MedicationType,
        recordedMedications: List<MedicationUiModel>
    ) {
        viewModelScope.loadData(
            call = { speechRepository.loadMedication(id) },
            onSuccess = { data: MedicationRecordResponse ->
                _recordState.value = UiState.Success(
                    data.toState(
                        types = types,
                        defaultType = data.medications.firstOrNull() ?: defaultType,
                        recordedMedications = if (data.medications.isNotEmpty()) {
                            data.medications.toMediationTypePickerModel()
                        } else {
                            recordedMedications
                        },
                        isFromSpeech = true
                    )
                )
            },
            onError = {
                _recordState.value = getServerErrorState(resource)
            },
            onNetworkError = {
                _recordState.value = getNetworkErrorState(resource)
            }
        )
    }

    /**
     * response is non-null only when reached through setRecord. The default type is taken from the
     * response's first medication, or else from the last recent type, or else from the first of
     * all types. For example, recentTypes [A, B] gives B; empty recentTypes with types [C] gives
     * C; if both are empty, the server-error state is shown.
     */
    fun loadTypes(response: MedicationRecordResponse? = null) {
        viewModelScope.loadData(
            call = { repository.loadTypes() },
            onSuccess = { data: MedicationTypeResponse ->
                val recordedMedications = data.recentTypes.toMediationTypePickerModel()
                val type = if (response != null) {
                    // With a response whose medication list is empty this yields null, and the
                    // code below reports a server error; it does not fall back to recent types.
                    response.medications.firstOrNull()
                } else {
                    data.recentTypes.lastOrNull() ?: data.types.firstOrNull()
                }

                if (type == null) {
                    _recordState.value = getServerErrorState(resource)
                    return@loadData
                }

                if (speechRecordId != null) {
                    loadSpeechRecord(
                        id = speechRecordId,
                        types = data.types,
                        defaultType = type,
                        recordedMedications = recordedMedications,
                    )
                } else if (favoriteRecordId != null) {
                    loadFavoriteRecord(
                        id = favoriteRecordId,
                        types = data.types,
                        defaultType = type,
                    )
                } else {
                    // With neither navigation id set, an existing record fills the state with its
                    // own medications as the picker list; otherwise a fresh state offers the
                    // recent types.
                    _recordState.value = UiState.Success(
                        response?.toState(
                            types = data.types,
                            defaultType = type,
                            recordedMedications = response.medications.toMediationTypePickerModel(),
                        ) ?: RecordMedicationState(
                            types = data.types,
                            defaultType = type,
                            recordedMedications = recordedMedications,
                        )
                    )
                }
            },
            onError = {
                _recordState.value = getServerErrorState(resource)
            },
            onNetworkError = {
                _recordState.value = getNetworkErrorState(resource)
            },
        )
    }

    /**
     * Submits the current editor state. The request is flagged as a modification whenever a speech
     * record id or an existing record id is present.
     */
    fun record() {
        // Throws ClassCastException if called while the state is Idle or an error.
        val data = (_recordState.value as UiState.Success).data
        val isEdit: Boolean = speechRecordId != null || id != null
        val image: MultipartBody.Part? = getImageMultipart(data.pghdImage.imageUri)
        val request: RequestBody = getRequestBody(data.toRequestDto(isModify = isEdit))
        // On success, the landing time is read from the state's date at completion and converted
        // as UTC millis. On failure, the exception's message is shown when it has one, otherwise
        // the generic server error. idleProgress runs after every outcome.
        viewModelScope.loadData(
            call = {
                // A speech record is modified first, then an existing record; otherwise a new one is created
                speechRecordId?.let { recordId ->
                    speechRepository.modifyMedication(
                        recordId = recordId,
                        image = image,
                        request = request,
                    )
                } ?: id?.let { recordId ->
                    repository.modify(
                        id = recordId,
                        image = image,
                        request = request,
                    )
                } ?: repository.record(
                    image = image,
                    request = request,
                )
            },
            onSuccess = {
                _savedUiState.emit(
                    UiState.Success(
                        DiaryLandingData(
                            landingRecordType = it.recordType,
                            landingRecordId = it.id,
                            landingTime = (_recordState.value as UiState.Success)
                                .data
                                .date
                                .millisToLocalDateTime(ZoneOffset.UTC)
                        )
                    )
                )
            },
            onError = {
                _savedUiState.emit(
                    it.message?.let { message ->
                        UiState.Error(message = message)
                    } ?: getServerErrorState(resource)
                )
            },
            onNetworkError = {
                _savedUiState.emit(getNetworkErrorState(resource))
            },
            onComplete = ::idleProgress,
        )
    }

    /**
     * The id is stored before loading so that a later record() edits this entry. If a
     * speechRecordId is also present, the speech record still wins both when loading and when
     * submitting.
     */
    fun setRecord(record: MedicationRecordResponse) {
        this.id = record.id
        loadTypes(record)
    }
}

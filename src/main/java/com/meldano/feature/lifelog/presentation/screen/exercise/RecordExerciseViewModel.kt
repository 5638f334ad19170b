/*
 * Drives the exercise record screen: it loads the exercise types first, then fills the form state
 * from a speech-derived record, a favorite record, a passed-in response or a blank default, in
 * that order of priority. It also loads a pre-exercise nudge when it applies, and saves the entry
 * as a new record or a modification. Network calls go through the delegated loadData, and image
 * parts come from the delegated image uploader. record() needs loadTypes to have set recordState
 * to Success first, because it casts that state directly.
 */
package com.meldano.feature.lifelog.presentation.screen.exercise

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.data.dto.BeforeExerciseNudging
import com.meldano.feature.lifelog.data.dto.ExerciseRecordResponse
import com.meldano.feature.lifelog.data.dto.ExerciseTypes
import com.meldano.feature.lifelog.data.repository.ExerciseRepository
import com.meldano.feature.lifelog.data.repository.SpeechRepository
import com.meldano.feature.lifelog.presentation.model.RecordExerciseState
import com.meldano.feature.lifelog.presentation.model.getNetworkErrorState
import com.meldano.feature.lifelog.presentation.model.getServerErrorState
import com.meldano.feature.lifelog.presentation.model.toRequestDto
import com.meldano.feature.lifelog.presentation.model.toState
import com.meldano.global.data.extension.millisToLocalDateTime
import com.meldano.global.domain.DataLoader
import com.meldano.global.domain.DataLoaderImpl
import com.meldano.global.domain.GetGlucoseTargetRangeUseCase
import com.meldano.global.domain.network.request.ImageUploader
import com.meldano.global.domain.network.request.ImageUploaderImpl
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.global.domain.usecase.DiaryLandingData
import com.meldano.global.domain.usecase.GetUserCreatedAtUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class RecordExerciseViewModel @Inject constructor(
    private val repository: ExerciseRepository,
    private val speechRepository: SpeechRepository,
    private val resource: AccessResourceUseCase,
    private val userCreatedAtUseCase: GetUserCreatedAtUseCase,
    getGlucoseTargetRangeUseCase: GetGlucoseTargetRangeUseCase,
    savedStateHandle: SavedStateHandle,
    imageUploaderImpl: ImageUploaderImpl,
) : ViewModel(), DataLoader by DataLoaderImpl(), ImageUploader by imageUploaderImpl {

    /**
     * Set only by loadTypes from a passed response; once non-null, record() sends a modify call
     * instead of a create.
     */
    private var id: Long? = null // 재측정일 때 측정아이디

    val glucoseTargetRange = getGlucoseTargetRangeUseCase()

    private val _recordState = MutableStateFlow<UiState<RecordExerciseState>>(UiState.Idle)
    val recordState = _recordState.asStateFlow()

    /**
     * Save results are one-off events with no replay, so a result emitted while nothing collects
     * is not delivered later.
     */
    private val _saveUiState = MutableSharedFlow<UiState<DiaryLandingData>>()
    val saveUiState = _saveUiState.asSharedFlow()

    private val _nudgingInfoState = MutableStateFlow<UiState<BeforeExerciseNudging>>(UiState.Idle)
    val nudgingInfoState = _nudgingInfoState.asStateFlow()

    /**
     * A missing argument counts as a new record, not a modification.
     */
    private val isModificationMode = savedStateHandle.get<Boolean>("isModification") ?: false

    /**
     * The navigation argument arrives as a String and is converted here, so a non-numeric value
     * would throw during construction.
     */
    private val speechRecordId: Long? = savedStateHandle.get<String>("speechRecordId")?.toLong()

    private val favoriteRecordId: Long? = savedStateHandle.get<String>("favoriteRecordId")?.toLong()

    /**
     * Compares at minute precision in the device zone. For example, a record at 10:15:59 matches a
     * current time of 10:15:02, but 10:14:59 does not match 10:15:00.
     */
    private fun isCurrentTimeByMinute(recordDateSeconds: Long): Boolean {
        return Instant.ofEpochSecond(recordDateSeconds)
            .atZone(ZoneId.systemDefault())
            .toLocalDateTime()
            .truncatedTo(ChronoUnit.MINUTES) == LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES)
    }


    /**
     * The favorite's data is mapped with the already loaded types, and any failure replaces the
     * whole record state with an error.
     */
    private fun loadFavoriteRecord(id: Long, types: ExerciseTypes) {
        viewModelScope.loadData(
            call = { repository.loadFavoriteExercise(id) },
            onSuccess = { data ->
                _recordState.value = UiState.Success(data.toState(types))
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
     * Same flow as the favorite load, but the state is marked as coming from speech.
     */
    private fun loadSpeechRecord(id: Long, types: ExerciseTypes) {
        viewModelScope.loadData(
            call = { speechRepository.loadExercise(id) },
            onSuccess = { data ->
                val result = data.toState(types, isFromSpeech = true)
                _recordState.value = UiState.Success(result)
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
     * A nudge is fetched only for a new, non-speech record whose time is unset or falls in the
     * current minute. Otherwise nudgingInfoState keeps its previous value.
     */
    fun loadNudgingIfNeeded(recordDateSeconds: Long?) {

        val isValidCondition = !isModificationMode
                && speechRecordId == null
                && (recordDateSeconds == null || isCurrentTimeByMinute(recordDateSeconds))

        if (isValidCondition) {
            viewModelScope.loadData(
                call = { repository.loadNudgingBeforeExercise() },
                onSuccess = { data -> _nudgingInfoState.value = UiState.Success(data) },
                onError = { _nudgingInfoState.value = getServerErrorState(resource) },
                onNetworkError = { _nudgingInfoState.value = getNetworkErrorState(resource) }
            )
        }
    }

    /**
     * Inside with(response), `this` is the nullable response, so the types are loaded once and
     * then one source fills the form.
     */
    fun loadTypes(response: ExerciseRecordResponse? = null) = with(response) {
        // The label is needed to reach the ViewModel's id, because plain `this` here means the
        // response.
        this?.let { this@RecordExerciseViewModel.id = it.id }
        viewModelScope.loadData(
            call = { repository.loadTypes() },
            onSuccess = { types ->
                when {
                    speechRecordId != null -> loadSpeechRecord(speechRecordId, types)
                    favoriteRecordId != null -> loadFavoriteRecord(favoriteRecordId, types)
                    else -> {
                        // A response given by the caller is mapped with the types, and without one
                        // the form starts from defaults built only from the types.
                        _recordState.value =
                            UiState.Success(this?.toState(types) ?: RecordExerciseState(types))
                    }
                }
            },
            onError = { _recordState.value = getServerErrorState(resource) },
            onNetworkError = { _recordState.value = getNetworkErrorState(resource) }
        )
    }

    /**
     * A getter, so the use case is asked again on each read.
     */
    val userCreatedDate
        get() = userCreatedAtUseCase.getUserCreatedLocalDateMillis()

    /**
     * Requires recordState to be Success; any other state fails the cast. The request counts as a
     * modification when either a speech id or a record id is present.
     */
    fun record() {
        val isModify = speechRecordId != null || id != null
        val state = (_recordState.value as UiState.Success).data
        val dto = state.toRequestDto(isModify)

        // Durations under 5 are rejected locally. For example, a duration of 4 emits an error
        // event and makes no network call.
        if (dto.duration < 5) {
            viewModelScope.launch {
                _saveUiState.emit(
                    UiState.Error(resource.string(R.string.exercise_duration_exception))
                )
            }
            return
        }
        // The target is chosen in order: speech modification, then modification by id, then a new
        // record.
        viewModelScope.loadData(
            call = {
                val pghd = getImageMultipart(state.pghdImage.imageUri)
                val request = getRequestBody(dto)
                speechRecordId?.let { id -> speechRepository.modifyExercise(id, pghd, request) }
                    ?: id?.let { id -> repository.modify(id, pghd, request) }
                    ?: repository.record(pghd, request)
            },
            onSuccess = { data ->
                val result = DiaryLandingData(
                    landingRecordType = data.recordType,
                    landingRecordId = data.id,
                    landingTime = (_recordState.value as UiState.Success<RecordExerciseState>).data.date.millisToLocalDateTime(ZoneOffset.UTC)
                )
                _saveUiState.emit(UiState.Success(result))
            },
            onError = { errorDto ->
                errorDto.message?.let { message ->
                    _saveUiState.emit(UiState.Error(message))
                } ?: run {
                    // Used when the server error carries no message of its own.
                    _saveUiState.emit(getServerErrorState(resource))
                }
            },
            onNetworkError = { _saveUiState.emit(getNetworkErrorState(resource)) },
            onComplete = {
                idleProgress()
            })
    }

    /**
     * Lets the screen clear a shown nudge, so the same success is not handled again.
     */
    fun resetNudgingInfoState() {
        _nudgingInfoState.value = UiState.Idle
    }

}

/*
 * Backs a screen that creates or edits a weekly routine: a set of weekdays plus up to five times
 * of day, tied to one record. Init picks between a default routine and one loaded from
 * FavoriteRepository, and stores a snapshot in initialRoutineState. The day and time editors then
 * replace the Success state in routineUiState, and isSettingButtonEnabled compares each new state
 * with that snapshot. registerRoutine and deleteRoutine send the result of their repository calls
 * through editResult as one-off events.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.data.dto.RoutineDto
import com.meldano.feature.lifelog.data.repository.FavoriteRepository
import com.meldano.feature.lifelog.presentation.model.RoutineState
import com.meldano.feature.lifelog.presentation.model.getNetworkErrorState
import com.meldano.feature.lifelog.presentation.model.getServerErrorState
import com.meldano.feature.lifelog.presentation.model.toRoutineDto
import com.meldano.feature.lifelog.presentation.model.toRoutineState
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.global.domain.AsyncDataLoaderImpl
import com.meldano.global.domain.DataLoader
import com.meldano.global.domain.usecase.AccessResourceUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.DayOfWeek
import java.time.LocalTime
import java.time.temporal.ChronoUnit
import javax.inject.Inject
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Repository calls run through the loadData helper delegated to AsyncDataLoaderImpl, which reports
 * through separate success, error and network-error callbacks.
 */
@HiltViewModel
class RoutineEditViewModel @Inject constructor(
    private val favoriteRepository: FavoriteRepository,
    private val resource: AccessResourceUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel(), DataLoader by AsyncDataLoaderImpl() {
    /**
     * Read as Number and widened to Long; checkNotNull throws if the navigation argument is
     * absent.
     */
    private val recordId = checkNotNull(savedStateHandle.get<Number>("recordId")).toLong()
    private val isModification = checkNotNull(savedStateHandle.get<Boolean>("isModification"))
    /**
     * Snapshot of the routine as first shown, set once the default or loaded state is ready; stays
     * null until then.
     */
    private var initialRoutineState: RoutineState? = null

    // register 결과를 통지하는 SharedFlow
    private val _editResult = MutableSharedFlow<RoutineEditResult>()
    /**
     * Without replay, a result reaches only collectors active at the moment it is emitted.
     */
    val editResult = _editResult.asSharedFlow()

    // Routine 상태를 관리하는 StateFlow
    private val _routineUiState = MutableStateFlow<UiState<RoutineState>>(UiState.Idle)
    val routineUiState = _routineUiState.asStateFlow()
    /**
     * Non-Success states are skipped, so the flag keeps its last value while loading or on error.
     * Example: a new routine with no days gives false, and after Monday is checked it gives true;
     * an edited routine equal to its snapshot gives false.
     */
    val isSettingButtonEnabled = _routineUiState.mapNotNull {
        it as? UiState.Success<RoutineState>
    }.map {
        (it.data != initialRoutineState || !isModification) && it.data.dayOfWeek.isNotEmpty()
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = false
    )

    /**
     * Every editor reads the current value through this, so each of them throws unless a routine
     * has been shown.
     */
    private fun getRoutineState() = when (val state = routineUiState.value) {
        is UiState.Success -> state.data
        else -> throw IllegalStateException("state is not success")
    }

    init {
        initRoutine()
    }

    fun initRoutine() {
        if (isModification) {
            setLoadedRoutineState()
        } else {
            setDefaultRoutineState()
        }
    }

    private fun setDefaultRoutineState() {
        // The default has no weekdays and a single time at the current minute, e.g. 09:41:27
        // becomes 09:41.
        viewModelScope.launch(Dispatchers.IO) {
            _routineUiState.update {
                val defaultState = RoutineDto(
                    dayOfWeek = emptyList(),
                    routineTimes = listOf(LocalTime.now().truncatedTo(ChronoUnit.MINUTES))
                ).toRoutineState()
                initialRoutineState = defaultState
                UiState.Success(defaultState)
            }
        }
    }

    private fun setLoadedRoutineState() {
        // The snapshot is taken from the same converted state that is published, so an untouched
        // loaded routine compares equal and the button stays off.
        viewModelScope.loadData(
            call = { favoriteRepository.loadRoutine(recordId) },
            onSuccess = { routine ->
                val state = routine.toRoutineState()
                initialRoutineState = state
                _routineUiState.update { UiState.Success(state) }
            },
            onError = {
                _routineUiState.update {
                    // Server and network failures replace the whole UI state, so the editors
                    // cannot run until initRoutine succeeds again.
                    getServerErrorState(resource)
                }
            },
            onNetworkError = {
                _routineUiState.update {
                    getNetworkErrorState(resource)
                }
            }
        )
    }


    fun deleteRoutine() {
        // The event is tracked before the request, whatever the outcome.
        AnalyticsEventType.favorite_routine_delete.trackWithReceiver()
        viewModelScope.loadData(
            call = { favoriteRepository.deleteRoutine(recordId) },
            onSuccess = {
                _editResult.emit(RoutineEditResult.DeleteSuccess)
            },
            onError = {
                _editResult.emit(RoutineEditResult.Error(
                    it.message ?: resource.string(R.string.unknown_error)
                ))
            },
            onNetworkError = {
                _editResult.emit(RoutineEditResult.Error(
                    resource.string(R.string.network_error)
                ))
            }
        )
    }

    /**
     * register a new routine or modify existing routine
     */
    fun registerRoutine(
    ) {
        if (isModification) AnalyticsEventType.favorite_routine_modify.trackWithReceiver()
        else AnalyticsEventType.favorite_routine_confirm.trackWithReceiver()

        // The routine is read when the call runs, so it includes all edits made up to that point.
        viewModelScope.loadData(
            call = {
                val routine = getRoutineState().toRoutineDto()
                favoriteRepository.recordRoutine(recordId, routine, isModification)
            },
            onSuccess = {
                val message = it.message
                // PopUp 이 있는 경우는 해당 메시지를 표시함.
                (if (!message.isNullOrEmpty()) {
                    // A non-empty server message asks the screen to show it in a popup.
                    RoutineEditResult.RegisterSuccessWithPopup(message)
                } else {
                    RoutineEditResult.RegisterSuccess
                }).let { result ->
                    _editResult.emit(result)
                }
            },
            onError = {
                _editResult.emit(RoutineEditResult.Error(
                    it.message ?: resource.string(R.string.unknown_error)
                ))
            },
            onNetworkError = {
                _editResult.emit(RoutineEditResult.Error(
                    resource.string(R.string.network_error)
                ))
            }
        )
    }

    /**
     * 요일을 선택/해제함.
     *   - [dayOfWeek] 선택/해제할 요일
     *   - [isChecked] true 선택, false 해제
     */
    fun updateDayOfWeek(dayOfWeek: DayOfWeek, isChecked: Boolean) {
        // The day list comes from the current value rather than the lambda argument, so a
        // non-Success state throws here.
        _routineUiState.update {
            val days = if (isChecked) {
                getRoutineState().dayOfWeek + dayOfWeek
            } else {
                getRoutineState().dayOfWeek - dayOfWeek
            }
            UiState.Success(getRoutineState().copy(dayOfWeek = days))
        }
    }

    /**
     * update time info, add, remove or change
     * @param time LocalTime to be updated
     * @param index index of time to be updated
     * if index is == size, it will be added
     * if time is null, it will be removed
     */
    fun updateTime(time: LocalTime?, index: Int) {
        // Example with times [08:00, 12:00]: index 2 with 18:00 appends, index 0 with 07:30
        // replaces the first, and null with index 1 removes 12:00.
        _routineUiState.update {
            // The index may equal the list size, which means append.
            require(
                index in 0 .. getRoutineState().routineTimes.size
            ) { "selected index ($index) is out of range (0, ${getRoutineState().routineTimes.size})" }
            // A non-null time at index 5 would be a sixth entry, so it is rejected.
            require(time == null || index != MAX_ROUTINE_TIMES) { "can't add more than $MAX_ROUTINE_TIMES times" }

            val editedTimeList = getRoutineState().routineTimes.toMutableList().apply {
                if (time == null) {
                    removeAt(index)
                } else if(index == size) {
                    // A new entry gets the current millisecond clock as its key.
                    add(RoutineState.RoutineTime(System.currentTimeMillis(), time))
                } else {
                    set(
                        index = index,
                        element = RoutineState.RoutineTime(
                            key = getRoutineState().routineTimes[index].key,
                            time = time
                        )
                    )
                }
            }.toImmutableList()
            // Each call builds a new immutable list, so the changed state no longer equals the
            // snapshot.
            UiState.Success(getRoutineState().copy(routineTimes = editedTimeList))
        }
    }

    companion object {
        /**
         * Limit checked by updateTime when a time is added.
         */
        const val MAX_ROUTINE_TIMES = 5
    }
}

/*
 * Sends a user's request to correct a food's nutrition data and reports the outcome as one-shot
 * events. The food id comes from navigation arguments. Each requestModification call runs the
 * repository call through the delegated DataLoader on viewModelScope. Its success, error and
 * network-error callbacks each turn the result into a UiState carrying a user-facing message,
 * which is emitted on requestState.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.R as CommonR
import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.data.dto.FoodModifyRequest
import com.meldano.feature.lifelog.data.repository.MealRepository
import com.meldano.feature.lifelog.presentation.model.ErrorCode
import com.meldano.feature.lifelog.presentation.model.RequestModificationUiState
import com.meldano.feature.lifelog.presentation.model.RequestReason
import com.meldano.feature.lifelog.presentation.model.getNetworkErrorState
import com.meldano.feature.lifelog.presentation.model.getServerErrorState
import com.meldano.global.domain.DataLoader
import com.meldano.global.domain.DataLoaderImpl
import com.meldano.global.domain.usecase.AccessResourceUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

@HiltViewModel
class RequestModificationViewModel @Inject constructor(
    private val mealRepository: MealRepository,
    private val resource: AccessResourceUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel(), DataLoader by DataLoaderImpl() {

    /**
     * The "id" argument is stored as a string and parsed here. It is null when absent, and then
     * every request reports a server error. A non-numeric value makes toLong throw while the
     * ViewModel is being built.
     */
    private val foodId = savedStateHandle.get<String>("id")?.toLong()

    val uiState = RequestModificationUiState()

    /**
     * No replay is set, so an emission made while nothing is collecting is dropped rather than
     * queued.
     */
    private val _requestState = MutableSharedFlow<UiState<String>>()
    val requestState = _requestState.asSharedFlow()

    /**
     * The reason's enum constant name is sent as the reason type, for example a constant named
     * WRONG_CALORIE is sent as "WRONG_CALORIE".
     */
    fun requestModification(reason: RequestReason, memo: String) {
        foodId?.let {
            viewModelScope.loadData(
                call = {
                    val nutritionModifyRequest = FoodModifyRequest(
                        foodId = it,
                        reasonType = reason.name,
                        memo = memo
                    )
                    mealRepository.requestModifyNutrition(nutritionModifyRequest)
                },
                onSuccess = {
                    _requestState.emit(
                        UiState.Success(
                            data = resource.string(CommonR.string.success_request_modification)
                        )
                    )
                },
                onError = {
                    if (it.code == ErrorCode.ALREADY_REQUESTED.code) {
                        // Only the already-requested code shows the server's own message. Every
                        // other error code falls back to the generic server-error state.
                        _requestState.emit(UiState.Error(it.message))
                    } else {
                        _requestState.emit(getServerErrorState(resource = resource))
                    }
                },
                onNetworkError = {
                    _requestState.emit(getNetworkErrorState(resource = resource))
                }
            )
        } ?: run {
            // A launch is needed because emit suspends. Without an id, no network call is made.
            viewModelScope.launch {
                _requestState.emit(getServerErrorState(resource = resource))
            }
        }
    }
}

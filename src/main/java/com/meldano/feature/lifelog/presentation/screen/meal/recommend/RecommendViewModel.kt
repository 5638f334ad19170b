/*
 * Loads one meal recommendation for the food id from saved navigation state and exposes it as a
 * UiState flow. Construction starts the load, and getRecommendInfo can be called again to reload.
 * The request goes through the delegated DataLoader's loadData, and its success, error and
 * network-error callbacks each replace the state value. A missing id produces an Error state and
 * sends no request.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.recommend

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.data.repository.MealRepository
import com.meldano.feature.lifelog.presentation.model.RecommendState
import com.meldano.feature.lifelog.presentation.model.getNetworkErrorState
import com.meldano.feature.lifelog.presentation.model.getServerErrorState
import com.meldano.feature.lifelog.presentation.model.toState
import com.meldano.global.domain.DataLoader
import com.meldano.global.domain.DataLoaderImpl
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.global.domain.usecase.GetUserNicknameUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class RecommendViewModel @Inject constructor(
    private val repository: MealRepository,
    private val resource: AccessResourceUseCase,
    getUserNicknameUseCase: GetUserNicknameUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), DataLoader by DataLoaderImpl() {


    /**
     * Starts as Idle, and stays so until the launched load writes a result.
     */
    private val _recommendState: MutableStateFlow<UiState<RecommendState>> =
        MutableStateFlow(UiState.Idle)
    val recommendState: StateFlow<UiState<RecommendState>> = _recommendState.asStateFlow()

    val userName = getUserNicknameUseCase.getUserNickname()
    /**
     * Null when the navigation arguments carry no "id" entry.
     */
    private val foodId: Long? = savedStateHandle["id"]


    init {
        getRecommendInfo()
    }

    fun getRecommendInfo() {
        // The load runs on the IO dispatcher, so each state write happens off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            // Without a food id there is nothing to request
            if (foodId == null) {
                _recommendState.value = UiState.Error(resource.string(R.string.unknown_error))
                return@launch
            }
            // foodId is smart-cast to non-null here because it is a private val checked just
            // above. Each callback overwrites the whole state, so the last outcome wins.
            viewModelScope.loadData(call = { repository.getMealRecommendDetail(foodId = foodId) },
                onSuccess = { data -> //data : MealRecommendDetailDto
                    _recommendState.value = UiState.Success(data.toState(resource))
                },
                onError = {
                    _recommendState.value = getServerErrorState(resource)
                },
                onNetworkError = {
                    _recommendState.value = getNetworkErrorState(resource)
                })
        }
    }
}

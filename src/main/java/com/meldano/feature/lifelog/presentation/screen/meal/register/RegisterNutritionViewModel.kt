/*
 * Sends a FoodNutritionState to MealRepository as a manual food, either registering a new one or
 * modifying an existing one, and reports the outcome as one-off events on registerResult. The work
 * runs through the delegated DataLoader's loadData on viewModelScope, which routes to a success,
 * error or network-error callback. Which success type is emitted depends on whether an id was
 * given, and both failure paths become RegisterFail with a message.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.register

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.R
import com.meldano.feature.lifelog.data.repository.MealRepository
import com.meldano.feature.lifelog.presentation.model.FoodNutritionState
import com.meldano.feature.lifelog.presentation.model.toManualFoodRequest
import com.meldano.global.domain.DataLoader
import com.meldano.global.domain.DataLoaderImpl
import com.meldano.global.domain.usecase.AccessResourceUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

@HiltViewModel
class RegisterNutritionViewModel @Inject constructor(
    private val mealRepository: MealRepository,
    private val resource: AccessResourceUseCase,
) : ViewModel(), DataLoader by DataLoaderImpl() {
    /**
     * The flow has no replay and no extra buffer, so an event emitted while nothing is collecting
     * is lost.
     */
    private val _registerResult = MutableSharedFlow<RegisterNutritionResult>()
    val registerResult: SharedFlow<RegisterNutritionResult> = _registerResult.asSharedFlow()

    /**
     * A null manualFoodId means register and a non-null one means modify; the same check later
     * picks RegisterSuccess or ModifySuccess.
     */
    fun registerNutrition(
        foodNutritionState: FoodNutritionState,
        manualFoodId: Long? = null,
    ) {
        // The repository call result goes to onSuccess; other failures go to onError, which falls
        // back to a string resource when the message is null.
        viewModelScope.loadData(
            call = {
                val request = foodNutritionState.toManualFoodRequest(resource::string)
                if (manualFoodId != null) {
                    // Modify sends the same request built from the state, together with the given
                    // id.
                    mealRepository.modifyManualFood(manualFoodId, request)
                } else {
                    mealRepository.registerManualFood(request)
                }
            },
            onSuccess = { manualFood ->
                val result = if (manualFoodId == null)
                    RegisterNutritionResult.RegisterSuccess(manualFood)
                else
                    RegisterNutritionResult.ModifySuccess(manualFood)
                _registerResult.emit(result)
            },
            onError = { error ->
                val message = error.message ?: resource.string(R.string.unknown_error_toast)
                _registerResult.emit(RegisterNutritionResult.RegisterFail(message))
            },
            onNetworkError = {
                _registerResult.emit(
                    RegisterNutritionResult.RegisterFail(resource.string(R.string.network_error))
                )
            }
        )
    }
}

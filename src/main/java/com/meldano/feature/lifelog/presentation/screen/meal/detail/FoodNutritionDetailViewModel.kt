/*
 * Backs a food nutrition detail screen: it looks up the favorite sets tied to a manual food,
 * deletes that manual food, and adds or removes a food as a favorite. Each action runs a
 * repository call through loadData on viewModelScope and sends the outcome to its own shared flow.
 * Failures from every action go to the single errorMessage flow. These flows have no replay or
 * buffer, so a value emitted while nothing is collecting is dropped, and the screen must collect
 * before it calls any action.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.detail

import com.meldano.feature.lifelog.presentation.model.ModifiedFavoriteFood
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.data.repository.MealRepository
import com.meldano.global.domain.DataLoader
import com.meldano.global.domain.DataLoaderImpl
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.shared_feature.lifelog.data.model.FavoriteFoodRequest
import com.meldano.shared_feature.lifelog.data.model.FavoriteRecordSet
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The loadData used by each action comes from the DataLoaderImpl delegate.
 */
@HiltViewModel
class FoodNutritionDetailViewModel @Inject constructor(
    private val mealRepository: MealRepository,
    resource: AccessResourceUseCase
) : ViewModel(), DataLoader by DataLoaderImpl() {
    private val _deleteResult = MutableSharedFlow<Boolean>()
    val deleteResult = _deleteResult.asSharedFlow()

    private val _editFavoriteFoodResult = MutableSharedFlow<ModifiedFavoriteFood>()
    val editFavoriteFoodResult = _editFavoriteFoodResult.asSharedFlow()

    private val _errorMessage = MutableSharedFlow<String>()
    val errorMessage = _errorMessage.asSharedFlow()

    private val _favoriteSetToBeDelete = MutableSharedFlow<List<FavoriteRecordSet>>()
    var favoriteSetToBeDelete: SharedFlow<List<FavoriteRecordSet>> = _favoriteSetToBeDelete.asSharedFlow()

    /**
     * Both fallback messages are read from resources once, when the view model is built.
     */
    private val unknownError = resource.string(R.string.unknown_error)
    private val networkError = resource.string(R.string.network_error)

    /**
     * On success, the list from the validation call is passed on unchanged.
     */
    fun getFavoriteSetToBeDelete(manualFoodId: Long) {
        viewModelScope.loadData(
            call = { mealRepository.getFavoriteFoodDeleteValidation(manualFoodId) },
            onSuccess = { data ->
                _favoriteSetToBeDelete.emit(data)
            },
            onError = { response ->
                _errorMessage.emit(response.message ?: unknownError)
            },
            onNetworkError = {
                _errorMessage.emit(networkError)
            }
        )
    }

    /**
     * Unlike the other actions, any server error message is ignored here, and unknownError is
     * always shown.
     */
    fun deleteManualFood(manualFoodId: Long) {
        viewModelScope.loadData(
            call = { mealRepository.deleteManualFood(manualFoodId) },
            onSuccess = {
                _deleteResult.emit(true)
            },
            onError = {
                _errorMessage.emit(unknownError)
            },
            onNetworkError = {
                _errorMessage.emit(networkError)
            }
        )
    }

    /**
     * isToFavorite selects the call: true registers the food, false removes it. Either way, the
     * same request is sent.
     */
    fun editFavorite(request: FavoriteFoodRequest, isToFavorite: Boolean) {
        viewModelScope.loadData(
            call = {
                if (isToFavorite) mealRepository.registerFavoriteFood(request)
                else mealRepository.deleteFavoriteFood(request)
            },
            onSuccess = { response ->
                response.message?.let {
                    // This is emitted only when the response carries a non-null message. For
                    // example, isToFavorite = true yields ModifiedFavoriteFood(foodId,
                    // manualFoodId, true).
                    _editFavoriteFoodResult.emit(ModifiedFavoriteFood(request.foodId, request.manualFoodId, isToFavorite))
                }
            },
            onError = { response ->
                _errorMessage.emit(response.message ?: unknownError)
            },
            onNetworkError = {
                _errorMessage.emit(networkError)
            },
        )
    }
}

/*
 * Looks up a scanned barcode through the meal repository and exposes the result as a UiState flow
 * for the screen to observe. search sets that flow to Success or Error through loadData's
 * callbacks, and resetState sets it back to Idle.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.scanbarcode

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.data.repository.MealRepository
import com.meldano.feature.lifelog.presentation.model.FoodInfoState
import com.meldano.feature.lifelog.presentation.model.toSearchedFood
import com.meldano.global.domain.DataLoader
import com.meldano.global.domain.DataLoaderImpl
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class ScanFoodBarcodeViewModel @Inject constructor(
    private val mealRepository: MealRepository,
) : ViewModel(), DataLoader by DataLoaderImpl() {

    /**
     * Starts Idle; only this class writes it, while observers read the read-only view in
     * foodState.
     */
    private val _foodState = MutableStateFlow<UiState<FoodInfoState.SearchedFood>>(UiState.Idle)
    val foodState = _foodState.asStateFlow()

    /**
     * Clears any earlier Success or Error, so observers see Idle again.
     */
    fun resetState() {
        _foodState.value = UiState.Idle
    }

    fun search(barcode: String) {
        viewModelScope.loadData(
            call = { mealRepository.searchBarcode(barcode) },
            onSuccess = { it ->
                _foodState.value = it.food?.let {
                    // A response with a null food becomes Error(null), the same state as a failed
                    // or network-failed call, so observers cannot tell these cases apart.
                    UiState.Success(it.toSearchedFood())
                } ?: UiState.Error(null)
            },
            onError = { _foodState.value = UiState.Error(null) },
            onNetworkError = { _foodState.value = UiState.Error(null) },
        )
    }
}

/*
 * Holds the diary pop-up as a UiState for the screen: getPopUp loads data through PopUpUseCase on
 * the IO dispatcher and publishes it, and dismissPopUp clears it and can persist that the pop-up
 * stays hidden. A Success holding null means no pop-up is shown, whether none was returned or it
 * was dismissed. While isFirstFetch is true, a getPopUp run only clears the flag and fetches
 * nothing.
 */
package com.meldano.feature.diary.presentation.screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.UiState
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
import com.meldano.global.data.model.PopUpDto
import com.meldano.global.domain.usecase.PopUpUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class MainPopUpViewModel @Inject constructor(
    private val popUpUseCase: PopUpUseCase
) : ViewModel() {

    /**
     * Starts as Idle and turns into Success after a fetch or a dismissal.
     */
    private val _popup = MutableStateFlow<UiState<PopUpDto?>>(UiState.Idle)
    val popup: StateFlow<UiState<PopUpDto?>> = _popup.asStateFlow()

    private var isFirstFetch = false

    init {
        getPopUp(false)
        isFirstFetch = true
    }

    fun dismissPopUp(
        blockPopUp: Boolean,
        popUpId: Long
    ): Job = viewModelScope.launch(Dispatchers.IO) {
        // Set before the use case call, so the screen hides the pop-up without waiting for
        // persistence.
        _popup.value = UiState.Success(null)
        if (blockPopUp) {
            // Only with blockPopUp is this id marked not visible.
            popUpUseCase.setPopUpVisibility(popUpId, false)
        }
        trackForEventType(eventType = AnalyticsEventType.diary_popup_cancel, mapOf("popupId" to popUpId.toString()))
    }

    fun getPopUp(
        checkTimeStamp: Boolean
    ): Job = viewModelScope.launch(Dispatchers.IO) {
        // the first fetch is skipped
        if (isFirstFetch) {
            isFirstFetch = false
        } else {
            val data = popUpUseCase.getPopUpData(checkTimeStamp)
            // A null result still becomes Success(null), meaning no pop-up.
            _popup.value = UiState.Success(data)
            // Impressions are tracked only for a real pop-up, keyed by its id.
            if (data != null) {
                trackForEventType(eventType = AnalyticsEventType.diary_popup, mapOf("popupId" to data.id.toString()))
            }
        }
    }

    fun trackPopUpClick(id: Long) {
        trackForEventType(eventType = AnalyticsEventType.diary_popup_link, properties = mapOf("popupId" to id.toString()))
    }

}

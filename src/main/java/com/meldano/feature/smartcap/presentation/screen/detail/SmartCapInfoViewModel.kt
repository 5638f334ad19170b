/*
 * Shows one smart cap's details and handles unregistering it. An init-time collector on the IO
 * dispatcher watches the manager collection's list for the cap whose id came from the saved state,
 * fills that object with its stored name, last sync time and default drug from the repository, and
 * publishes it through smartCap. disconnect calls the unregister use case, runs the caller's
 * callback on success and turns failures into unregisterUiState, which disposeUnregisterState sets
 * back to Idle.
 */
package com.meldano.feature.smartcap.presentation.screen.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.UiState
import com.meldano.feature.smartcap.domain.smartcap.SmartCapManagerCollection
import com.meldano.feature.smartcap.domain.smartcap.SmartCapRepository
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCap
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapType
import com.meldano.foundation.analytics.manager.AmplitudeManager
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.domain.model.getNetworkErrorState
import com.meldano.global.domain.model.getServerErrorState
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.global.domain.usecase.UnregisterSmartCapUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
internal class SmartCapInfoViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val smartCapManagerCollection: SmartCapManagerCollection,
    private val smartCapRepository: SmartCapRepository,
    private val unregisterSmartCapUseCase: UnregisterSmartCapUseCase,
    private val resource: AccessResourceUseCase,
) : ViewModel() {

    /**
     * Read once when the view model is built, so later changes to the saved state are not picked
     * up.
     */
    private val smartCapId = savedStateHandle.get<String>("smartCapId")
    private val _smartCap = MutableStateFlow<SmartCap>(SmartCap.None)
    val smartCap: StateFlow<SmartCap> = _smartCap.asStateFlow()

    /**
     * Counts connected Mallya caps as the type's maximum minus its free slots: a maximum of 3 with
     * 1 extra slot gives 2. Eager sharing starts counting right away, and the value is 0 until the
     * first emission.
     */
    private val connectedMallyaCount = smartCapManagerCollection
        .getExtraSlotCount(smartCapType = SmartCapType.Mallya)
        .map { SmartCapType.Mallya.maxConnectionCount - it }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = 0,
        )

    private val _unregisterUiState = MutableStateFlow<UiState<Unit>>(value = UiState.Idle)
    val unregisterUiState: StateFlow<UiState<Unit>> = _unregisterUiState.asStateFlow()

    init {
        // Subscribe smart cap state
        viewModelScope.launch(context = Dispatchers.IO) {
            smartCapManagerCollection
                .smartCaps
                .map { smartCaps ->
                    smartCaps.firstOrNull { smartCap -> smartCap.id == smartCapId }
                }
                .filterNotNull()
                .collectLatest { smartCap ->
                    _smartCap.update {
                        // apply changes the object the manager holds and returns that same object.
                        // If it is already the current value, the StateFlow treats it as equal and
                        // does not emit again.
                        smartCap.apply {
                            val name = smartCapRepository.loadSmartCapName(smartCapId = smartCap.id).orEmpty()

                            initializeNameAndModel(resource = resource, order = name)
                            // A missing sync time is stored as 0.
                            setLastSyncTimeMillis(smartCapRepository.loadLastSyncTimeMillis(smartCapId = smartCap.id) ?: 0)
                            // The default drug is only replaced when the repository returns one.
                            smartCapRepository.loadDefaultDrug(smartCapId = smartCap.id)?.let { drug ->
                                defaultDrug = drug
                            }
                        }
                    }
                }
        }
    }

    fun disconnect(smartCap: SmartCap?, onUnregistered: () -> Unit) {
        // A null cap returns at once, so no request is made and the state does not change.
        if (smartCap == null) return

        // Unregister the smart cap
        viewModelScope.launch(context = Dispatchers.IO) {
            when (val response = unregisterSmartCapUseCase.unregister(smartCapId = smartCap.id)) {
                is ApiResponse.Success -> {
                    // The callback runs on the main thread, while the request itself stays on IO.
                    withContext(Dispatchers.Main.immediate) { onUnregistered() }
                    // Set user attributes for Amplitude
                    connectedMallyaCount.collectLatest { connectedMallyaCount ->
                        AmplitudeManager.setUserAttributes(
                            properties = mapOf("mallya" to connectedMallyaCount.toString())
                        )
                    }
                }
                is ApiResponse.Failure.HttpError -> {
                    // This branch comes before the general Failure branch because when takes the
                    // first match. HTTP errors become a server error, and all other failures
                    // become a network error.
                    _unregisterUiState.value = getServerErrorState(resource = resource)
                }
                is ApiResponse.Failure -> {
                    _unregisterUiState.value = getNetworkErrorState(resource = resource)
                }
            }
        }
    }

    fun disposeUnregisterState() {
        // Setting the state back to Idle clears any error shown by the UI.
        _unregisterUiState.value = UiState.Idle
    }
}

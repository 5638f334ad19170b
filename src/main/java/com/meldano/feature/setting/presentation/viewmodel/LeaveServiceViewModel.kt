/*
 * Backs a screen for leaving the service. On creation it loads the current user into uiState.
 * leave() unregisters the CGM sensor, logs an analytics event and asks the repository to delete
 * the user. On success it requests an app restart that cleans up app data; on failure it shows
 * either a dialog whose text comes from the server error, or an error in leaveState.
 * hasConnectedCgm and hasSmartCaps let the screen know whether a sensor or smart caps are still
 * attached.
 */
package com.meldano.feature.setting.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.feature.smartcap.domain.smartcap.SmartCapManagerCollection
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.foundation.retrofit2.usecase.RequestRestartAppUseCase
import com.meldano.global.data.model.UserDto
import com.meldano.global.data.repository.CgmRepository
import com.meldano.global.data.repository.UserRepository
import com.meldano.global.domain.cgm.usecase.UnregisterUseCase
import com.meldano.global.domain.usecase.AccessResourceUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class LeaveServiceViewModel @Inject constructor(
    private val restartAppUseCase: RequestRestartAppUseCase,
    private val userRepository: UserRepository,
    private val resource: AccessResourceUseCase,
    private val cgmUnregisterUseCase: UnregisterUseCase,
    cgmRepository: CgmRepository,
    smartCapManagerCollection: SmartCapManagerCollection,
) : ViewModel() {

    /**
     * Moves from Idle to Loading when getUser starts, then to Success with the user or to Error
     * with the failure message.
     */
    private val _uiState: MutableStateFlow<UiState<UserDto>> = MutableStateFlow(UiState.Idle)
    val uiState: StateFlow<UiState<UserDto>> = _uiState.asStateFlow()

    /**
     * leave() sets Loading and then sets only Error states; on a successful delete the app restart
     * takes over instead of a Success value.
     */
    private val _leaveState: MutableStateFlow<UiState<Unit>> = MutableStateFlow(UiState.Idle)
    val leaveState: StateFlow<UiState<Unit>> = _leaveState.asStateFlow()

    /**
     * Holds a title and message pair for the server-provided dialog; null means no dialog, and
     * hideLeavingDialog resets it to null.
     */
    private val _leaveCallbackDialog: MutableStateFlow<Pair<String, String>?> =
        MutableStateFlow(null)
    val leaveCallbackDialog: StateFlow<Pair<String, String>?> = _leaveCallbackDialog.asStateFlow()

    /**
     * Read once when the view model is built, so it does not follow later changes to sensorStream.
     */
    val hasConnectedCgm: Boolean = cgmRepository.sensorStream.value != null
    /**
     * Collected eagerly in viewModelScope; it reads false until smartCaps first emits, then true
     * whenever the list is non-empty.
     */
    val hasSmartCaps: StateFlow<Boolean> = smartCapManagerCollection.smartCaps
        .map { it.isNotEmpty() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    init {
        getUser()
    }

    /**
     * Returns the Job so a caller can retry, wait for or cancel the load; the work runs on the IO
     * dispatcher.
     */
    fun getUser(): Job = viewModelScope.launch(Dispatchers.IO) {
        _uiState.value = UiState.Loading

        // Error is set only through the onFailure callback; Success is set below only when a
        // non-null user comes back.
        val resultUser = userRepository.getUser(
            onFailure = { message ->
                _uiState.value =
                    UiState.Error(
                        message = message
                    )
            }
        )

        if (resultUser != null) {
            _uiState.value = UiState.Success(data = resultUser)
        }
    }

    fun hideLeavingDialog() {
        _leaveCallbackDialog.value = null
    }

    fun leave() {
        viewModelScope.launch(Dispatchers.IO) {
            // On a StateFlow, emit behaves like assigning value, so the screen sees Loading before
            // any network work starts.
            _leaveState.emit(UiState.Loading)
            // Runs before the delete request and does not depend on its outcome.
            cgmUnregisterUseCase.unregister()
            trackForEventType(
                AnalyticsEventType.debug_cgm_unregister,
                mapOf("reason" to "leave")
            )
            // The analytics event above is sent before the delete request, whatever the delete
            // result turns out to be.
            when (val response = userRepository.deleteUser()) {
                is ApiResponse.Success -> {
                    restartAppUseCase.requestRestart(
                        cleanUpAppData = true
                    )
                }
                is ApiResponse.Failure -> {
                    when (response) {
                        is ApiResponse.Failure.HttpError -> {
                            // Both values come from the error's detail map; a missing key or a
                            // non-String value becomes "", so the dialog needs both entries as
                            // strings.
                            val callbackDialogTitle =
                                response.error?.detail?.get("dialogTitle") as? String
                                    ?: ""
                            val callbackDialogMessage =
                                response.error?.detail?.get("dialogMessage") as? String
                                    ?: ""
                            // Both must be non-blank to show the dialog: for example, title
                            // "Notice" with a blank message falls back to the generic error.
                            if (callbackDialogTitle.isNotBlank() &&
                                callbackDialogMessage.isNotBlank()
                            ) {
                                _leaveCallbackDialog.value =
                                    Pair(
                                        callbackDialogTitle,
                                        callbackDialogMessage
                                    )
                            } else {
                                _leaveState.value = UiState.Error(
                                    message = resource.string(R.string.unknown_error_toast),
                                    isNetworkError = false
                                )
                            }
                        }

                        is ApiResponse.Failure.NetworkError -> {
                            // Network failures are flagged with isNetworkError = true, so the
                            // screen can tell them apart from the generic error set above.
                            _leaveState.value = UiState.Error(
                                message = resource.string(R.string.network_error),
                                isNetworkError = true
                            )
                        }

                        else -> {}
                    }
                }
            }
        }
    }
}

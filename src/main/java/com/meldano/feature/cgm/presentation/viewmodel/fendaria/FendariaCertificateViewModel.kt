/*
 * Loads networking setup and certificates through FendariaManager and publishes the outcome as a
 * UiState for the screen, alongside a separate progress flag. A call to
 * initNetworkingAndCertificates moves the state from Idle to Loading, runs the manager call on the
 * IO dispatcher, then sets Success or Error and clears progress. resetCertificateState puts the
 * state back to Idle.
 */
package com.meldano.feature.cgm.presentation.viewmodel.fendaria

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.UiState
import com.meldano.global.data.cgm.fendaria.FendariaManager
import com.meldano.global.data.cgm.fendaria.LoadCertificateResult
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class FendariaCertificateViewModel @Inject constructor(
    private val fendariaManager: FendariaManager,
) : ViewModel() {

    private val _showProgress = MutableStateFlow(false)
    val showProgress: StateFlow<Boolean> = _showProgress.asStateFlow()

    private val _certificateState = MutableStateFlow<UiState<Boolean>>(UiState.Idle)
    val certificateState: StateFlow<UiState<Boolean>> = _certificateState.asStateFlow()

    fun initNetworkingAndCertificates(showProgress: Boolean = true) {
        viewModelScope.launch {
            if (showProgress) {
                _showProgress.value = true
            }
            // A second call made while one is still Loading returns here, so only one manager call
            // runs at a time.
            if (certificateState.value is UiState.Loading) return@launch

            _certificateState.value = UiState.Loading

            // certificate api 호출과 inputStream을 받아올 때도 io thread에서 동작해야 함.
            withContext(Dispatchers.IO) {
                // Networking errors set isNetworkError so the UI can tell them apart. Others and a
                // null result both become a plain error.
                _certificateState.value = when (fendariaManager.initNetworkingAndCertificates()) {
                    is LoadCertificateResult.Success -> UiState.Success(true)
                    is LoadCertificateResult.Error.Networking -> UiState.Error(
                        null,
                        isNetworkError = true,
                    )
                    is LoadCertificateResult.Error.Others, null -> UiState.Error(null)
                }
            }
            // Cleared after the IO block finishes, whatever the result was.
            _showProgress.value = false
        }
    }

    fun resetCertificateState() {
        _certificateState.value = UiState.Idle
    }
}

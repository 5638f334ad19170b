/*
 * Checks the group code held in the screen state through the repository and reports the outcome
 * through caller callbacks on the main dispatcher. The state object sits in a StateFlow that
 * nothing reassigns, so its Compose-backed fields are changed in place. loadData, delegated to
 * DataLoaderImpl, receives the repository call plus success, error and network-error handlers.
 */
package com.meldano.feature.setting.presentation.viewmodel.group

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.meldano.common_ui.R
import com.meldano.feature.setting.data.repository.ConnectGroupRepository
import com.meldano.global.domain.DataLoader
import com.meldano.global.domain.DataLoaderImpl
import com.meldano.global.domain.usecase.AccessResourceUseCase

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class VerifyGroupCodeViewModel @Inject constructor(
    private val connectGroupRepository: ConnectGroupRepository,
    private val resource: AccessResourceUseCase
) : ViewModel(), DataLoader by DataLoaderImpl() {

    /**
     * Nothing can set a new value here, so the UI sees updates only through the object's snapshot
     * fields.
     */
    val uiState: StateFlow<VerifyGroupCodeUiState> = MutableStateFlow(VerifyGroupCodeUiState()).asStateFlow()

    fun verifyGroupCode(
        onSuccess: (String, String) -> Unit,
        onFailure: (Boolean, String) -> Unit
    ) {
        viewModelScope.loadData(
            call = {
                connectGroupRepository.verifyGroupCode(uiState.value.groupCode)
            },
            onSuccess = {
                viewModelScope.launch(Dispatchers.Main) {
                    // The group code is read again when this runs and is paired with the group
                    // name the repository returned.
                    onSuccess(uiState.value.groupCode, it.groupName)
                }
            },
            onError = {
                uiState.value.isVerifyingGroupCode = false
                uiState.value.isValidGroupCode = false
                viewModelScope.launch(Dispatchers.Main) {
                    // False here, against true in the network branch, marks a non-network failure;
                    // a null message falls back to a generic string.
                    onFailure(false, it.message?: resource.string(R.string.unknown_error_toast))
                }
            },
            onNetworkError = {
                viewModelScope.launch(Dispatchers.Main) {
                    onFailure(true, resource.string(R.string.network_error))
                }
            }
        )
    }
}

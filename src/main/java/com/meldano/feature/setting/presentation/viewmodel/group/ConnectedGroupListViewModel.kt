/*
 * Lists the groups connected to this account and lets the user disconnect one. Construction starts
 * a repository load. The returned DTOs become ConnectedGroupUiState rows on the current uiState
 * value, and loadGroupListState reports Success or an Error with a localized message.
 * Disconnecting reads the selected staffId from uiState, calls the repository on IO, reloads the
 * list, then runs the caller's callbacks on Main.
 */
package com.meldano.feature.setting.presentation.viewmodel.group

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.feature.setting.data.dto.ConnectedGroupDto
import com.meldano.feature.setting.data.repository.ConnectGroupRepository
import com.meldano.global.data.extension.iso8601StringToDateString
import com.meldano.global.domain.DataLoader
import com.meldano.global.domain.DataLoaderImpl
import com.meldano.global.domain.usecase.AccessResourceUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class ConnectedGroupListViewModel @Inject constructor(
    private val connectGroupRepository: ConnectGroupRepository,
    private val resource: AccessResourceUseCase
) : ViewModel(), DataLoader by DataLoaderImpl() {
    /**
     * The MutableStateFlow is made read-only right away, so rows change by assigning fields on its
     * current value rather than by emitting a new one.
     */
    val uiState: StateFlow<ConnectedGroupListUiState> = MutableStateFlow(ConnectedGroupListUiState()).asStateFlow()

    /**
     * Idle until the first load ends; network failures pass true as the second Error argument.
     */
    private val _loadGroupListState = MutableStateFlow<UiState<Boolean>>(UiState.Idle)
    val loadGroupListState = _loadGroupListState.asStateFlow()

    private var _connectedGroupList: List<ConnectedGroupDto> = emptyList()

    init {
        getConnectedGroup()
    }

    fun disconnectGroup(
        onComplete: (listSize: Int, message: String) -> Unit,
        onFailure: (message: String) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // disconnectingGroup on the current state must be set before calling; if it is null,
            // !! throws inside the coroutine.
            when (val result =
                connectGroupRepository.disconnectGroup(uiState.value.disconnectingGroup!!.staffId)) {
                is UiState.Success -> {
                    // Starts a reload of the list before the success callback runs.
                    getConnectedGroup()
                    withContext(Dispatchers.Main) {
                        // Callbacks switch to Main so the caller can touch the UI; the size is
                        // read from the state when this line runs.
                        onComplete(uiState.value.groupList.size, resource.string(R.string.group_disconnected))
                    }
                }

                is UiState.Error -> {
                    withContext(Dispatchers.Main) {
                        if (result.isNetworkError) {
                            onFailure(resource.string(R.string.network_error))
                        } else {
                            onFailure(resource.string(R.string.unknown_error_toast))
                        }
                    }
                }

                else -> Unit
            }
        }
    }

    fun getConnectedGroup() {
        // The delegated DataLoaderImpl supplies loadData, which routes the repository result to
        // the success, error or network-error handler given here.
        viewModelScope.loadData(
            call = { connectGroupRepository.getConnectedGroupList() },
            onSuccess = {
                _connectedGroupList = it
                uiState.value.groupList = it.map { group ->
                    ConnectedGroupUiState(
                        groupName = group.groupName,
                        registeredAt = group.registeredAt.iso8601StringToDateString(),
                        staffId = group.staffId
                    )
                }

                _loadGroupListState.value = UiState.Success(true)
            },
            onError = {
                _loadGroupListState.value = UiState.Error(resource.string(R.string.server_error))
            },
            onNetworkError = {
                _loadGroupListState.value =
                    UiState.Error(resource.string(R.string.network_error), true)
            }
        )
    }
}

/*
 * Loads one sharing setting from the repository, shows it as UI state and sends it back to the
 * server. Both calls go through the delegated DataLoader's loadData on viewModelScope, and each
 * result goes to its own StateFlow as success, server error or network error. modify reads from
 * the loaded state, so it only acts after loadSharingData has succeeded.
 */
package com.meldano.feature.friend.presentation.screen.follower

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.UiState
import com.meldano.feature.friend.data.repository.FriendRepository
import com.meldano.feature.friend.presentation.model.getNetworkErrorState
import com.meldano.feature.friend.presentation.model.getServerErrorState
import com.meldano.feature.friend.presentation.model.ShareMyDataState
import com.meldano.feature.friend.presentation.model.toState
import com.meldano.foundation.notification.datasource.NotificationLocalDataSource
import com.meldano.global.domain.DataLoader
import com.meldano.global.domain.DataLoaderImpl
import com.meldano.global.domain.usecase.AccessResourceUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class ModifyShareDataViewModel @Inject constructor(
    private val repository: FriendRepository,
    private val resource: AccessResourceUseCase,
    private val notificationDataSource: NotificationLocalDataSource
) : ViewModel(), DataLoader by DataLoaderImpl() {

    private val _shareMyDataState =
        MutableStateFlow<UiState<ShareMyDataState>>(UiState.Idle)
    val shareMyDataState = _shareMyDataState.asStateFlow()

    private val _modifyState =
        MutableStateFlow<UiState<Boolean>>(UiState.Idle)
    val modifyState = _modifyState.asStateFlow()

    /**
     * Null whenever shareMyDataState holds anything other than a Success, such as Idle or an
     * error.
     */
    private val shareMyData: ShareMyDataState?
        get() = (_shareMyDataState.value as? UiState.Success<ShareMyDataState>)?.data

    fun loadSharingData(sharingId: Long) {
        // Alert thresholds from local notification settings are merged into the server response;
        // each is converted with toInt, and a missing value is passed on as null.
        viewModelScope.loadData(
            call = {
                repository.loadSharingDataSetting(sharingId)
            },
            onSuccess = {
                _shareMyDataState.value =
                    UiState.Success(
                        it.toState(
                            notificationDataSource.glucoseVeryLowAlertValue?.toInt(),
                            notificationDataSource.glucoseHighAlertValue?.toInt(),
                            notificationDataSource.glucoseLowAlertValue?.toInt()
                        )
                    )
            },
            onError = {
                _shareMyDataState.value = getServerErrorState(resource, it.code)
            },
            onNetworkError = {
                _shareMyDataState.value = getNetworkErrorState()
            }
        )
    }

    fun modify(sharingId: Long) {
        // With no successful load, nothing is sent and modifyState is left unchanged.
        shareMyData?.let {
            // The request is built from the state at the time of the call
            val request = it.toRequest()
            // Errors are mapped by response code through the resource use case, so the screen gets
            // a readable error state, not a raw code.
            viewModelScope.loadData(
                call = {
                    repository.modifySharingData(sharingId, request)
                },
                onSuccess = {
                    _modifyState.value = UiState.Success(true)
                },
                onError = {
                    _modifyState.value = getServerErrorState(resource, it.code)
                },
                onNetworkError = {
                    _modifyState.value = getNetworkErrorState()
                }
            )
        }
    }

    /**
     * Without this reset, a finished result stays in the StateFlow and is delivered again to every
     * new collector.
     */
    fun resetModifyState() {
        _modifyState.value = UiState.Idle
    }

    /**
     * Also leaves modify with nothing to send until the data is loaded again.
     */
    fun resetShareMyDataState() {
        _shareMyDataState.value = UiState.Idle
    }
}

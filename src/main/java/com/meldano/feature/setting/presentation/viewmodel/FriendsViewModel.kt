/*
 * Fetches a friends summary from the remote data source and exposes it as UI state; callers invoke
 * loadFriendsSummary, then observe friendsState for the mapped result or an error.
 */
package com.meldano.feature.setting.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.UiState
import com.meldano.feature.setting.data.datasource.FriendRemoteDataSource
import com.meldano.feature.setting.presentation.model.FriendsState
import com.meldano.feature.setting.presentation.model.toState
import com.meldano.global.domain.DataLoader
import com.meldano.global.domain.DataLoaderImpl
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class FriendsViewModel @Inject constructor(
    private val dataSource: FriendRemoteDataSource,
) : ViewModel(), DataLoader by DataLoaderImpl() {
    /**
     * Starts as Idle, and this class sets it only to Success or Error.
     */
    private val _friendsState = MutableStateFlow<UiState<FriendsState>>(UiState.Idle)
    val friendsState = _friendsState.asStateFlow()

    /**
     * Runs in viewModelScope, so the request is tied to this ViewModel's lifetime; both failure
     * callbacks post the same Error with a null payload, so observers cannot tell a network
     * failure from other errors.
     */
    fun loadFriendsSummary() = viewModelScope.loadData(
        call = { dataSource.getFriendsSummary() },
        onSuccess = { _friendsState.value = UiState.Success(it.toState()) },
        onError = { _friendsState.value = UiState.Error(null) },
        onNetworkError = { _friendsState.value = UiState.Error(null) }
    )
}

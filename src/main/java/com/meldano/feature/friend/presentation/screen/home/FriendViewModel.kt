/*
 * Backs a friends home screen with two paged lists (following and followers) and four result flows
 * that each start as UiState.Idle. The paged lists come from Pagers that build a
 * FriendPagingSource from a repository loader and a Friend mapper. Each action runs through
 * loadData on viewModelScope, and its success, server-error and network-error callbacks write to
 * that action's own StateFlow. A result stays in its flow until the matching reset method sets it
 * back to Idle, so the screen should reset after handling it. isEmptyFriends reads the invitation
 * state together with the load state of both paged lists.
 */
package com.meldano.feature.friend.presentation.screen.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import com.kakao.sdk.friend.model.SelectedUser
import com.meldano.common_ui.UiState
import com.meldano.feature.friend.data.dto.Inviter
import com.meldano.feature.friend.data.dto.KakaoIdType
import com.meldano.feature.friend.data.repository.FriendRepository
import com.meldano.feature.friend.data.repository.InvitationRepository
import com.meldano.feature.friend.presentation.model.FriendState
import com.meldano.feature.friend.presentation.model.getNetworkErrorState
import com.meldano.feature.friend.presentation.model.getServerErrorState
import com.meldano.feature.friend.presentation.model.toFollower
import com.meldano.global.data.model.Friend
import com.meldano.feature.friend.presentation.model.toFollowing
import com.meldano.global.domain.DataLoader
import com.meldano.global.domain.DataLoaderImpl
import com.meldano.global.domain.usecase.AccessResourceUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * loadData is not defined here; it comes from delegating DataLoader to DataLoaderImpl, so every
 * call below shares that object's success, server-error and network-error handling.
 */
@HiltViewModel
class FriendViewModel @Inject constructor(
    private val friendRepository: FriendRepository,
    private val invitationRepository: InvitationRepository,
    private val resource: AccessResourceUseCase
) : ViewModel(), DataLoader by DataLoaderImpl() {

    companion object {
        /**
         * Both Pagers use this page size, so following and followers are requested in pages of 20.
         */
        private const val PAGING_SIZE = 20
    }

    /**
     * The factory lambda builds a new FriendPagingSource on each refresh, because Paging does not
     * reuse a source after it is invalidated. Rows are mapped with Friend::toFollowing.
     */
    val followingFriends: Flow<PagingData<FriendState.Following>> = Pager(
        config = PagingConfig(pageSize = PAGING_SIZE),
        pagingSourceFactory = {
            FriendPagingSource(
                loadFriends = friendRepository::getFollowingFriends,
                mapToState = Friend::toFollowing,
                resource = resource
            )
        }
    ).flow

    /**
     * Set up the same way as followingFriends, but it loads with getFollowerFriends and maps rows
     * with toFollower.
     */
    val followerFriends: Flow<PagingData<FriendState.Follower>> = Pager(
        config = PagingConfig(pageSize = PAGING_SIZE),
        pagingSourceFactory = {
            FriendPagingSource(
                loadFriends = friendRepository::getFollowerFriends,
                mapToState = Friend::toFollower,
                resource = resource
            )
        }
    ).flow

    // 공유 상태 조회 결과 (SelectedUser에 userId 업데이트 + error)
    private val _selectedUser = MutableStateFlow<UiState<SelectedUser>>(UiState.Idle)
    /**
     * On success it holds a copy of the SelectedUser passed in, with the userId returned by the
     * server. On failure it holds an error state.
     */
    val selectedUser: StateFlow<UiState<SelectedUser>> = _selectedUser.asStateFlow()

    // 공유 해제 결과
    private val _disconnectState = MutableStateFlow<UiState<Boolean>>(UiState.Idle)
    val disconnectState: StateFlow<UiState<Boolean>> = _disconnectState.asStateFlow()

    // 초대 목록 (빈 리스트 → UiState.Empty)
    private val _invitations = MutableStateFlow<UiState<List<Inviter>>>(UiState.Idle)
    val invitations: StateFlow<UiState<List<Inviter>>> = _invitations.asStateFlow()

    // 초대 숨김 결과
    private val _hideInvitationState = MutableStateFlow<UiState<Boolean>>(UiState.Idle)
    val hideInvitationState: StateFlow<UiState<Boolean>> = _hideInvitationState.asStateFlow()

    /**
     * Both failure paths write Empty as well, so a failed load looks the same as having no
     * invitations, and isEmptyFriends counts it that way.
     */
    fun loadInvitations() {
        viewModelScope.loadData(
            call = { invitationRepository.getInvitations() },
            onSuccess = { data ->
                _invitations.value = if (data.inviters.isEmpty()) {
                    UiState.Empty
                } else {
                    UiState.Success(data.inviters)
                }
            },
            onError = { _invitations.value = UiState.Empty },
            onNetworkError = { _invitations.value = UiState.Empty }
        )
    }

    /**
     * The invitation list is not reloaded here. Only hideInvitationState changes, and the caller
     * decides what happens next.
     */
    fun hideInvitation(invitationCode: String) {
        viewModelScope.loadData(
            call = { invitationRepository.hideInvitation(invitationCode) },
            onSuccess = { _hideInvitationState.value = UiState.Success(true) },
            onError = { dto ->
                _hideInvitationState.value = getServerErrorState(resource, dto.code)
            },
            onNetworkError = {
                _hideInvitationState.value = getNetworkErrorState()
            }
        )
    }

    /**
     * 선택된 친구의 공유 상태 조회.
     * 성공 시 SelectedUser에 userId를 업데이트한다.
     */
    fun checkSharingStatus(selectedUser: SelectedUser) {
        viewModelScope.loadData(
            call = {
                val (type, value) = if (selectedUser.i() != null) {
                    KakaoIdType.KAKAO_ID to selectedUser.i().toString()
                } else {
                    KakaoIdType.KAKAO_UUID to selectedUser.l()
                }
                invitationRepository.checkSharingStatus(type, value)
            },
            onSuccess = { response ->
                _selectedUser.value = UiState.Success(
                    selectedUser.copy(response.userId)
                )
            },
            onError = { dto ->
                _selectedUser.value = getServerErrorState(
                    resource,
                    dto.code
                )
            },
            onNetworkError = {
                _selectedUser.value = getNetworkErrorState()
            }
        )
    }

    /**
     * 친구 공유 해제.
     */
    fun disconnectFriend(sharingId: Long) {
        // Only disconnectState changes here. The paged friend lists are not refreshed by this
        // call.
        viewModelScope.loadData(
            call = { friendRepository.disconnectFriend(sharingId) },
            onSuccess = { _disconnectState.value = UiState.Success(true) },
            onError = { dto ->
                _disconnectState.value = getServerErrorState(resource, dto.code)
            },
            onNetworkError = { _disconnectState.value = getNetworkErrorState() }
        )
    }

    /**
     * Call this after the screen has handled a result. Otherwise the same Success or error value
     * is still in the flow and is seen again by later collectors.
     */
    fun resetSelectedUser() {
        _selectedUser.value = UiState.Idle
    }

    fun resetDisconnectState() {
        _disconnectState.value = UiState.Idle
    }

    fun resetHideInvitationState() {
        _hideInvitationState.value = UiState.Idle
    }

    /**
     * This is true only when invitations is Empty, both lists have finished refreshing as
     * NotLoading, and both have zero items. While invitations is still Idle, or while either list
     * is loading or has failed, it returns false.
     */
    fun isEmptyFriends(
        followings : LazyPagingItems<FriendState.Following>,
        followers : LazyPagingItems<FriendState.Follower>
    ) =
        _invitations.value is UiState.Empty
                && followings.loadState.refresh is LoadState.NotLoading
                && followers.loadState.refresh is LoadState.NotLoading
                && followings.itemCount == 0
                && followers.itemCount == 0

}

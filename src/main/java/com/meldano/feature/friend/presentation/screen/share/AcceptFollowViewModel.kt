/*
 * Loads a follow invitation named by the "invitationCode" navigation argument and lets the user
 * accept it or cancel a mutual sharing. On creation, loadInvitation fetches the invitation and
 * merges it with locally stored glucose alert thresholds and the saved sharing setting into
 * acceptFollowState. accept() can only act once that state holds Success, and it builds its
 * request from that same snapshot. Acceptance and cancellation results are sent as one-off events
 * on shared flows. All requests run in viewModelScope through the delegated loadData.
 */
package com.meldano.feature.friend.presentation.screen.share

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.UiState
import com.meldano.feature.friend.data.dto.InvitationAcceptResponse
import com.meldano.feature.friend.data.repository.InvitationRepository
import com.meldano.feature.friend.domain.FriendError
import com.meldano.feature.friend.domain.SharingDataSettingUseCase
import com.meldano.feature.friend.presentation.model.AcceptFollowState
import com.meldano.feature.friend.presentation.model.ShareMyDataState
import com.meldano.feature.friend.presentation.model.getNetworkErrorState
import com.meldano.feature.friend.presentation.model.getServerErrorState
import com.meldano.feature.friend.presentation.model.toState
import com.meldano.foundation.notification.datasource.NotificationLocalDataSource
import com.meldano.global.domain.DataLoader
import com.meldano.global.domain.DataLoaderImpl
import com.meldano.global.domain.usecase.AccessResourceUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * loadData and its callbacks come from the DataLoaderImpl delegate, not from this class.
 */
@HiltViewModel
class AcceptFollowViewModel @Inject constructor(
    private val repository: InvitationRepository,
    private val resource: AccessResourceUseCase,
    private val sharingDataSetting: SharingDataSettingUseCase,
    private val notificationDataSource: NotificationLocalDataSource,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), DataLoader by DataLoaderImpl() {

    /**
     * Starts as Idle and is changed only by loadInvitation, to Success or Error.
     */
    private val _acceptFollowState: MutableStateFlow<UiState<AcceptFollowState>> = MutableStateFlow(value = UiState.Idle)
    val acceptFollowState: StateFlow<UiState<AcceptFollowState>> = _acceptFollowState.asStateFlow()

    /**
     * With no replay or buffer, a value emitted while nothing is collecting is dropped, so the
     * screen must be collecting before accept() completes.
     */
    private val _acceptedSharingState: MutableSharedFlow<UiState<InvitationAcceptResponse>> = MutableSharedFlow()
    val acceptedSharingState: SharedFlow<UiState<InvitationAcceptResponse>> = _acceptedSharingState.asSharedFlow()

    /**
     * Carries the acceptedSharingId given by the caller, not data from the delete response, so
     * collectors know which sharing was cancelled.
     */
    private val _cancelMutualInvitation: MutableSharedFlow<Long> = MutableSharedFlow()
    val cancelMutualInvitation: SharedFlow<Long> = _cancelMutualInvitation.asSharedFlow()

    /**
     * Null when the argument is absent, and then neither loading nor accepting sends any request.
     */
    private val invitationCode = savedStateHandle.get<String>("invitationCode")

    init {
        loadInvitation()
    }

    // Accept an invitation
    fun accept() {
        // Both lets must pass, so while the state is Idle or Error, accept() does nothing.
        invitationCode?.let { invitationCode ->
            (acceptFollowState.value as? UiState.Success)?.data?.let { acceptFollowState ->

                if (acceptFollowState.isShareMyData) {
                    // store the chosen sharing setting before accepting
                    sharingDataSetting.saveSetting(acceptFollowState.shareMyDataState.toRequest())
                }

                // The request is built from the same Success snapshot whose sharing setting was
                // just saved.
                viewModelScope.loadData(
                    call = {
                        repository.acceptInvitation(code = invitationCode, request = acceptFollowState.toRequest())
                    },
                    onSuccess = { _acceptedSharingState.emit(value = UiState.Success(data = it)) },
                    onError = { _acceptedSharingState.emit(value = getServerErrorState(resource, it.code)) },
                    onNetworkError = { _acceptedSharingState.emit(value = getNetworkErrorState()) },
                )
            }
        }
    }

    // Cancel a mutual sharing
    fun cancelMutualSharing(invitationCode: String, acceptedSharingId: Long) {
        // The emission happens in onComplete rather than onSuccess.
        viewModelScope.loadData(
            call = { repository.deleteInvitation(code = invitationCode) },
            onComplete = {
                _cancelMutualInvitation.emit(value = acceptedSharingId)
            },
        )
    }

    /**
     * Reads the stored flag on every call, so it reflects the current local value.
     */
    fun getEnabledNotification(): Boolean = notificationDataSource.socialGlucoseAlert


    // Loads the invitation
    fun loadInvitation() {

        // Public as well as called from init, so calling it again re-fetches and overwrites
        // acceptFollowState.
        invitationCode?.let { invitationCode ->
            viewModelScope.loadData(
                call = { repository.getInvitation(code = invitationCode) },
                onSuccess = { response ->
                    _acceptFollowState.value = UiState.Success(
                        response.toState(
                            shareMyDataState = ShareMyDataState(
                                veryLowGlucoseValue = notificationDataSource.glucoseVeryLowAlertValue?.toInt(),
                                highGlucoseValue = notificationDataSource.glucoseHighAlertValue?.toInt(),
                                lowGlucoseValue = notificationDataSource.glucoseLowAlertValue?.toInt(),
                                setting = sharingDataSetting.getSetting(),
                            )
                        )
                    )
                },
                onError = { errorResponse ->
                    val error = FriendError.get(errorResponse.code)
                    if (error == FriendError.INVITATION_OF_FRIEND_WAITING_TO_CONFIRM) {
                        // A missing detail entry, or one that is not a String, gives null, and the
                        // message is then formatted with an empty name.
                        val inviteeName = errorResponse.detail?.get(KEY_INVITEE_NAME) as? String
                        // Only this error code gets a message built with the invitee's name.
                        _acceptFollowState.value = UiState.Error(
                            resource.string(
                                resId = error.messageRes,
                                inviteeName ?: ""
                            )
                        )

                    } else {
                        // Every other server code goes through the shared error mapping.
                        _acceptFollowState.value = getServerErrorState(resource, errorResponse.code)
                    }
                },
                onNetworkError = { _acceptFollowState.value = getNetworkErrorState() },
            )
        }
    }


    companion object {
        /**
         * Key looked up in the error response's detail map.
         */
        private const val KEY_INVITEE_NAME = "inviteeName"
    }
}

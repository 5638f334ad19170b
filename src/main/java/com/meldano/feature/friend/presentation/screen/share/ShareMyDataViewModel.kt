/*
 * Builds the screen state for sharing the user's data with a friend, and turns the user's choices
 * into invitation requests. At creation it loads the Kakao profile and the server's glucose alert
 * thresholds, each into its own state flow. share and cancelSharing run repository calls through
 * the delegated DataLoader, which routes outcomes to success, server-error or network-error
 * callbacks. invitationCode holds the result of the last share until resetInvitationCodeState
 * returns it to Idle, and cancelInvitation signals that a cancel request has finished.
 */
package com.meldano.feature.friend.presentation.screen.share

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kakao.sdk.friend.model.SelectedUser
import com.kakao.sdk.talk.TalkApiClient
import com.kakao.sdk.user.UserApiClient
import com.meldano.common_ui.UiState
import com.meldano.common_ui.UiState.Error
import com.meldano.common_ui.UiState.Idle
import com.meldano.common_ui.UiState.Loading
import com.meldano.common_ui.UiState.Success
import com.meldano.feature.friend.data.dto.FriendIdType
import com.meldano.feature.friend.data.dto.FriendInfo
import com.meldano.feature.friend.data.dto.InvitationForPickerRequest
import com.meldano.feature.friend.data.dto.SharingDataSetting
import com.meldano.feature.friend.data.repository.InvitationRepository
import com.meldano.feature.friend.domain.SharingDataSettingUseCase
import com.meldano.feature.friend.presentation.model.ProfileState
import com.meldano.feature.friend.presentation.model.ShareMyDataState
import com.meldano.feature.friend.presentation.model.getNetworkErrorState
import com.meldano.feature.friend.presentation.model.getServerErrorState
import com.meldano.foundation.notification.datasource.NotificationLocalDataSource
import com.meldano.foundation.notification.datasource.NotificationRemoteDataSource
import com.meldano.global.domain.DataLoader
import com.meldano.global.domain.DataLoaderImpl
import com.meldano.global.domain.usecase.AccessResourceUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

/**
 * The DataLoader implementation supplies the viewModelScope.loadData extension and setShowProgress
 * used below.
 */
@HiltViewModel
class ShareMyDataViewModel @Inject constructor(
    private val repository: InvitationRepository,
    private val resource: AccessResourceUseCase,
    private val sharingDataSetting: SharingDataSettingUseCase,
    private val notificationRemoteDataSource: NotificationRemoteDataSource,
    private val notificationLocalDataSource: NotificationLocalDataSource
) : ViewModel(), DataLoader by DataLoaderImpl() {
    private val _profileState = MutableStateFlow<UiState<ProfileState>>(Idle)
    private val _shareMyDataState = MutableStateFlow<UiState<ShareMyDataState>>(Idle)
    val shareMyDataState = _shareMyDataState.asStateFlow()

    val profileState = _profileState.asStateFlow()

    private val _invitationCode = MutableStateFlow<UiState<String>>(Idle)
    val invitationCode = _invitationCode.asStateFlow()

    private val _cancelInvitation = MutableSharedFlow<Unit>()
    val cancelInvitation = _cancelInvitation.asSharedFlow()

    fun loadData() {
        // Loading is set before the request, so the screen shows progress until one of the three
        // callbacks replaces it.
        _shareMyDataState.value = Loading
        viewModelScope.loadData(
            call = notificationRemoteDataSource::getSettings,
            onSuccess = {
                val data = ShareMyDataState(
                    veryLowGlucoseValue = it.veryLow?.value?.toInt(),
                    highGlucoseValue = it.high?.value?.toInt(),
                    lowGlucoseValue = it.low?.value?.toInt(),
                    setting = sharingDataSetting.getSetting()
                )
                _shareMyDataState.value = Success(
                    data = data
                )

                notificationLocalDataSource.setAllGlucoseNotificationSettings(it)
            },
            onError = {
                _shareMyDataState.value = getServerErrorState(resource, it.code)
            },
            onNetworkError = {
                _shareMyDataState.value = getNetworkErrorState()
            }
        )
    }

    /**
     * Runs once from init and writes only to _profileState and the progress flag.
     */
    private fun loadKakaoProfile() {
        viewModelScope.launch {
            setShowProgress(true)
            withContext(Dispatchers.IO) {
                // Wraps the callback-based Kakao APIs in a coroutine. Every branch must call
                // cont.resume exactly once, or this coroutine never reaches
                // setShowProgress(false).
                suspendCancellableCoroutine<Unit> { cont ->
                TalkApiClient.instance.profile { talkProfile, error ->
                    if (error != null) {
                        Timber.e(error)
                        // Fall back to the account profile when the talk profile can't be read
                        UserApiClient.instance.me { user, innerError ->
                            if (innerError != null) {
                                Timber.e(innerError)
                                _profileState.value = Error(innerError.message)
                                cont.resume(Unit)
                            } else {
                                // If the account has no profile, no state is set, so profileState
                                // keeps its previous value (Idle on first load).
                                val profile = user?.kakaoAccount?.profile
                                if (profile != null) {
                                    setProfileState(
                                        ProfileState(
                                            nickname = profile.nickname,
                                            imageUrl = profile.profileImageUrl
                                        )
                                    )
                                }
                                cont.resume(Unit)
                            }
                        }
                    } else {
                        setProfileState(
                            state = ProfileState(
                                nickname = talkProfile?.nickname,
                                imageUrl = talkProfile?.profileImageUrl
                            )
                        )
                        cont.resume(Unit)
                    }
                }
                }
            }
            setShowProgress(false)
        }
    }

    private fun setProfileState(state: ProfileState) {
        _profileState.value = Success(state)
    }

    /**
     * Chooses how the invitee is identified. A user with a non-null id is sent as PASTA_USER_ID
     * with the id as text (id 42 becomes "42"). Otherwise the Kakao uuid is sent as KAKAO_UUID.
     */
    private fun toRequest(
        it: SelectedUser,
        setting: SharingDataSetting
    ): InvitationForPickerRequest {
        val type: FriendIdType = if (it.id == null) {
            FriendIdType.KAKAO_UUID
        } else {
            FriendIdType.PASTA_USER_ID
        }

        val id = if (it.id == null) {
            it.uuid
        } else {
            it.id.toString()
        }

        val friend = FriendInfo(
            idType = type,
            id = id
        )

        return InvitationForPickerRequest(
            invitee = friend,
            dataSetting = setting.dataSetting,
            alarmSetting = setting.alarmSetting
        )
    }

    fun share(selectedUser: SelectedUser? = null, shareMyData: ShareMyDataState) {
        val setting = shareMyData.toRequest()
        // The setting is stored before the network call, so it is kept even if creating the
        // invitation fails.
        sharingDataSetting.saveSetting(setting)

        // With no picked user, the plain setting becomes the request. Both repository calls are
        // expected to return a response that carries invitationCode.
        viewModelScope.loadData(
            call = {
                selectedUser?.let {
                    repository.createInvitationForPicker(
                        request = toRequest(it, setting)
                    )
                } ?: run {
                    repository.createInvitation(
                        request = setting
                    )
                }
            },
            onSuccess = {
                _invitationCode.value = Success(it.invitationCode)
            },
            onError = {
                _invitationCode.value = getServerErrorState(resource, it.code)
            },
            onNetworkError = {
                _invitationCode.value = getNetworkErrorState()
            }
        )
    }

    /**
     * Lets the screen clear a consumed Success or error, so the same result is not handled again
     * when it collects the flow again.
     */
    fun resetInvitationCodeState() {
        _invitationCode.value = Idle
    }

    /**
     * This init comes after every property declaration, so the flows exist before loadKakaoProfile
     * and loadData write to them. Moving it above them would touch uninitialized fields.
     */
    init {
        loadKakaoProfile()
        loadData()
    }

    fun cancelSharing(invitationCode: String) {
        // No success or error callbacks are given. Listeners learn only that the call finished,
        // not whether the deletion succeeded.
        viewModelScope.loadData(
            call = {
                repository.deleteInvitation(
                    code = invitationCode
                )
            },
            onComplete = {
                _cancelInvitation.emit(Unit)
            }
        )
    }
}

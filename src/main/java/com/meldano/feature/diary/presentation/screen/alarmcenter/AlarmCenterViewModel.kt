/*
 * Drives the alarm center screen: it pages normal alarms from NotificationRepository with a
 * cursor, loads hospital and group places from AlarmCenterRepository, and turns card clicks into
 * navigation events. The cursor lives in page and loadKey and is changed only under
 * normalAlarmLoadMutex, so loadNormalAlarm and resetAndLoad never overlap. Both loaders write the
 * notification badge from two inputs: the unread-messages flag from the places call, and whether
 * the first loaded alarm's id equals the id stored in the repository. Whichever loader finishes
 * last decides the badge.
 */
package com.meldano.feature.diary.presentation.screen.alarmcenter

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.UiState
import com.meldano.common_ui.navigation.EntryPoint
import com.meldano.feature.diary.data.repository.AlarmCenterRepository
import com.meldano.feature.diary.presentation.model.AlarmState
import com.meldano.feature.diary.presentation.model.toHospitalGroupState
import com.meldano.feature.diary.presentation.model.toNormalState
import com.meldano.foundation.notification.dto.NotificationAlarmsPage
import com.meldano.foundation.notification.repository.NotificationRepository
import com.meldano.global.data.alarm.model.AlarmType
import com.meldano.global.data.model.GlucoseTargetRange
import com.meldano.global.domain.GetGlucoseTargetRangeUseCase
import com.meldano.global.domain.network.NetworkObserver
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@HiltViewModel
class AlarmCenterViewModel @Inject constructor(
    private val notificationRepository: NotificationRepository,
    private val alarmCenterRepository: AlarmCenterRepository,
    private val networkObserver: NetworkObserver,
    getGlucoseTargetRangeUseCase: GetGlucoseTargetRangeUseCase,
) : ViewModel() {

    /**
     * Metadata of the last fetched page; while both this and loadKey are null, nothing has been
     * loaded yet and the next fetch starts from the first page.
     */
    private val page = mutableStateOf<NotificationAlarmsPage?>(null)
    /**
     * Cursor for the next request, taken from the page's nextId.
     */
    private val loadKey = mutableStateOf<Long?>(null)
    /**
     * Serializes paging and reset so two coroutines cannot fetch with the same cursor or append to
     * a list that is being cleared.
     */
    private val normalAlarmLoadMutex = Mutex()

    val glucoseTargetRange: StateFlow<GlucoseTargetRange> = getGlucoseTargetRangeUseCase()

    private val _alarmNormalList = MutableStateFlow<UiState<List<AlarmState.Normal>>>(
        UiState.Loading
    )
    val alarmNormalList = _alarmNormalList.asStateFlow()

    private val _isConnectedPlaceAndReceivedMessages = MutableStateFlow(false)
    val isConnectedPlaceAndReceivedMessages = _isConnectedPlaceAndReceivedMessages.asStateFlow()

    private val _hasUnreadAnyMessages = MutableStateFlow(false)
    val hasUnreadAnyMessages = _hasUnreadAnyMessages.asStateFlow()

    private val _alarmHospitalGroupList = MutableStateFlow<UiState<List<AlarmState.HospitalGroup>>>(
        UiState.Loading
    )
    val alarmHospitalGroupList = _alarmHospitalGroupList.asStateFlow()

    private val _isShowNotificationBadge = MutableStateFlow(false)
    val isShowNotificationBadge: StateFlow<Boolean> = _isShowNotificationBadge.asStateFlow()

    /**
     * Has no replay, so an event emitted while no collector is subscribed is lost.
     */
    private val _clickAlarmEvent = MutableSharedFlow<ClickAlarmEvent>()
    val clickAlarmEvent = _clickAlarmEvent.asSharedFlow()

    private val _isNetworkConnected = MutableStateFlow(false)
    val isNetworkConnected = _isNetworkConnected.asStateFlow()

    var initialPage: Int = 0

    /**
     * Does nothing when a page has loaded with hasNext false. After an Error it first clears the
     * cursor, so a retry starts again from the first page.
     */
    fun loadNormalAlarm(): Job =
        viewModelScope.launch(Dispatchers.IO) {
            normalAlarmLoadMutex.withLock {
                if (_alarmNormalList.value is UiState.Error) {
                    page.value = null
                    loadKey.value = null
                    _alarmNormalList.value = UiState.Loading
                }
                // Takes a single snapshot of connectivity rather than collecting it.
                _isNetworkConnected.value = networkObserver.observe().first()

                if ((page.value == null && loadKey.value == null) || page.value?.hasNext == true) {
                    getAlarms(cursorId = loadKey.value)
                }
            }
        }

    private suspend fun getAlarms(cursorId: Long?, isInvisibleNotificationBadge: Boolean = false) {

        // Shows Loading only for the first page, so later pages keep the current list visible
        // while they append.
        if (page.value == null && loadKey.value == null) {
            _alarmNormalList.value = UiState.Loading
        }

        when (val result = notificationRepository.getAlarms(cursorId, PAGING_SIZE)) {
            is UiState.Success -> {
                page.value = result.data.page
                loadKey.value = page.value?.nextId
                val additionalData = result.data.data.map { it.toNormalState() }

                // Appends the new page to the current list and keeps the first item for each id.
                // For example, if the current list ends with id 7 and the new page also holds id
                // 7, only the earlier copy stays.
                val currentList = (_alarmNormalList.value as? UiState.Success)?.data ?: emptyList()
                val mergedList = currentList + additionalData
                val deduplicatedList = mergedList.distinctBy { it.id }

                _alarmNormalList.value = UiState.Success(deduplicatedList)

                // When the flag is set, the first loaded alarm is stored as seen and the badge is
                // left as it was.
                if (isInvisibleNotificationBadge) {
                    setLastNotificationId()
                } else {
                    // The badge is hidden only when no hospital or group message is unread and the
                    // first alarm's id matches the stored one.
                    if (!_hasUnreadAnyMessages.value && isLastNotificationId()) {
                        _isShowNotificationBadge.value = false
                    } else {
                        _isShowNotificationBadge.value = true
                    }
                }
            }

            is UiState.Error -> {
                // Replaces the loaded list, so items from earlier pages are dropped until the next
                // load resets and refetches.
                _alarmNormalList.value = UiState.Error(result.message, result.isNetworkError)
            }

            else -> {
            }
        }
    }

    /**
     * Alarms of these CGM status types open the diary instead of a scheme.
     */
    private fun isCgmStatusAlarm(alarmType: AlarmType): Boolean {
        return alarmType == AlarmType.CGM_GRACE_PERIOD || alarmType == AlarmType.CGM_WARN_DATA
                || alarmType == AlarmType.CGM_WARN_DATA_LOSS || alarmType == AlarmType.CGM_WARN_DATA_LOSS_DAY || alarmType == AlarmType.CGM_REPLACE || alarmType == AlarmType.CGM_NOT_WORKING || alarmType == AlarmType.CGM_WARN_BLUETOOTH
    }

    private fun isFriendGlucoseAlarm(alarmType: AlarmType): Boolean {
        return alarmType == AlarmType.SOCIAL_GLUCOSE_HIGH
                || alarmType == AlarmType.SOCIAL_GLUCOSE_LOW
                || alarmType == AlarmType.SOCIAL_GLUCOSE_TOO_LOW
                || alarmType == AlarmType.SOCIAL_GLUCOSE_LOW_SOON
    }

    /**
     * Returns true when the list is not Success or is empty, which hides the badge unless there
     * are unread messages.
     */
    private fun isLastNotificationId(): Boolean {
        val alarms = (_alarmNormalList.value as? UiState.Success)?.data
        // No loaded alarm counts as already seen
        val firstAlarm = alarms?.firstOrNull() ?: return true
        val lastNotificationId = notificationRepository.lastNotificationId
        return firstAlarm.id == lastNotificationId
    }

    /**
     * Always resets to Loading and refetches; it does not take the paging mutex.
     */
    fun loadHospitalGroupAlarm(): Job =
        viewModelScope.launch(Dispatchers.IO) {
            _alarmHospitalGroupList.value = UiState.Loading
            _isNetworkConnected.value = networkObserver.observe().first()

            when (val result = alarmCenterRepository.getPlaces()) {
                is UiState.Success -> {
                    val hospitalGroups = result.data

                    _isConnectedPlaceAndReceivedMessages.value =
                        hospitalGroups.isConnectedPlaceAndReceivedMessages
                    _hasUnreadAnyMessages.value = hospitalGroups.hasUnreadAnyMessages

                    if (!_hasUnreadAnyMessages.value && isLastNotificationId()) {
                        _isShowNotificationBadge.value = false
                    } else {
                        _isShowNotificationBadge.value = true
                    }

                    val hospitalAlarms =
                        hospitalGroups.connectedPlaces.map { it.toHospitalGroupState() }
                    // Copies the mapped places into an ArrayList before publishing them.
                    val claimMessages = ArrayList<AlarmState.HospitalGroup>()
                    claimMessages.addAll(hospitalAlarms)
                    _alarmHospitalGroupList.value = UiState.Success(claimMessages)
                }

                is UiState.Error -> {
                    // On failure both message flags are cleared, so the badge depends only on the
                    // stored-id comparison.
                    _isConnectedPlaceAndReceivedMessages.value = false
                    _hasUnreadAnyMessages.value = false
                    _isShowNotificationBadge.value = !isLastNotificationId()
                    _alarmHospitalGroupList.value = UiState.Error(result.message, result.isNetworkError)
                }

                else -> {
                }
            }
        }

    /**
     * The checks run in order: CGM types, then friend glucose types, then HOSPITAL or GROUP, then
     * a plain scheme. For a HOSPITAL or GROUP alarm that is not a HospitalGroup state, the safe
     * cast passes null.
     */
    fun onClickAlarmCard(alarmState: AlarmState) {
        viewModelScope.launch(Dispatchers.IO) {
            when {
                isCgmStatusAlarm(alarmState.alarmType) -> {
                    _clickAlarmEvent.emit(ClickAlarmEvent.NavigateToDiary(alarmState.alarmType))
                }

                isFriendGlucoseAlarm(alarmState.alarmType) -> {
                    _clickAlarmEvent.emit(ClickAlarmEvent.NavigateToSchemeWithEntryPoint(alarmState.scheme, EntryPoint.AlarmCenter))
                }

                alarmState.alarmType == AlarmType.HOSPITAL || alarmState.alarmType == AlarmType.GROUP -> {
                    _clickAlarmEvent.emit(ClickAlarmEvent.NavigateToHospitalGroupMessage(alarmState as? AlarmState.HospitalGroup))
                }

                else -> {
                    _clickAlarmEvent.emit(ClickAlarmEvent.NavigateToScheme(alarmState.scheme))
                }
            }
        }
    }

    /**
     * Clears the cursor and list under the mutex, then fetches the first page with cursor null.
     */
    fun resetAndLoad(isInvisibleNotificationBadge: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {
            normalAlarmLoadMutex.withLock {
                page.value = null
                loadKey.value = null
                _alarmNormalList.value = UiState.Loading
                getAlarms(null, isInvisibleNotificationBadge)
            }
        }
    }

    /**
     * Stores the first loaded alarm's id as the last seen notification; it does nothing if the
     * list is not Success or is empty.
     */
    fun setLastNotificationId() {
        val alarms = (_alarmNormalList.value as? UiState.Success)?.data
        val firstAlarmId = alarms?.firstOrNull()?.id
        firstAlarmId?.let {
            notificationRepository.lastNotificationId = it
        }
    }

    companion object {
        /**
         * Number of alarms requested per page.
         */
        private const val PAGING_SIZE = 20
    }
}

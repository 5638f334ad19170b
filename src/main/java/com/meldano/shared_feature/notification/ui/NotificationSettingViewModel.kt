/*
 * Holds the notification settings screen state in one StateFlow, loads it from the remote source
 * with a local fallback, and saves user changes. Each setter writes the change to local storage
 * and to the state first, then sends a request built from the whole current state. If that request
 * returns Failure, the setter restores the previous value. Because every request is built by
 * toSettingRequest from _notificationSetting, the state must be updated before the request is
 * built. Outcomes reach the UI through the state flow, a toast flow and a settings-saved event
 * flow.
 */
package com.meldano.shared_feature.notification.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.R
import com.meldano.foundation.analytics.trackForEventType
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.foundation.notification.datasource.NotificationLocalDataSource
import com.meldano.foundation.notification.datasource.NotificationRemoteDataSource
import com.meldano.foundation.notification.dto.GlucoseNotificationNightMode
import com.meldano.foundation.notification.dto.NotificationRingtoneMode
import com.meldano.foundation.notification.model.NotifyType
import com.meldano.foundation.notification.model.toAnalyticsClickEventType
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.cgm.model.GlucoseType
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.global.domain.usecase.FormatTimeUseCase
import com.meldano.shared_feature.notification.domain.GlucoseNotifySetting
import com.meldano.shared_feature.notification.domain.NotificationRingtoneModeType
import com.meldano.shared_feature.notification.domain.NotificationSettingState
import com.meldano.shared_feature.notification.domain.NotifySetting
import com.meldano.shared_feature.notification.domain.toSettingRequest
import com.meldano.shared_feature.notification.domain.toState
import com.meldano.shared_feature.notification.domain.mapper.toGlucoseNotificationDto
import com.meldano.shared_feature.notification.domain.model.GlucoseNotification
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDateTime
import javax.inject.Inject
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Uses the remote source as the main store of settings and the local source as a mirror and
 * offline fallback; formatter and resource access are used only to build the marketing consent
 * toast.
 */
@HiltViewModel
class NotificationSettingViewModel @Inject constructor(
    private val timeFormatter: FormatTimeUseCase,
    private val localDataSource: NotificationLocalDataSource,
    private val remoteDataSource: NotificationRemoteDataSource,
    private val resource: AccessResourceUseCase,
) : ViewModel() {

    /**
     * The single source of truth for the screen. Every change replaces it with a copy through
     * update or a direct assignment, so collectors see each new snapshot.
     */
    private val _notificationSetting = MutableStateFlow(NotificationSettingState.Default)
    val notificationSetting: StateFlow<NotificationSettingState> = _notificationSetting.asStateFlow()

    /**
     * Has no replay and no buffer, so a toast emitted while nothing collects is dropped rather
     * than kept for later.
     */
    private val _toastMessage = MutableSharedFlow<String>()
    val toastMessage: SharedFlow<String> = _toastMessage.asSharedFlow()

    /**
     * Fires once at the end of every setAllSettings run, whether the request succeeded or failed.
     */
    private val _notificationSetEvent = MutableSharedFlow<Unit>()
    val notificationSetEvent: SharedFlow<Unit> = _notificationSetEvent.asSharedFlow()

    /**
     * Computed from the current state on each read. It is true while any glucose item is expanded.
     */
    val isAlertExpanded: Boolean
        get() = notificationSetting.value.expandedNotifyType != null

    /**
     * Maps each toggle type to its own Boolean field in the state. Types without a branch, such as
     * the glucose alert types, fall to else and leave the state unchanged.
     */
    private fun applySetting(notifySetting: NotifySetting) = when (notifySetting.type) {
        NotifyType.NOTIFY_NEWS_EVENT -> {
            _notificationSetting.update { it.copy(
                notifyNewsEventEnabled = notifySetting.enabled
            ) }
        }

        NotifyType.NOTIFY_SOCIAL_CHEERING -> {
            _notificationSetting.update { it.copy(
                notifySocialCheeringEnabled = notifySetting.enabled
            ) }
        }

        NotifyType.NOTIFY_SOCIAL_GLUCOSE -> {
            _notificationSetting.update { it.copy(
                notifySocialGlucoseEnabled = notifySetting.enabled
            ) }
        }

        NotifyType.NOTIFY_REALTIME_ANALYSIS -> {
            _notificationSetting.update { it.copy(
                notifyRealtimeAnalysisEnabled = notifySetting.enabled
            ) }
        }

        NotifyType.NOTIFY_RECORD_MEAL -> {
            _notificationSetting.update { it.copy(
                notifyPghdMealRecordOn = notifySetting.enabled
            ) }
        }

        NotifyType.NOTIFY_AFTER_MEAL_WALKING -> {
            _notificationSetting.update { it.copy(
                notifyAfterMealWalkingOn = notifySetting.enabled
            ) }
        }

        NotifyType.NOTIFY_SENSOR_STATUS -> {
            _notificationSetting.update { it.copy(
                notifySensorStatusAlertEnabled = notifySetting.enabled
            ) }
        }

        NotifyType.NOTIFY_COMMUNITY_ACTIVITY -> {
            _notificationSetting.update { it.copy(
                notifyCommunityActivityEnabled = notifySetting.enabled
            ) }
        }

        NotifyType.NOTIFY_COMMUNITY_MISSION -> {
            _notificationSetting.update { it.copy(
                notifyCommunityMissionEnabled = notifySetting.enabled
            ) }
        }

        NotifyType.NOTIFY_COMMUNITY_DAILY_MISSION -> {
            _notificationSetting.update { it.copy(
                notifyCommunityDailyMissionEnabled = notifySetting.enabled
            ) }
        }

        NotifyType.NOTIFY_CHALLENGE -> {
            _notificationSetting.update { it.copy(
                notifyChallengeEnabled = notifySetting.enabled
            ) }
        }

        NotifyType.NOTIFY_DIRECT_NOTICE -> {
            _notificationSetting.update { it.copy(
                notifyDirectNoticeEnabled = notifySetting.enabled
            ) }
        }

        NotifyType.NOTIFY_INSULIN_RECORD_NOTICE -> {
            _notificationSetting.update { it.copy(
                notifyInsulinRecordNoticeEnabled = notifySetting.enabled
            ) }
        }

        NotifyType.NOTIFY_ROUTINE_RECORD_NOTICE -> {
            _notificationSetting.update { it.copy(
                notifyRoutineRecordNoticeEnabled = notifySetting.enabled
            ) }
        }

        else -> Unit
    }

    /**
     * Replaces every entry in notifyGlucoseAlerts whose type matches and keeps the others. If no
     * entry matches, the list keeps the same contents, so the list is never extended here.
     */
    private fun applySetting(notifySetting: GlucoseNotifySetting) {
        _notificationSetting.update { state ->
            state.copy(
                notifyGlucoseAlerts = state.notifyGlucoseAlerts.map { setting ->
                    if (setting.type == notifySetting.type) {
                        notifySetting
                    } else {
                        setting
                    }
                }
            )
        }
    }

    /**
     * Replaces the whole night mode value; callers pass either the new setting or the one rebuilt
     * for rollback.
     */
    private fun applyNightModeSetting(nightModeSetting: GlucoseNotificationNightMode) {
        _notificationSetting.update { it.copy(
            notifyNightMode = nightModeSetting
        ) }
    }

    /**
     * Chooses the agreement or withdrawal format string from the new enabled flag and fills it
     * with the current local time through the formatter.
     */
    private fun formatMarketingAgreedDateString(isAgreed: Boolean): String {
        val messageFormat = if (isAgreed) {
            resource.string(R.string.notification_event_agreement_toast)
        } else {
            resource.string(R.string.notification_event_withdraw_toast)
        }
        return timeFormatter.formatLocalDateTime(LocalDateTime.now(), messageFormat)
    }

    /**
     * The picked value is sent as a string under "set_num". When the type has no analytics click
     * event, meaning the conversion returns null, nothing is tracked.
     */
    private fun logging(notifyType: NotifyType, pickedValue: Int) {
        val eventType = notifyType.toAnalyticsClickEventType()
        val payload = mapOf(
            "set_num" to pickedValue.toString()
        )
        eventType?.let {
            trackForEventType(eventType, payload)
        }
    }

    /**
     * Clears the stored glucose settings first, so no stale entry survives, then writes one entry
     * per item in the current state. The caller does not wait for this job.
     */
    private fun saveGlucoseNotificationSettings(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            localDataSource.removeGlucoseNotificationSettings()
            _notificationSetting.value.notifyGlucoseAlerts.forEach { item ->
                localDataSource.setGlucoseNotificationSetting(
                    notifyType = item.type, setting = item.glucoseNotification.toGlucoseNotificationDto()
                )
            }
        }
    }

    /**
     * Works as a toggle: tapping the expanded item collapses it, and tapping another item moves
     * the expansion there. At most one glucose item is expanded at a time.
     */
    private fun updateExpandedItem(state: NotificationSettingState, item: GlucoseNotifySetting): NotificationSettingState {
        return if (state.expandedNotifyType == item.type) {
            state.copy(
                expandedNotifyType = null
            )
        } else {
            state.copy(
                expandedNotifyType = item.type
            )
        }
    }

    /**
     * Changes only the in-memory state and logs the pick; nothing is persisted here. Saving
     * happens later through setGlucoseNotifySetting or setAllSettings.
     */
    fun changeGlucoseValueSetting(notifySetting: GlucoseNotifySetting, value: Int) {
        val item = notifySetting.copy(
            glucoseNotification = notifySetting.glucoseNotification.copy(
                value = value.toFloat()
            )
        )
        applySetting(notifySetting = item)
        logging(notifyType = notifySetting.type, pickedValue = value)
        // Only a change to NOTIFY_LOW pushes the LOW_SOON limits; every other type stops here.
        if ((notifySetting.type == NotifyType.NOTIFY_LOW).not()) return

        val disabledSetting = _notificationSetting.value.findGlucoseNotifySettingByNotifyType(
            NotifyType.NOTIFY_LOW_SOON
        )
        // The LOW_SOON floor becomes the larger of the new LOW value and its own min, falling back
        // to GlucoseType.LOW_SOON.min when that min is null. For example, LOW set to 70 with a
        // LOW_SOON min of 65 gives a floor of 70.
        disabledSetting.minGlucoseValue = max(
            a = value,
            b = disabledSetting.glucoseNotification.min ?: GlucoseType.LOW_SOON.min
        )
        // Keeps LOW_SOON at or above LOW. With LOW at 70 and LOW_SOON at 68, LOW_SOON is raised to
        // 70; at 70 or above it is left alone.
        if (value > disabledSetting.glucoseNotification.value.toInt()) {
            applySetting(
                notifySetting = disabledSetting.copy(
                    glucoseNotification = disabledSetting.glucoseNotification.copy(
                        value = value.toFloat()
                    )
                )
            )
        }
    }

    /**
     * On Success the state is built from the server data plus the locally stored sensor status
     * alert, and the glucose settings are mirrored locally. On Failure the state is rebuilt from
     * local storage only. Any other response leaves the state as it is.
     */
    fun getSettings(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            val response = remoteDataSource.getSettings()
            if (response is ApiResponse.Success) {
                val data = response.data
                _notificationSetting.value = data.toState(
                    sensorStateAlert = localDataSource.sensorStatusAlert
                )
                // Runs after the state assignment, so the screen gets the server values before the
                // local mirror is written.
                localDataSource.setAllGlucoseNotificationSettings(data)
            }
            if (response is ApiResponse.Failure) {
                _notificationSetting.value =
                    NotificationSettingState.getLocalNotificationSettingState(localDataSource)
            }
        }
    }

    fun onClickGlucoseItem(item: GlucoseNotifySetting) {
        _notificationSetting.update { updateExpandedItem(state = it, item = item) }
    }

    /**
     * Sends the whole current state in one request. On Success only the five toggles below and the
     * glucose list are written locally; the other toggle flags are not stored here.
     */
    fun setAllSettings(onFailure: () -> Unit): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            var isFailure = false
            val dto = _notificationSetting.value.toSettingRequest()
            val response = remoteDataSource.setSettings(notificationSettingsDto = dto)
            if (response is ApiResponse.Success) {
                localDataSource.setAlert(
                    notifyType = NotifyType.NOTIFY_NEWS_EVENT,
                    _notificationSetting.value.notifyNewsEventEnabled
                )
                localDataSource.setAlert(
                    notifyType = NotifyType.NOTIFY_SOCIAL_CHEERING,
                    _notificationSetting.value.notifySocialCheeringEnabled
                )
                localDataSource.setAlert(
                    notifyType = NotifyType.NOTIFY_SOCIAL_GLUCOSE,
                    _notificationSetting.value.notifySocialGlucoseEnabled
                )
                localDataSource.setAlert(
                    notifyType = NotifyType.NOTIFY_REALTIME_ANALYSIS,
                    _notificationSetting.value.notifyRealtimeAnalysisEnabled
                )
                localDataSource.setAlert(
                    notifyType = NotifyType.NOTIFY_SENSOR_STATUS,
                    _notificationSetting.value.notifySensorStatusAlertEnabled
                )
                // Launches its own job on viewModelScope, so the settings-saved event below can be
                // emitted before the local glucose writes finish.
                saveGlucoseNotificationSettings()
            }
            if (response is ApiResponse.Failure) {
                isFailure = true
            }
            // isFailure is set only by the Failure branch, so onFailure runs only for Failure
            // responses.
            if (isFailure) {
                // The coroutine runs on IO, so the callback is switched to Main before the UI code
                // runs.
                withContext(Dispatchers.Main) {
                    onFailure()
                }
            }
            // Emitted after success and after failure; on failure it comes after onFailure has
            // returned.
            _notificationSetEvent.emit(Unit)
        }
    }

    /**
     * Applies the change optimistically and rolls it back on Failure. An omitted prevEnabled or
     * prevValue falls back to the new value, so rollback restores the new value for that field.
     * For example, switching isOn from true to false with prevEnabled = true restores true on
     * Failure.
     */
    fun setGlucoseNotifySetting(
        notifySetting: GlucoseNotifySetting,
        prevEnabled: Boolean? = null,
        prevValue: Int? = null,
    ): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            // The rollback copy takes type, interval, mode and the min and max bounds from the new
            // setting; only isOn and value can differ from it.
            val prevNotifySetting = GlucoseNotifySetting()
            prevNotifySetting.type = notifySetting.type
            prevNotifySetting.glucoseNotification = GlucoseNotification(
                isOn = prevEnabled ?: notifySetting.glucoseNotification.isOn,
                value = prevValue?.toFloat() ?: notifySetting.glucoseNotification.value,
                interval = notifySetting.glucoseNotification.interval,
                notificationMode = notifySetting.glucoseNotification.notificationMode,
                min = notifySetting.minGlucoseValue,
                max = notifySetting.maxGlucoseValue,
                isPersistentSoundOn = notifySetting.glucoseNotification.isPersistentSoundOn,
                glucoseValuePerMinute = notifySetting.glucoseNotification.glucoseValuePerMinute
            )
            prevNotifySetting.minGlucoseValue = notifySetting.minGlucoseValue
            prevNotifySetting.maxGlucoseValue = notifySetting.maxGlucoseValue

            // Written locally before the request, so local storage holds the new value while the
            // request is pending and keeps it if the response is Success.
            localDataSource.setGlucoseNotificationSetting(
                notifyType = notifySetting.type,
                setting = notifySetting.glucoseNotification.toGlucoseNotificationDto()
            )
            applySetting(notifySetting)

            // Built after applySetting, so the request already contains this change together with
            // every other current setting.
            val dto = _notificationSetting.value.toSettingRequest()
            val response = remoteDataSource.setSettings(dto)
            // Reverts both the local store and the state to the rebuilt previous setting.
            if (response is ApiResponse.Failure) {
                localDataSource.setGlucoseNotificationSetting(
                    notifyType = prevNotifySetting.type,
                    setting = prevNotifySetting.glucoseNotification.toGlucoseNotificationDto()
                )
                applySetting(prevNotifySetting)
            }
        }
    }

    /**
     * Uses the same optimistic pattern. A null prevSetting, or any null field in it, falls back to
     * the matching field of the new setting.
     */
    fun setNightModeSetting(
        nightModeSetting: GlucoseNotificationNightMode,
        prevSetting: GlucoseNotificationNightMode? = null,
    ): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            val prevNightModeSetting = GlucoseNotificationNightMode(
                isOn = prevSetting?.isOn ?: nightModeSetting.isOn,
                start = prevSetting?.start ?: nightModeSetting.start,
                end = prevSetting?.end ?: nightModeSetting.end,
                notificationMode = prevSetting?.notificationMode
                    ?: nightModeSetting.notificationMode
            )

            // The local store is updated before the state and the request, and is reset in the
            // same order on Failure.
            localDataSource.glucoseNotificationNightMode = nightModeSetting
            applyNightModeSetting(nightModeSetting)
            val dto = _notificationSetting.value.toSettingRequest()
            val response = remoteDataSource.setSettings(dto)
            if (response is ApiResponse.Failure) {
                localDataSource.glucoseNotificationNightMode = prevNightModeSetting
                applyNightModeSetting(prevNightModeSetting)
            }
        }
    }

    /**
     * Handles the simple on/off toggles. With prevEnabled omitted, the rollback value equals the
     * new value, so a Failure leaves the new value in place.
     */
    fun setSetting(
        notifySetting: NotifySetting,
        prevEnabled: Boolean? = null,
    ): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            val prevSetting = NotifySetting()
            prevSetting.enabled = prevEnabled ?: notifySetting.enabled
            prevSetting.type = notifySetting.type
            localDataSource.setAlert(
                notifyType = notifySetting.type,
                value = notifySetting.enabled
            )
            applySetting(notifySetting)
            val dto = _notificationSetting.value.toSettingRequest()
            val response = remoteDataSource.setSettings(dto)
            if (response is ApiResponse.Success) {
                // Only the news and event toggle produces a toast on success. The toast states
                // agreement or withdrawal with the current time.
                if (notifySetting.type == NotifyType.NOTIFY_NEWS_EVENT) {
                    val toastText =
                        formatMarketingAgreedDateString(isAgreed = notifySetting.enabled)
                    _toastMessage.emit(toastText)
                }
            }
            if (response is ApiResponse.Failure) {
                localDataSource.setAlert(
                    notifyType = prevSetting.type,
                    value = prevSetting.enabled
                )
                applySetting(prevSetting)
            }
        }
    }

    /**
     * Changes one social glucose ringtone mode, chosen by notificationType. Unlike the other
     * setters, it writes only to the state and the remote source, never to local storage.
     */
    fun setSocialGlucoseNotificationMode(
        notificationType: NotificationRingtoneModeType,
        ringtoneMode: NotificationRingtoneMode,
    ): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            // Both modes are captured before the update so a Failure can restore the changed one.
            val prevSetting = _notificationSetting.value.socialLowGlucoseNotificationMode
            val prevLowSetting = _notificationSetting.value.socialVeryLowGlucoseNotificationMode
            // Only the field that matches notificationType takes the new mode; the other field
            // keeps its current value.
            _notificationSetting.update { state -> state.copy(
                socialLowGlucoseNotificationMode = if (notificationType == NotificationRingtoneModeType.SOCIAL_LOW) ringtoneMode else state.socialLowGlucoseNotificationMode,
                socialVeryLowGlucoseNotificationMode = if (notificationType == NotificationRingtoneModeType.SOCIAL_VERY_LOW) ringtoneMode else state.socialVeryLowGlucoseNotificationMode
            ) }
            val dto = _notificationSetting.value.toSettingRequest()
            val response = remoteDataSource.setSettings(dto)
            // Restores only the field that was changed, so a concurrent change to the other mode
            // is kept.
            if (response is ApiResponse.Failure) {
                _notificationSetting.update { state -> state.copy(
                    socialLowGlucoseNotificationMode = if (notificationType == NotificationRingtoneModeType.SOCIAL_LOW) prevSetting else state.socialLowGlucoseNotificationMode,
                    socialVeryLowGlucoseNotificationMode = if (notificationType == NotificationRingtoneModeType.SOCIAL_VERY_LOW) prevLowSetting else state.socialVeryLowGlucoseNotificationMode
                ) }
            }
        }
    }

    /**
     * Collapses whichever glucose item is expanded; calling it with nothing expanded leaves the
     * state the same.
     */
    fun unexpanded() {
        _notificationSetting.update { it.copy(
            expandedNotifyType = null
        ) }
    }
}

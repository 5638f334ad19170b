/*
 * Holds what the invitation-acceptance screen shows and edits: both profiles, the shared-record
 * flags, the alarm choices and the expiry time. Two Compose-observable fields track the user's own
 * sharing choice. toRequest turns the alarm toggles and, only when sharing is on, the sharing
 * settings into the accept request.
 */
package com.meldano.feature.friend.presentation.model

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import com.meldano.common_ui.R
import com.meldano.feature.friend.data.dto.AcceptInvitationRequest
import com.meldano.feature.friend.data.dto.AlarmSetting
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Date
import java.util.Locale

data class AcceptFollowState(
    val inviterProfile: ProfileState,
    val inviteeProfile: ProfileState,
    val sharedMealRecord: Boolean,
    val sharedEtcRecord: Boolean,
    val sharedPastaConnect: Boolean,
    val notificationState: NotificationState,
    val canShareTogether: Boolean,
    private val expirationDate: String,
    private val initShareMyDataState: ShareMyDataState
) {
    /**
     * Always starts false, so toRequest sends a null mySharingSetting until the screen sets this
     * to true.
     */
    var isShareMyData by mutableStateOf(false)
    /**
     * Seeded from initShareMyDataState, and copy() reruns the constructor, so copy() resets both
     * body fields rather than keeping the user's edits.
     */
    var shareMyDataState by mutableStateOf(initShareMyDataState)
    val acceptableDateString: String
        @Composable
        get() {
            // Can only be read during composition, because stringResource is composable; the date
            // pattern comes from a localized resource.
            val dateFormat = SimpleDateFormat(
                stringResource(R.string.acceptable_date), Locale.getDefault()
            )
            // Expects ISO-8601 instant text ending in Z; any other text throws
            // DateTimeParseException.
            val instant = Instant.parse(expirationDate)
            val date = Date(instant.toEpochMilli())
            return dateFormat.format(date)
        }

    /**
     * The alarm flags come from the user-editable enabled* fields, not from the server's shared*
     * fields.
     */
    fun toRequest(): AcceptInvitationRequest = AcceptInvitationRequest(
        friendAlarmSetting = AlarmSetting(
            isTooLowBloodGlucoseAlarmOn = notificationState.enabledVeryLowAlert,
            isHighBloodGlucoseAlarmOn = notificationState.enabledHighAlert,
            isLowBloodGlucoseAlarmOn = notificationState.enabledLowAlert,
            isLowSoonBloodGlucoseAlarmOn = notificationState.enabledLowSoonAlert
        ),
        mySharingSetting = if (isShareMyData) shareMyDataState.toRequest() else null
    )
}

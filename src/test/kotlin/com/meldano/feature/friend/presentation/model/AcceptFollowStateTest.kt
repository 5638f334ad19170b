/*
 * Checks two model rules without any backend. AcceptFollowState.toRequest turns the notification
 * toggles into the friend alarm setting and attaches my sharing setting only once isShareMyData is
 * set. ShareMyDataState.isChanged compares edits against the saved setting it was built from.
 */
package com.meldano.feature.friend.presentation.model

import com.meldano.feature.friend.data.dto.AlarmSetting
import com.meldano.feature.friend.data.dto.DataSetting
import com.meldano.feature.friend.data.dto.SharingDataSetting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class AcceptFollowStateTest {

    private val mySetting = SharingDataSetting(
        dataSetting = DataSetting(isMealAndWorkoutShared = true, isEtcShared = false, isConnectShared = false),
        alarmSetting = AlarmSetting(true, false, true, false),
    )
    /**
     * Mutable fixture that the first test flips fields on; JUnit creates a fresh test instance per
     * test, so the other test sees it unchanged.
     */
    private val state = AcceptFollowState(
        inviterProfile = ProfileState("inviter"),
        inviteeProfile = ProfileState("me"),
        sharedMealRecord = true,
        sharedEtcRecord = false,
        sharedPastaConnect = false,
        notificationState = NotificationState(
            enabledVeryLowAlert = true, enabledHighAlert = true, enabledLowAlert = false, enabledLowSoonAlert = true,
            sharedVeryLowAlert = true, sharedHighAlert = true, sharedLowAlert = true, sharedLowSoonAlert = true,
            veryLowGlucoseValue = 54, highGlucoseValue = 180, lowGlucoseValue = 70,
        ),
        canShareTogether = true,
        expirationDate = "2030-01-01T00:00:00Z",
        initShareMyDataState = ShareMyDataState(54, 180, 70, mySetting),
    )

    @Test
    fun acceptingSendsTheChosenAlarmsAndMyDataOnlyWhenSharingTogether() {
        // After this change the enabled flags, taken as very low, high, low, low soon, are true,
        // false, false, true, which is the expected AlarmSetting; the shared flags are all true
        // and would not produce it.
        state.notificationState.enabledHighAlert = false
        val alone = state.toRequest()
        assertEquals(AlarmSetting(true, false, false, true), alone.friendAlarmSetting)
        // isShareMyData has not been set yet, so no setting of mine goes along.
        assertNull(alone.mySharingSetting)

        state.isShareMyData = true
        assertEquals(mySetting, state.toRequest().mySharingSetting)
    }

    @Test
    fun mySharedDataReadsAsUnchangedUntilIEditIt() {
        val saved = SharingDataSetting(
            dataSetting = DataSetting(isMealAndWorkoutShared = true, isEtcShared = false, isConnectShared = null),
            alarmSetting = AlarmSetting(true, false, true, false),
        )
        // Built with a null first value and a saved setting whose isConnectShared is null; it
        // still reads as unchanged until a field is edited.
        val mine = ShareMyDataState(null, 180, 70, saved)
        assertFalse(mine.isChanged())
        mine.enabledEtcRecord = true
        assertTrue(mine.isChanged())
    }
}

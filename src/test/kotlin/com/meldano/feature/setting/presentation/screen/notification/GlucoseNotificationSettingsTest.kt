/*
 * Signs in before each test and builds NotificationSettingViewModel over one
 * NotificationLocalDataSource on the backend's prefs. The ringtone-mode and notification-type use
 * cases read that same local source, so settings saved through the view model steer them directly.
 * One test saves a high threshold, clears local prefs, signs in again and reads it back from the
 * server. Another moves the night-mode window around the current time, including a window that
 * spans midnight. A third sets low-soon values and an alert timestamp, then checks that a reading
 * exactly one interval later raises nothing.
 */
package com.meldano.feature.setting.presentation.screen.notification

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldano.feature.setting.SettingBackend
import com.meldano.feature.setting.awaitMain
import com.meldano.foundation.notification.datasource.NotificationLocalDataSource
import com.meldano.foundation.notification.datasource.NotificationRemoteDataSource
import com.meldano.foundation.notification.dto.GlucoseNotificationNightMode
import com.meldano.foundation.notification.dto.NotificationRingtoneMode
import com.meldano.foundation.notification.service.NotificationServiceModule
import com.meldano.foundation.notification.service.UserServiceModule
import com.meldano.global.data.cgm.datasource.GlucoseNotificationLocalDataSource
import com.meldano.global.data.cgm.model.CalibrationStage
import com.meldano.global.data.cgm.model.CgmReading
import com.meldano.global.data.cgm.model.CgmTrendType
import com.meldano.global.data.cgm.model.Glucose
import com.meldano.global.domain.cgm.model.GlucoseNotificationType
import com.meldano.global.domain.cgm.usecase.DetermineGlucoseNotificationRingtoneModeUseCase
import com.meldano.global.domain.cgm.usecase.DetermineGlucoseNotificationTypeUseCase
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.global.domain.usecase.FormatTimeUseCase
import com.meldano.foundation.notification.model.NotifyType
import com.meldano.shared_feature.notification.ui.NotificationSettingViewModel
import com.meldano.testing.SignedInBackend
import java.time.Instant
import java.time.LocalTime
import java.time.temporal.ChronoUnit
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The glucose notification settings screens (threshold, interval, night mode, ringtone mode) and the alert sound they steer. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class GlucoseNotificationSettingsTest {
    private lateinit var b: SignedInBackend
    /**
     * Shared by the view model and the use cases, so they all see the same stored settings.
     */
    private lateinit var local: NotificationLocalDataSource

    @Before
    fun setUp() {
        b = SignedInBackend().signIn()
        local = NotificationLocalDataSource(b.prefs)
    }

    @After
    fun tearDown() = b.stop()

    /**
     * Starts getSettings on a new view model and runs the main looper until that job completes, so
     * the returned view model is already filled.
     */
    private fun loaded() = NotificationSettingViewModel(FormatTimeUseCase(), local, NotificationRemoteDataSource(
        UserServiceModule.provideUserService(b.token()), NotificationServiceModule.provideNotificationService(b.token())),
        AccessResourceUseCase(b.app)).also { vm ->
        vm.getSettings().let { awaitMain { it.isCompleted } }
    }

    @Test
    fun aHighThresholdAndIntervalAreSavedAndReadBack() {
        val vm = loaded()
        val high = vm.notificationSetting.value.findGlucoseNotifySettingByNotifyType(NotifyType.NOTIFY_HIGH)
        // The old threshold, 180, is passed alongside the new 220 / 30-minute setting; the test
        // waits for the save job to finish.
        vm.setGlucoseNotifySetting(high.copy(glucoseNotification = high.glucoseNotification.copy(value = 220f, interval = 30)),
            prevValue = 180).let { awaitMain { it.isCompleted } }
        // Clearing prefs and signing in again makes the next load fetch from the server instead of
        // reading the local copy.
        b.prefs.edit().clear().commit()
        b.signIn()

        val read = loaded().notificationSetting.value.findGlucoseNotifySettingByNotifyType(NotifyType.NOTIFY_HIGH).glucoseNotification
        assertEquals(220f, read.value)
        assertEquals(30, read.interval)
    }

    @Test
    fun nightModeSilencesAlertsOnlyInsideItsRangeEvenAcrossMidnight() {
        val vm = loaded()
        val sound = DetermineGlucoseNotificationRingtoneModeUseCase(local)
        val now = LocalTime.now()
        // Saves an enabled night mode that vibrates in the given window and waits for the save to
        // finish.
        fun night(start: LocalTime, end: LocalTime) = vm.setNightModeSetting(
            GlucoseNotificationNightMode(true, start, end, NotificationRingtoneMode.VIBRATION)).let { awaitMain { it.isCompleted } }

        // The window runs from an hour ago to an hour ahead, so now is inside and the alert only
        // vibrates.
        night(now.minusHours(1), now.plusHours(1))
        assertEquals(NotificationRingtoneMode.VIBRATION, sound.determineRingtoneMode(GlucoseNotificationType.High))
        night(now.plusHours(2), now.plusHours(1)) // from later today, over midnight, to an hour from now
        assertEquals(NotificationRingtoneMode.VIBRATION, sound.determineRingtoneMode(GlucoseNotificationType.High))
        // The window starts an hour ahead, so now is outside and the phone's own ringtone mode
        // applies.
        night(now.plusHours(1), now.plusHours(2))
        assertEquals(NotificationRingtoneMode.PHONE, sound.determineRingtoneMode(GlucoseNotificationType.High))
        // A new view model reads the last saved start back; nanoseconds are dropped on both sides
        // before comparing.
        assertEquals(now.plusHours(1).withNano(0), loaded().notificationSetting.value.notifyNightMode.start.withNano(0))
    }

    @Test
    fun aLowSoonReadingOneIntervalAfterItsAlertWithNoReadingsBetweenRaisesNoAlert() = runBlocking {
        // Thresholds: very low 54, low 70, low-soon 100, with a 15-minute interval; a reading of
        // 90 falls between low and low-soon.
        local.glucoseVeryLowAlertValue = 54f
        local.glucoseLowAlertValue = 70f
        local.glucoseLowSoonNotify = local.glucoseLowSoonNotify.copy(value = 100f, interval = 15)
        // Truncating to whole minutes makes the 15-minute gap to the last alert exact.
        val at = Instant.now().truncatedTo(ChronoUnit.MINUTES)
        val alerts = GlucoseNotificationLocalDataSource(b.dataStore("glucose-alerts"))
        // The last low-soon alert sits exactly one interval before the reading.
        alerts.setLastLowSoonNotifyMeasuredAt(at.minus(15, ChronoUnit.MINUTES).toEpochMilli())
        val reading = CgmReading("CS_AAA1", 1, Glucose(90f), Date.from(at), CalibrationStage.FIXED, CgmTrendType.Normal)
        // null means no notification type; SettingBackend(b) reuses the signed-in backend, and its
        // CGM repository holds no readings between the two times.
        assertNull(DetermineGlucoseNotificationTypeUseCase(local, alerts, SettingBackend(b).cgm).determineNotificationType(reading))
    }
}

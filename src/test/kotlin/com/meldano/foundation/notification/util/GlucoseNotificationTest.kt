/*
 * Checks foundation's notification helpers under Robolectric: channel creation by
 * NotificationUtil, the ongoing glucose-and-steps notification from
 * GlucoseStepCounterNotification, and whether NotificationRingtoneMode makes the device vibrate.
 * Each test reads its result from the system NotificationManager or the shadowed Vibrator rather
 * than from the helpers. The notification test inflates the RemoteViews into a FrameLayout to read
 * the text and visibility of the custom layouts.
 */
package com.meldano.foundation.notification.util

import android.app.Application
import android.app.NotificationManager
import android.media.AudioManager
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldano.foundation.notification.R
import com.meldano.foundation.notification.dto.NotificationRingtoneMode
import com.meldano.foundation.notification.model.ChannelType
import com.meldano.foundation.notification.notification.GROUP_KEY_GLUCOSE_STEP
import com.meldano.foundation.notification.notification.GlucoseStepCounterNotification
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class GlucoseNotificationTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * This is the manager the helpers post to, so channels and notifications are read back from
     * it.
     */
    private val manager = app.getSystemService(NotificationManager::class.java)!!

    @Test
    fun channelsAreCreatedAndGlucoseChannelsLeaveTheAlertToTheApp() {
        NotificationUtil.createChannels(app)

        // There is one channel per ChannelType entry; a duplicate or missing channel id would
        // change this count.
        assertEquals(ChannelType.entries.size, manager.notificationChannels.size)
        // Channel ids are each ChannelType's channelId turned into a string.
        val glucose = manager.getNotificationChannel(ChannelType.GLUCOSE.channelId.toString())
        assertEquals(app.getString(ChannelType.GLUCOSE.channelName), glucose.name)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, glucose.importance)
        // The glucose channel has no sound and no vibration, while NEWS keeps a sound, so a
        // glucose alert plays nothing through the channel itself.
        assertNull(glucose.sound)
        assertFalse(glucose.shouldVibrate())
        assertNotNull(manager.getNotificationChannel(ChannelType.NEWS.channelId.toString()).sound)
    }

    @Test
    fun glucoseAndStepsShowInTheOngoingNotification() {
        val channel = ChannelType.GLUCOSE_STEP_COUNTER.channelId.toString()
        val notifier = GlucoseStepCounterNotification(app)
        // A glucose value and a step count together, so both values and the divider between them
        // are shown.
        notifier.notify(notifyId = 6, channelId = channel, displayGlucoseValue = "123 mg/dL", stepCounter = 12345)

        val posted = shadowOf(manager).getNotification(6)
        assertEquals(channel, posted.channelId)
        // FLAG_ONGOING_EVENT is one bit of flags, hence the mask.
        assertTrue(posted.flags and android.app.Notification.FLAG_ONGOING_EVENT != 0)
        assertEquals(GROUP_KEY_GLUCOSE_STEP, posted.group)
        // contentView is the collapsed layout; applying it inflates real views whose text can be
        // read.
        val small = posted.contentView.apply(app, FrameLayout(app))
        assertEquals("123 mg/dL", small.findViewById<TextView>(R.id.notification_small_glucose_value)!!.text.toString())
        // 12345 is shown with a grouping separator in the locale the test runs with.
        assertEquals("12,345", small.findViewById<TextView>(R.id.notification_small_step_counter)!!.text.toString())
        assertEquals(View.VISIBLE, small.findViewById<View>(R.id.notification_small_divider)!!.visibility)

        // Steps only: no glucose views, no divider, no glucose group.
        notifier.notify(notifyId = 6, channelId = channel, stepCounter = 7)
        // The same id 6 replaces the earlier notification, so getNotification(6) now returns the
        // steps-only one.
        val stepsOnly = shadowOf(manager).getNotification(6)
        assertNull(stepsOnly.group)
        // bigContentView is the expanded layout. The count 7 needs no separator.
        val large = stepsOnly.bigContentView.apply(app, FrameLayout(app))
        assertEquals(View.GONE, large.findViewById<View>(R.id.notification_large_glucose_value)!!.visibility)
        assertEquals(View.GONE, large.findViewById<View>(R.id.notification_large_divider)!!.visibility)
        assertEquals("7", large.findViewById<TextView>(R.id.notification_large_step_counter)!!.text.toString())
    }

    @Test
    fun ringtoneModeDecidesWhetherTheAppVibrates() {
        // Robolectric's Vibrator shadow reports whether a vibration is running.
        val vibrator = shadowOf(app.getSystemService(android.os.Vibrator::class.java))
        val audio = app.getSystemService(AudioManager::class.java)!!

        // With the ringer silenced, PHONE mode does not vibrate, so that mode follows the phone's
        // setting.
        audio.ringerMode = AudioManager.RINGER_MODE_SILENT
        NotificationRingtoneMode.PHONE.playSoundOrVibrateIfNeeded(app, null)
        assertFalse(vibrator.isVibrating)

        // VIBRATION mode vibrates even though the ringer is still silent.
        NotificationRingtoneMode.VIBRATION.playSoundOrVibrateIfNeeded(app, null)
        assertTrue(vibrator.isVibrating)
    }
}

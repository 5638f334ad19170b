/*
 * Drives NotificationSettingViewModel against the backend server that SignedInBackend starts and
 * signs in to, with a local data source over the same preferences. One test changes the
 * social-cheering switch and the high-glucose threshold, then builds a second view model to read
 * both back from the server. The other stops the server before a change and checks that the view
 * model's state and the local preference keep the earlier value. Each test signs in afresh in
 * setUp and stops the server in tearDown.
 */
package com.meldano.shared_feature.notification.ui

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.BackendServer
import com.meldano.foundation.notification.datasource.NotificationLocalDataSource
import com.meldano.foundation.notification.datasource.NotificationRemoteDataSource
import com.meldano.foundation.notification.model.NotifyType
import com.meldano.foundation.notification.service.NotificationServiceModule
import com.meldano.foundation.notification.service.UserServiceModule
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.global.domain.usecase.FormatTimeUseCase
import com.meldano.shared_feature.notification.domain.NotifySetting
import com.meldano.testing.SignedInBackend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The notification settings screen's view model against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class NotificationSettingBackendTest {
    private lateinit var b: SignedInBackend
    private lateinit var local: NotificationLocalDataSource

    @Before
    fun setUp() {
        b = SignedInBackend().signIn()
        // Built on the same preferences as b, so the test reads the locally saved value that the
        // view model also writes.
        local = NotificationLocalDataSource(b.prefs)
    }

    @After
    fun tearDown() = b.stop()

    /**
     * Every call builds a new view model over the token Retrofit builder, so a second instance
     * holds no state from the first and shows only what its own load fetches.
     */
    private fun viewModel() = NotificationSettingViewModel(
        FormatTimeUseCase(), local,
        NotificationRemoteDataSource(
            UserServiceModule.provideUserService(b.token()),
            NotificationServiceModule.provideNotificationService(b.token()),
        ),
        AccessResourceUseCase(b.app),
    )

    /**
     * Picks the NOTIFY_HIGH entry out of the current setting; after a load, the seeded account's
     * threshold is 180.
     */
    private fun NotificationSettingViewModel.high() =
        notificationSetting.value.findGlucoseNotifySettingByNotifyType(NotifyType.NOTIFY_HIGH)

    @Test
    fun changedSettingsAreSavedAndReadBackFromTheServer() = runBlocking {
        val vm = viewModel()
        vm.getSettings().join()
        assertTrue(vm.notificationSetting.value.notifySocialCheeringEnabled)
        assertEquals(180f, vm.high().glucoseNotification.value)

        vm.setSetting(NotifySetting(enabled = false, type = NotifyType.NOTIFY_SOCIAL_CHEERING), prevEnabled = true).join()
        val high = vm.high()
        // prevValue passes the threshold before the change, 180, as an Int beside the new 200f.
        vm.setGlucoseNotifySetting(high.copy(glucoseNotification = high.glucoseNotification.copy(value = 200f)), prevValue = 180).join()

        val again = viewModel()
        again.getSettings().join()
        assertFalse(again.notificationSetting.value.notifySocialCheeringEnabled)
        assertEquals(200f, again.high().glucoseNotification.value)
    }

    @Test
    fun aChangeTheServerDoesNotTakeIsRolledBack() = runBlocking {
        val vm = viewModel()
        vm.getSettings().join()
        // Stops the server that b started; tearDown's b.stop() calls BackendServer.stop() again
        // afterwards.
        BackendServer.stop()

        vm.setSetting(NotifySetting(enabled = false, type = NotifyType.NOTIFY_SOCIAL_CHEERING), prevEnabled = true).join()

        // The switch was turned off with prevEnabled = true and the server is down, so both the
        // state and the preference are expected back at true.
        assertTrue(vm.notificationSetting.value.notifySocialCheeringEnabled)
        assertTrue(local.socialCheeringAlert)
    }
}

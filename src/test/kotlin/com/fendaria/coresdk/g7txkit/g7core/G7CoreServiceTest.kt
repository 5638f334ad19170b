/*
 * Creates and starts G7CoreService under Robolectric without granting Bluetooth permission, and
 * expects the service to stop itself.
 */
package com.fendaria.coresdk.g7txkit.g7core

import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The G7 foreground service on Android 14 and later. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class G7CoreServiceTest {

    @Test
    fun stopsItselfWhenBluetoothPermissionIsMissing() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Set on the shared G7Core object before the service is built.
        G7Core.foregroundServiceNotification = NotificationCompat.Builder(context, "cgm").build()

        // startCommand(0, 1) passes no flags and start id 1; no permission is granted anywhere in
        // this test.
        val service = Robolectric.buildService(G7CoreService::class.java).create().startCommand(0, 1).get()

        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}

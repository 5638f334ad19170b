package com.meldano.virtualcare.presentation.activity.main

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.meldano.pasta.start.StartApp
import com.meldano.testing.SignedInBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** The main shell opened by an Airbridge link before its navigation exists (a cold start through the splash). */
@RunWith(StartApp.Host::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = [StartApp.PhoneBluetooth::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class MainActivityTest {
    @Test
    fun anAirbridgeLinkBeforeNavigationRestartsTheShellWithTheTranslatedLink() {
        StartApp.prepareDevice()
        val backend = SignedInBackend().signIn()
        try {
            val link = Intent(Intent.ACTION_VIEW, Uri.parse("YOUR_AIRBRIDGE_APP_NAME://report"))
            val main = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
            // resumed before its first composition: it finishes and starts again with the app link the Airbridge one stands for
            val restart = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
            assertEquals(true, main.isFinishing)
            assertEquals("https://deeplink.example/report", restart.dataString)
        } finally {
            backend.stop()
        }
    }
}

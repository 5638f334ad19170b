/*
 * Starts the app through AppStartTest with start.link set to an Airbridge link that has a nested
 * path and an endAt query, waits 3000 ms, and reads screen 01's text dump. The first line must
 * name MainActivity, and the screen must show "Meal group analysis".
 */
package com.meldano.virtualcare.util

import com.meldano.pasta.start.AppStartTest
import com.meldano.pasta.start.StartApp
import com.meldano.testing.SignedInBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File
import java.time.LocalDate

/** An Airbridge link handed by the splash to the running main shell, translated to the app link it stands for. */
@RunWith(StartApp.Host::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = [StartApp.PhoneBluetooth::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppLinkHandlerTest {
    @Test
    fun anAirbridgeLinkWithANestedPathOpensItsScreen() {
        StartApp.prepareDevice()
        val backend = SignedInBackend().signIn()
        // endAt is today's ISO date, for example 2024-03-05.
        System.setProperty("start.link", "YOUR_AIRBRIDGE_APP_NAME://report/daily-meal?endAt=${LocalDate.now()}")
        // The finally block clears the link property and stops the server even when the start
        // throws, so later tests don't open with this link.
        val out = try { AppStartTest().start("wait:3000") } finally {
            System.clearProperty("start.link")
            backend.stop()
        }
        val screen = File(out, "01.txt").readLines()
        assertEquals(screen.toString(), "# com.meldano.virtualcare.presentation.activity.main.MainActivity", screen.first())
        assertTrue(screen.toString(), screen.contains("Meal group analysis"))
    }
}

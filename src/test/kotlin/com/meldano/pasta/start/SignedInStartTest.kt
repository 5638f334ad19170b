package com.meldano.pasta.start

import com.meldano.testing.SignedInBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File

/** The start of a user who has signed in: the splash hands on to the main shell. */
@RunWith(StartApp.Host::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = [StartApp.PhoneBluetooth::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class SignedInStartTest {
    @Test
    fun aSignedInUserStartsInTheMainShell() {
        StartApp.prepareDevice()
        val backend = SignedInBackend().signIn()
        val screen = File(AppStartTest().start(""), "00.txt").readLines()
        backend.stop()
        assertEquals(screen.toString(), "# com.meldano.virtualcare.presentation.activity.main.MainActivity", screen.first())
    }
}

package com.meldano.pasta.start

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File
import java.nio.file.Files
import javax.imageio.ImageIO

/**
 * The start job through the start command: the Application with its whole Hilt graph, the launcher activity, the
 * permission intro, and on to the sign-in screen once the permissions are allowed.
 */
@RunWith(StartApp.Host::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = [StartApp.PhoneBluetooth::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppStartTest {
    /** Runs the start command with [steps]; returns the folder of its screens. */
    fun start(steps: String): File {
        val out = Files.createTempDirectory("start").toFile()
        System.setProperty("start.out", out.path)
        System.setProperty("start.steps", steps)
        try {
            StartApp().start()
        } finally {
            System.clearProperty("start.out")
            System.clearProperty("start.steps")
        }
        return out
    }

    @Test
    fun theAppStartsAtThePermissionIntroAndGoesOnToSignIn() {
        val out = start("tap:Start")
        val intro = File(out, "00.txt").readLines()
        val signIn = File(out, "01.txt").readLines()
        assertEquals("# com.meldano.virtualcare.presentation.activity.OnboardingActivity", intro.first())
        assertTrue(intro.contains("Start"))
        assertEquals(intro.first(), signIn.first())
        assertTrue(signIn.toString(), signIn.contains("Kakaotalk login"))
    }

    @Test
    fun theAppRunsTenSecondsWithoutCrashingAndDrawsTheSignInScreen() {
        val out = start("wait:10000;tap:Start;wait:2000")
        assertEquals("# com.meldano.virtualcare.presentation.activity.OnboardingActivity", File(out, "01.txt").readLines().first())
        assertTrue(File(out, "03.txt").readLines().contains("Kakaotalk login"))
        val png = ImageIO.read(File(out, "03.png"))
        assertTrue((0 until png.height step 8).flatMap { y -> (0 until png.width step 8).map { x -> png.getRGB(x, y) } }.toSet().size > 1)
    }
}

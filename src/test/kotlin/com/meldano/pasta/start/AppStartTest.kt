/*
 * Runs the whole app through StartApp with a script of steps and checks the text and image files
 * it writes for each screen. start passes the output folder and the steps through system
 * properties and clears them in finally, so one test's settings don't reach the next. Each step
 * yields a numbered file such as 00.txt, whose first line names the activity on screen, followed
 * by the texts shown. Tests follow sign-in, sign-up, a child's sign-up, leaving with back, and a
 * ten-second run; two of them then post straight to the backend's login endpoint to see whether an
 * account was made.
 */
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
        // A fresh temp folder per run keeps files from an earlier run out of the results.
        val out = Files.createTempDirectory("start").toFile()
        System.setProperty("start.out", out.path)
        System.setProperty("start.steps", steps)
        try {
            // StartApp reads the properties while it runs, so they are set before this call and
            // cleared after it.
            StartApp().start()
        } finally {
            System.clearProperty("start.out")
            System.clearProperty("start.steps")
        }
        return out
    }

    @Test
    fun theAppStartsAtThePermissionIntroAndSignsInToTheMainShell() {
        // Steps are separated by semicolons: tap names the text to tap, and wait pauses.
        val out = start("tap:Start;tap:Kakao account login;wait:3000")
        val intro = File(out, "00.txt").readLines()
        val signIn = File(out, "01.txt").readLines()
        assertEquals("# com.meldano.virtualcare.presentation.activity.OnboardingActivity", intro.first())
        assertTrue(intro.contains("Start"))
        // Both screens belong to the same activity; the sign-in choice appears within it.
        assertEquals(intro.first(), signIn.first())
        assertTrue(signIn.toString(), signIn.contains("Kakaotalk login"))
        // By file 03, after the wait, MainActivity is on screen.
        assertEquals("# com.meldano.virtualcare.presentation.activity.main.MainActivity", File(out, "03.txt").readLines().first())
    }

    @Test
    fun aKakaoUserWithoutAnAccountSignsUpWithTheirProfile() {
        // This property sets the user id that the run signs in as. It is cleared in finally, like
        // start's own properties.
        System.setProperty("kakao.user.id", "2000001")
        val out = try {
            start("tap:Start;tap:Kakao account login;wait:3000;tap:Next;tap:Female;tap:Start;wait:3000;" +
                "tap:Welcome connect sensor;wait:2000;tap:Type 2 diabetes;tap:Next;tap:Nephropathy;tap:Survey complete;wait:1000;" +
                "tap:OK;wait:2000;tap:Skip;wait:3000")
        } finally {
            System.clearProperty("kakao.user.id")
        }
        // The full file text serves as the failure message, so a miss shows what the screen held.
        assertTrue(File(out, "07.txt").readText(), File(out, "07.txt").readLines().any { it.startsWith("Welcome") })
        // the new account's diagnosis type (its list open), the sensor choice, skipped to the diary
        assertTrue(File(out, "09.txt").readText(), File(out, "09.txt").readLines().contains("Type 2 diabetes"))
        assertTrue(File(out, "15.txt").readLines().contains("Caresens air"))
        assertEquals("# com.meldano.virtualcare.presentation.activity.main.MainActivity", File(out, "17.txt").readLines().first())
        // the account now stands in the backend: the same Kakao user's next sign-in finds it
        val login = java.net.URL(System.getProperty("pasta.backend.url") + "auth/v1/login/kakao").openConnection() as java.net.HttpURLConnection
        login.requestMethod = "POST"
        login.doOutput = true
        login.setRequestProperty("Content-Type", "application/json")
        login.outputStream.use { it.write("""{"token":"kakao-2000001-again"}""".toByteArray()) }
        assertEquals(200, login.responseCode)
    }

    @Test
    fun aChildSigningUpIsAskedForParentAgreementOnTheIdVerificationPage() {
        System.setProperty("kakao.user.id", "2000002")
        // Eleven years back makes the user a child.
        val child = java.time.LocalDate.now().year - 11
        val out = try {
            // the birth year wheel starts 40 years back: swiped down to the child's year, which is tapped
            start("tap:Start;tap:Kakao account login;wait:3000;scroll:${child - 29}Year>${child}Year;tap:${child}Year;" +
                "tap:Next;tap:Female;tap:Start;tap:Parent agreement submit;wait:2000;back")
        } finally {
            System.clearProperty("kakao.user.id")
        }
        // child % 100 keeps two digits, so a year ending in 05 is expected as "05.07.15".
        assertTrue(File(out, "05.txt").readText(), File(out, "05.txt").readLines().contains("%02d.07.15".format(child % 100)))
        assertTrue(File(out, "08.txt").readLines().contains("Parent agreement title"))
        assertTrue(File(out, "10.txt").readText(), File(out, "10.txt").readLines().contains("# web page: https://api.service.example/auth/v1/identity-verify"))
        // back from the page: the profile entry again, and no account was made without the verification
        assertTrue(File(out, "11.txt").readLines().contains("BirthYearAndDate"))
        val login = java.net.URL(System.getProperty("pasta.backend.url") + "auth/v1/login/kakao").openConnection() as java.net.HttpURLConnection
        login.requestMethod = "POST"
        login.doOutput = true
        login.setRequestProperty("Content-Type", "application/json")
        login.outputStream.use { it.write("""{"token":"kakao-2000002-again"}""".toByteArray()) }
        // A 401 response shows the backend made no account for this user.
        assertEquals(401, login.responseCode)
    }

    @Test
    fun backOnThePermissionIntroClosesTheAppAndTheNextBackFindsTheLauncher() {
        val out = start("back;back")
        // After the first back the app is already gone, so the second back leaves the same screen,
        // and files 01 and 02 match.
        assertEquals(listOf("# no activity: the app has finished, the phone shows its launcher"), File(out, "02.txt").readLines())
        assertEquals(File(out, "02.txt").readLines(), File(out, "01.txt").readLines())
    }

    @Test
    fun theAppRunsTenSecondsWithoutCrashingAndDrawsTheSignInScreen() {
        val out = start("wait:10000;tap:Start;wait:2000")
        assertEquals("# com.meldano.virtualcare.presentation.activity.OnboardingActivity", File(out, "01.txt").readLines().first())
        assertTrue(File(out, "03.txt").readLines().contains("Kakaotalk login"))
        val png = ImageIO.read(File(out, "03.png"))
        // The check samples every eighth pixel. More than one colour means the screen was drawn
        // and not left blank.
        assertTrue((0 until png.height step 8).flatMap { y -> (0 until png.width step 8).map { x -> png.getRGB(x, y) } }.toSet().size > 1)
    }
}

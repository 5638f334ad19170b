package com.meldano.feature.setting

import com.meldano.pasta.start.StartApp
import com.meldano.testing.ShellStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The settings ("more") tab walked from a signed-in start, one job after another in one start: home, notification
 * settings, terms, app information, label, health data (InBody), step counter, the smart-cap list, the account with its body info
 * edit, hospital and group links (the account's identity verified beforehand: the verification page is a WebView), logout, a new
 * sign-in, and leaving, after which the same Kakao user's sign-in goes to sign-up.
 * The screen is tall, so the whole settings list is on it.
 */
@RunWith(StartApp.Host::class)
@Config(qualifiers = "w360dp-h2000dp-xhdpi", shadows = [StartApp.PhoneBluetooth::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class SettingsWalkTest {
    @Test
    fun theSettingsJobsRunFromTheMoreTab() {
        val steps = listOf(
            "tap:More", // 1 home
            "tap:Notification setting", "back", // 2
            "tap:Terms and policy", "back", // 4
            "tap:App info", "back", // 6
            "tap:Label", "back", // 8
            "tap:Connect health data", "tap:Connect inbody", "back", "back", // 10 health data, 11 InBody
            "tap:Today step counter", "tap:Cancel", // 14
            "tap:Device connection", "tap:Smart pen cap data", "tap:OK", "tap:Request connect", "tap:OK", "back", // 16 smart caps
            "tap:Tester", // 22 account
            "tap:Set body info", "tap:Female", "tap:Male", "tap:Save", "tap:Set body info", "back", // 23 body info, 27 again after saving
            "tap:Connect hospital title", "type:HOSP-0001", "tap:Confirm code", "tap:Terms all agree", "tap:Connect hospital", // 33
            "back", "tap:Connect group", "type:GROUP-0001", "tap:Confirm code", "tap:Terms all agree", "tap:Connect group", // 39
            "back", "tap:Logout", "tap:OK", // 42 signed out
            "tap:Start", "tap:Kakao account login", "wait:3000", "tap:More", "tap:Tester", "tap:Set body info", "back", // 45 signed in again, 48 body info
            "tap:Leave", "tap:Leave", "tap:Leave", "wait:3000", // 50 leave, 51 its dialog, 53 left
            "tap:Kakao account login", "wait:3000", // 55 the Kakao user signs up anew
        )
        val s = ShellStart.run(steps)
        fun on(i: Int, vararg texts: String) = texts.forEach { assertTrue("screen $i lacks $it: ${s[i]}", s[i].any { t -> t.contains(it) }) }
        on(1, "Tester", "tester@example.com", "Pasta point", "Notification setting", "Terms and policy", "App info", "Label")
        on(2, "Notification glucose high", "Every 15 min")
        on(4, "Terms of service", "Marketing messages")
        on(6, "Current version 1.0.0")
        on(8, "KHC-PAS-001")
        on(10, "INBODY", "Connect inbody")
        on(11, "Connect inbody description", "All agree")
        on(14, "Grant")
        on(16, "Smart cap usage agreement", "Smart pen cap data")
        on(18, "Mallya", "How to reset") // the smart-cap list; pairing stops where the refused SDK licence leaves no slot
        on(19, "Overflow registration slot count title")
        on(22, "Logout", "Leave", "Set body info", "Connect hospital title", "Connect group")
        on(24, "Female", "Male", "No response")
        on(26, "Logout") // saved: back at the account
        // the body info shows the changed gender again, and after signing out and in again (the stand-in kept it)
        listOf(27, 48).forEach { on(it, "Gender", "Male", "165.0Cm"); assertTrue(s[it].toString(), "Female" !in s[it]) }
        on(33, "Example Hospital")
        on(39, "Example Care Group")
        assertEquals("# com.meldano.virtualcare.presentation.activity.OnboardingActivity", s[42].first())
        assertEquals("# com.meldano.virtualcare.presentation.activity.main.MainActivity", s[45].first())
        on(51, "Leave service default desc", "Cancel")
        // left: the app restarts at the sign-in (the permissions were allowed before), and the same Kakao user's sign-in
        // opens the sign-up's profile entry
        assertEquals("# com.meldano.virtualcare.presentation.activity.OnboardingActivity", s[53].first())
        on(53, "Kakao account login")
        assertEquals("# com.meldano.virtualcare.presentation.activity.OnboardingActivity", s[55].first())
        on(55, "Default user data setting title", "Next", "BirthYearAndDate")
    }
}

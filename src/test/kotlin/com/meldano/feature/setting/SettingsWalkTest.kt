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
 * settings and their night mode, terms, app information, label, notices, health data (InBody: a temporary password, the link, its sync and
 * unlink), step counter, the smart-cap list, the account with its body info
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
            "tap:Notification setting", "tap:Setting night mode", "back", "back", // 2, 3 night mode
            "tap:Terms and policy", "back", // 6
            "tap:App info", "back", // 8
            "tap:Label", "back", // 10
            "tap:Announcement", "wait:1000", "back", // 13 notices
            "tap:Connect health data", "tap:Connect inbody", "type:Connect inbody phone number hint=01012345678", // 15 health data, 16 InBody
            "tap:Connect inbody temp password", "tap:OK", "type:Connect inbody password hint=secret", "tap:All agree", // 18 temporary password
            "tap:Connect inbody", "tap:OK", "tap:Sync health data", "wait:1000", "tap:Disconnect health data", "wait:1000", "back", // 22 linked
            "tap:Today step counter", "tap:Cancel", // 29
            "tap:Device connection", "tap:Smart pen cap data", "tap:OK", "tap:Request connect", "tap:OK", "back", // 31 smart caps
            "tap:Tester", // 37 account
            "tap:Set body info", "tap:Female", "tap:Male", "tap:Save", "tap:Set body info", "back", // 38 body info, 42 again after saving
            "tap:Connect hospital title", "type:HOSP-0001", "tap:Confirm code", "tap:Terms all agree", "tap:Connect hospital", // 48
            "back", "tap:Connect group", "type:GROUP-0001", "tap:Confirm code", "tap:Terms all agree", "tap:Connect group", // 54
            "back", "tap:Logout", "tap:OK", // 57 signed out
            "tap:Start", "tap:Kakao account login", "wait:3000", "tap:More", "tap:Tester", "tap:Set body info", "back", // 60 signed in again, 63 body info
            "tap:Leave", "tap:Leave", "tap:Leave", "wait:3000", // 65 leave, 66 its dialog, 68 left
            "tap:Kakao account login", "wait:3000", // 70 the Kakao user signs up anew
        )
        val s = ShellStart.run(steps)
        fun on(i: Int, vararg texts: String) = texts.forEach { assertTrue("screen $i lacks $it: ${s[i]}", s[i].any { t -> t.contains(it) }) }
        on(1, "Tester", "tester@example.com", "Pasta point", "Notification setting", "Terms and policy", "App info", "Label")
        on(2, "Notification glucose high", "Every 15 min")
        on(3, "Night mode desc", "Setting night mode time") // its description is an HTML text
        on(6, "Terms of service", "Marketing messages")
        on(8, "Current version 1.0.0")
        on(10, "KHC-PAS-001")
        on(13, "# web page: https://community.example/notice") // the notices' page (a WebView: README)
        on(15, "INBODY", "Connect inbody")
        on(16, "Connect inbody description", "All agree")
        on(17, "Connect inbody phone number hint", "01012345678")
        on(18, "Connect inbody temp password desc")
        // linked: the health data screen says so in its dialog, syncs (nothing new) and unlinks
        on(22, "Linked to 01012345678", "Sync health data", "Disconnect health data")
        assertTrue(s[24].toString(), "# toast: No new InBody measurements" in s[24] + s[25])
        assertTrue(s[26].toString(), "# toast: Disconnect inbody completed" in s[26] + s[27])
        assertTrue(s[27].toString(), "Disconnect health data" !in s[27])
        on(29, "Grant")
        on(31, "Smart cap usage agreement", "Smart pen cap data")
        on(33, "Mallya", "How to reset") // the smart-cap list; pairing stops where the refused SDK licence leaves no slot
        on(34, "Overflow registration slot count title")
        on(37, "Logout", "Leave", "Set body info", "Connect hospital title", "Connect group")
        on(39, "Female", "Male", "No response")
        on(41, "Logout") // saved: back at the account
        // the body info shows the changed gender again, and after signing out and in again (the stand-in kept it)
        listOf(42, 63).forEach { on(it, "Gender", "Male", "165.0Cm"); assertTrue(s[it].toString(), "Female" !in s[it]) }
        on(48, "Example Hospital")
        on(54, "Example Care Group")
        assertEquals("# com.meldano.virtualcare.presentation.activity.OnboardingActivity", s[57].first())
        assertEquals("# com.meldano.virtualcare.presentation.activity.main.MainActivity", s[60].first())
        on(66, "Leave service default desc", "Cancel")
        // left: the app restarts at the sign-in (the permissions were allowed before), and the same Kakao user's sign-in
        // opens the sign-up's profile entry
        assertEquals("# com.meldano.virtualcare.presentation.activity.OnboardingActivity", s[68].first())
        on(68, "Kakao account login")
        assertEquals("# com.meldano.virtualcare.presentation.activity.OnboardingActivity", s[70].first())
        on(70, "Default user data setting title", "Next", "BirthYearAndDate")
    }
}

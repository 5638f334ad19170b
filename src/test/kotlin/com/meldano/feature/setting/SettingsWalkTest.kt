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
 * settings, terms, app information, label, notices, health data (InBody: a temporary password, the link, its sync and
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
            "tap:Notification setting", "back", // 2
            "tap:Terms and policy", "back", // 4
            "tap:App info", "back", // 6
            "tap:Label", "back", // 8
            "tap:Announcement", "wait:1000", "back", // 11 notices
            "tap:Connect health data", "tap:Connect inbody", "type:Connect inbody phone number hint=01012345678", // 13 health data, 14 InBody
            "tap:Connect inbody temp password", "tap:OK", "type:Connect inbody password hint=secret", "tap:All agree", // 16 temporary password
            "tap:Connect inbody", "tap:OK", "tap:Sync health data", "wait:1000", "tap:Disconnect health data", "wait:1000", "back", // 20 linked
            "tap:Today step counter", "tap:Cancel", // 27
            "tap:Device connection", "tap:Smart pen cap data", "tap:OK", "tap:Request connect", "tap:OK", "back", // 29 smart caps
            "tap:Tester", // 35 account
            "tap:Set body info", "tap:Female", "tap:Male", "tap:Save", "tap:Set body info", "back", // 36 body info, 40 again after saving
            "tap:Connect hospital title", "type:HOSP-0001", "tap:Confirm code", "tap:Terms all agree", "tap:Connect hospital", // 46
            "back", "tap:Connect group", "type:GROUP-0001", "tap:Confirm code", "tap:Terms all agree", "tap:Connect group", // 52
            "back", "tap:Logout", "tap:OK", // 55 signed out
            "tap:Start", "tap:Kakao account login", "wait:3000", "tap:More", "tap:Tester", "tap:Set body info", "back", // 58 signed in again, 61 body info
            "tap:Leave", "tap:Leave", "tap:Leave", "wait:3000", // 63 leave, 64 its dialog, 66 left
            "tap:Kakao account login", "wait:3000", // 68 the Kakao user signs up anew
        )
        val s = ShellStart.run(steps)
        fun on(i: Int, vararg texts: String) = texts.forEach { assertTrue("screen $i lacks $it: ${s[i]}", s[i].any { t -> t.contains(it) }) }
        on(1, "Tester", "tester@example.com", "Pasta point", "Notification setting", "Terms and policy", "App info", "Label")
        on(2, "Notification glucose high", "Every 15 min")
        on(4, "Terms of service", "Marketing messages")
        on(6, "Current version 1.0.0")
        on(8, "KHC-PAS-001")
        on(11, "# web page: https://community.example/notice") // the notices' page (a WebView: README)
        on(13, "INBODY", "Connect inbody")
        on(14, "Connect inbody description", "All agree")
        on(15, "Connect inbody phone number hint", "01012345678")
        on(16, "Connect inbody temp password desc")
        // linked: the health data screen says so in its dialog, syncs (nothing new) and unlinks
        on(20, "Linked to 01012345678", "Sync health data", "Disconnect health data")
        assertTrue(s[22].toString(), "# toast: No new InBody measurements" in s[22] + s[23])
        assertTrue(s[24].toString(), "# toast: Disconnect inbody completed" in s[24] + s[25])
        assertTrue(s[25].toString(), "Disconnect health data" !in s[25])
        on(27, "Grant")
        on(29, "Smart cap usage agreement", "Smart pen cap data")
        on(31, "Mallya", "How to reset") // the smart-cap list; pairing stops where the refused SDK licence leaves no slot
        on(32, "Overflow registration slot count title")
        on(35, "Logout", "Leave", "Set body info", "Connect hospital title", "Connect group")
        on(37, "Female", "Male", "No response")
        on(39, "Logout") // saved: back at the account
        // the body info shows the changed gender again, and after signing out and in again (the stand-in kept it)
        listOf(40, 61).forEach { on(it, "Gender", "Male", "165.0Cm"); assertTrue(s[it].toString(), "Female" !in s[it]) }
        on(46, "Example Hospital")
        on(52, "Example Care Group")
        assertEquals("# com.meldano.virtualcare.presentation.activity.OnboardingActivity", s[55].first())
        assertEquals("# com.meldano.virtualcare.presentation.activity.main.MainActivity", s[58].first())
        on(64, "Leave service default desc", "Cancel")
        // left: the app restarts at the sign-in (the permissions were allowed before), and the same Kakao user's sign-in
        // opens the sign-up's profile entry
        assertEquals("# com.meldano.virtualcare.presentation.activity.OnboardingActivity", s[66].first())
        on(66, "Kakao account login")
        assertEquals("# com.meldano.virtualcare.presentation.activity.OnboardingActivity", s[68].first())
        on(68, "Default user data setting title", "Next", "BirthYearAndDate")
    }
}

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
 * settings, terms, app information, label, health data (InBody), step counter, the smart-cap list, the account with its hospital and group links
 * (the account's identity verified beforehand: the verification page is a WebView), logout.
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
            "tap:Connect health data", "back", // 10
            "tap:Today step counter", "tap:Cancel", // 12
            "tap:Device connection", "tap:Smart pen cap data", "tap:OK", "tap:Request connect", "tap:OK", "back", // 14 smart caps
            "tap:Tester", // 20 account
            "tap:Connect hospital title", "type:HOSP-0001", "tap:Confirm code", "tap:Terms all agree", "tap:Connect hospital", // 25
            "back", "tap:Connect group", "type:GROUP-0001", "tap:Confirm code", "tap:Terms all agree", "tap:Connect group", // 31
            "back", "tap:Logout", "tap:OK", // 34 signed out
        )
        val s = ShellStart.run(steps)
        fun on(i: Int, vararg texts: String) = texts.forEach { assertTrue("screen $i lacks $it: ${s[i]}", s[i].any { t -> t.contains(it) }) }
        on(1, "Tester", "tester@example.com", "Pasta point", "Notification setting", "Terms and policy", "App info", "Label")
        on(2, "Notification glucose high", "Every 15 min")
        on(4, "Terms of service", "Marketing messages")
        on(6, "Current version 1.0.0")
        on(8, "KHC-PAS-001")
        on(10, "INBODY", "Connect inbody")
        on(12, "Grant")
        on(14, "Smart cap usage agreement", "Smart pen cap data")
        on(16, "Mallya", "How to reset") // the smart-cap list; pairing stops where the refused SDK licence leaves no slot
        on(17, "Overflow registration slot count title")
        on(20, "Logout", "Leave", "Set body info", "Connect hospital title", "Connect group")
        on(25, "Example Hospital")
        on(31, "Example Care Group")
        assertEquals("# com.meldano.virtualcare.presentation.activity.OnboardingActivity", s[34].first())
    }
}

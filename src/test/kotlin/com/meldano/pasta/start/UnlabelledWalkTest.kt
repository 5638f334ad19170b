package com.meldano.pasta.start

import android.graphics.Paint
import android.hardware.SensorManager
import android.os.PowerManager
import com.meldano.testing.ShellStart
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import javax.imageio.ImageIO

/**
 * What carries no label, walked from a signed-in start as a finger does at the screen picture's pixels (`tapat:`): the
 * diary's previous- and next-day arrows, the record modal's photo-to-record button, a notification-settings switch
 * turned off and on (each read back by opening the settings again), and the step counter turned on from the settings,
 * where the user allows the battery-optimisation exemption.
 */
@RunWith(StartApp.Host::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = [StartApp.PhoneBluetooth::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class UnlabelledWalkTest {
    @Test
    fun unlabelledControlsAndTheStepCounterRunFromTheStart() {
        // The header's day arrows (16dp, a 16dp gap between) follow its date label, "12.18(Fri)" (16dp padding each
        // side, 20sp type), so where they stand changes with the label's width: measured as the header lays it out.
        fun arrowsAfter(date: LocalDate) = Paint().apply { textSize = 40f }.measureText(date.format(DateTimeFormatter.ofPattern("MM.dd(E)"))).toInt()
            .let { 80 + it to 144 + it }
        val steps = listOf(
            "back", "wait:3000", "tapat:275,57", // 1 the new-features popup closed, 3 the coach mark over the diary takes the touch and closes
            "tapat:${arrowsAfter(LocalDate.now()).first},57", "wait:1000", // 4 the day before
            "tapat:${arrowsAfter(LocalDate.now().minusDays(1)).second},57", "wait:1000", // 6 today again
            "tap:Record", "tapat:120,1443", "wait:2000", "back", // 9 the vision camera
            "tap:More", "scroll:Notification setting", "tap:Notification setting", "tapat:636,1105", "back", // 15 off
            "tap:Notification setting", "tapat:636,1105", "back", "tap:Notification setting", "back", // 17 read back off, 18 on, 20 read back on
            "scroll:Today step counter", "tap:Today step counter", "tap:Grant", "wait:6000", // 24 allowed
        )
        var settings = JSONObject()
        var exempted = false
        var counting = false
        val s = ShellStart.run(steps) { b ->
            settings = b.client.newCall(Request.Builder().url(b.base + "notification/v3/settings").build()).execute().use { JSONObject(it.body!!.string()) }
            exempted = b.app.getSystemService(PowerManager::class.java)!!.isIgnoringBatteryOptimizations(b.app.packageName)
            counting = shadowOf(b.app.getSystemService(SensorManager::class.java)).listeners.isNotEmpty()
        }
        fun on(i: Int, vararg texts: String) = texts.forEach { assertTrue("screen $i lacks $it: ${s[i]}", s[i].any { t -> t.contains(it) }) }
        /** The switch at the tapped pixel is on (its track yellow) on screen [i]. */
        fun switchOn(i: Int) = ImageIO.read(File(ShellStart.out, "%02d.png".format(i))).getRGB(600, 1105).let { it shr 16 and 0xff > 200 && it and 0xff < 100 }
        val day = DateTimeFormatter.ofPattern("MM.dd")
        on(4, LocalDate.now().minusDays(1).format(day))
        on(6, LocalDate.now().format(day))
        assertTrue(s[9].toString(), s[9].first().endsWith("VisionCameraActivity"))
        on(14, "Notification glucose increase")
        assertTrue(switchOn(14) && !switchOn(15) && !switchOn(17) && switchOn(18) && switchOn(20))
        assertTrue(settings.toString(), settings.getBoolean("isPghdMealRecordOn"))
        on(24, "# another app's screen, then back: android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS package:", "# toast: Step counter on dialog complete")
        assertTrue(exempted && counting)
    }
}

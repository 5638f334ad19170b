package com.meldano.feature.cgm

import com.meldano.pasta.start.StartApp
import com.meldano.testing.ShellStart
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Choosing a CGM from the settings tab and the CareSens Air path as far as a phone without a sensor goes: the sensor
 * list (with the test sensor while the simulator is on), the sensor-data terms, the warnings, and the permission guide,
 * whose Next opens once everything is allowed (Bluetooth switched on). Its Next leads to the box's QR scan, which needs
 * a camera the host lacks (README).
 */
@RunWith(StartApp.Host::class)
@Config(qualifiers = "w360dp-h2000dp-xhdpi", shadows = [StartApp.PhoneBluetooth::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class DevicesWalkTest {
    @Test
    fun aCareSensAirIsChosenAndItsPermissionsAllowed() {
        val s = ShellStart.run(listOf("tap:More", "tap:Sensor connection info", "wait:500", "tap:Caresens air",
            "tap:Use of sensor data", "tap:OK", "tap:Connect sensor", "tap:Setting permission", "wait:3000"), simulator = true, bluetoothOn = true)
        assertTrue(s[2].toString(), s[2].containsAll(listOf("Caresens air", "Fendaria g7", "CustomSensor")))
        assertTrue(s[4].toString(), s[4].contains("Use of sensor data"))
        assertTrue(s[6].toString(), s[6].contains("Connect sensor"))
        assertTrue(s[7].toString(), s[7].contains("Setting permission"))
        assertTrue(s[9].toString(), s[9].contains("Next"))
        assertFalse(s[9].toString(), s[9].contains("Setting permission"))
    }
}

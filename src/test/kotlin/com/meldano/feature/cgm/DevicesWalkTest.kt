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
 * The smart BGM from the settings tab as far as no meter answers (its choice, connection guide and scan); then choosing
 * a CGM and the CareSens Air path as far as a phone without a sensor goes: the sensor list (with the test sensor while
 * the simulator is on), the sensor-data terms, the warnings, and the permission guide, whose Next opens once everything
 * is allowed (Bluetooth switched on). Its Next leads to the box's QR scan, which needs a camera the host lacks (README).
 */
@RunWith(StartApp.Host::class)
@Config(qualifiers = "w360dp-h2000dp-xhdpi", shadows = [StartApp.PhoneBluetooth::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class DevicesWalkTest {
    @Test
    fun aSmartBgmScansAndACareSensAirIsChosenWithItsPermissionsAllowed() {
        val s = ShellStart.run(listOf("tap:More", "tap:Connect health device", "tap:Request connect", "tap:Caresens n premier",
            "tap:Connection start", "wait:3000", "back", "back", "back", "back", "tap:Sensor connection info", "wait:500", "tap:Caresens air",
            "tap:Use of sensor data", "tap:OK", "tap:Connect sensor", "tap:Setting permission", "wait:3000"), simulator = true, bluetoothOn = true)
        // the smart BGM: its choice, the connection guide, and the meter scan, where no meter answers
        assertTrue(s[3].toString(), s[3].containsAll(listOf("Caresens n premier", "Caresens dual")))
        assertTrue(s[4].toString(), s[4].containsAll(listOf("Setting connection 1 title", "Connection start")))
        assertTrue(s[6].toString(), s[6].containsAll(listOf("Connect bgm title", "Select device to connect", "Previous")))
        assertTrue(s[10].toString(), s[10].contains("Sensor connection info"))
        assertTrue(s[11].toString(), s[11].containsAll(listOf("Caresens air", "Fendaria g7", "CustomSensor")))
        assertTrue(s[13].toString(), s[13].contains("Use of sensor data"))
        assertTrue(s[15].toString(), s[15].contains("Connect sensor"))
        assertTrue(s[16].toString(), s[16].contains("Setting permission"))
        assertTrue(s[18].toString(), s[18].contains("Next"))
        assertFalse(s[18].toString(), s[18].contains("Setting permission"))
    }
}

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
 * is allowed (Bluetooth switched on). Its Next leads to the box's QR scan (its camera preview needs a camera the host
 * lacks: README), whose manual entry takes the serial number and PIN and opens the sensor scan, where no sensor answers.
 * Apart, the pen-cap pairing by its link: a drug, the four onboarding steps (one an HTML text) and the pairing, which the
 * refused SDK licence keeps waiting.
 */
@RunWith(StartApp.Host::class)
@Config(qualifiers = "w360dp-h2000dp-xhdpi", shadows = [StartApp.PhoneBluetooth::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class DevicesWalkTest {
    @Test
    fun aSmartBgmScansAndACareSensAirIsChosenWithItsPermissionsAllowed() {
        val s = ShellStart.run(listOf("tap:More", "tap:Connect health device", "tap:Request connect", "tap:Caresens n premier",
            "tap:Connection start", "wait:3000", "back", "back", "back", "back", "tap:Sensor connection info", "wait:500", "tap:Caresens air",
            "tap:Use of sensor data", "tap:OK", "tap:Connect sensor", "tap:Setting permission", "wait:3000", "tap:Next", "wait:2000",
            "tap:Connect cgm insert sensor info", "type:Cgm serial no=1234", "type:Pincode=123456", "tap:OK", "wait:2000"), simulator = true, bluetoothOn = true)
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
        assertTrue(s[20].toString(), s[20].containsAll(listOf("Scan guide", "Connect cgm insert sensor info")))
        assertTrue(s[23].toString(), s[23].containsAll(listOf("Cgm serial no", "1234", "Pincode", "123456")))
        assertTrue(s[25].toString(), s[25].containsAll(listOf("Serial 1234, PIN 123456", "Start sensor guide", "Retry")))
    }

    @Test
    fun aPenCapIsPairedByItsLinkAsFarAsTheRefusedLicenceLets() {
        System.setProperty("start.link", "https://deeplink.example/connect-mallya-cap")
        val s = try {
            ShellStart.run(listOf("tap:Rapid-acting insulin A 100 U/mL pen", "tap:Next", "wait:1000", "tap:Next", "tap:Next", "tap:Next", "wait:2000"))
        } finally { System.clearProperty("start.link") }
        assertTrue(s[0].toString(), s[0].contains("Select insulin pen"))
        assertTrue(s[3].toString(), s[3].containsAll(listOf("2", "/4", "Check zero point", "Check zero point desc")))
        assertTrue(s[7].toString(), s[7].containsAll(listOf("Pairing proceeding", "Paring mallya", "Connection continues to fail")))
        assertTrue(s.flatten().none { "AnnotatedString" in it })
    }
}

package com.meldano.pasta.start

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File

/**
 * A Kakao user who signs up fresh, walked from the start command: the terms the Kakao sign-in asked them to consent to
 * (the Kakao service terms) stand agreed for the new account, so connecting a sensor asks only for the sensor's own term.
 */
@RunWith(StartApp.Host::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = [StartApp.PhoneBluetooth::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class NewUserWalkTest {
    @Test
    fun aNewUserConnectingASensorIsAskedOnlyForTheSensorTerm() {
        System.setProperty("kakao.user.id", "2000003")
        val out = try {
            AppStartTest().start("tap:Start;tap:Kakao account login;wait:3000;tap:Next;tap:Female;tap:Start;wait:3000;" +
                "tap:Welcome connect sensor;wait:2000;tap:Type 2 diabetes;tap:Next;tap:Nephropathy;tap:Survey complete;wait:1000;" +
                "tap:OK;wait:2000;tap:Skip;wait:3000;" + // 18 the diary
                "tap:More;wait:1000;tap:Sensor connection info;wait:500;tap:Caresens air;wait:1000;" + // 24 the sensor's terms
                "tap:Use of sensor data;tap:OK;wait:1000") // 27 agreed: the sensor's warnings
        } finally {
            System.clearProperty("kakao.user.id")
        }
        val terms = File(out, "24.txt").readLines()
        assertTrue(terms.toString(), terms.containsAll(listOf("Terms agreement", "Use of sensor data")))
        assertFalse(terms.toString(), "Collection and use of sensitive information" in terms)
        assertTrue(File(out, "27.txt").readText(), File(out, "27.txt").readLines().contains("Connect cgm warning title"))
    }
}

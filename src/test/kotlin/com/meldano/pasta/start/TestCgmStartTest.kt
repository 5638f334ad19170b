package com.meldano.pasta.start

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File

/**
 * The test CGM from the start command with `-Dstart.simulator=true`: listed among the sensors, its record time (5 minutes),
 * minimum, maximum, interval and warm-up set on their sliders and a curve drawn below the low alert and then above the high
 * alert (`drag:` at pixels of the screens' pictures), saved; its readings replayed as they fall due (the first a minute after
 * the save, by the real clock, which `until:` keeps the app with), shown in the diary, the glucose alarms' notifications
 * posted, and the report's figures computed from them.
 */
@RunWith(StartApp.Host::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = [StartApp.PhoneBluetooth::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class TestCgmStartTest {
    @Test
    fun theDrawnCurveIsReplayedIntoTheDiaryTheAlarmsAndTheReport() {
        backend.BackendServer.stop() // the stand-in starts afresh, so a rerun signs the seed account in before its diagnosis type again
        System.setProperty("start.simulator", "true")
        val out = try {
            AppStartTest().start("tap:Start;tap:Kakao account login;wait:3000;tap:Diagnosis type picker title;tap:Type 2 diabetes;" +
                "tap:Next;tap:Nephropathy;tap:Save;wait:1000;tap:OK;wait:2000;tap:More;wait:1000;tap:Sensor connection info;wait:500;" +
                "tap:CustomSensor;wait:1000;tap:Use of sensor data;tap:OK;wait:1000;" + // 20 the test sensor's settings
                "drag:230,572>0,572;drag:36,1056>126,1056;drag:395,1298>81.5,1298;scroll:그리기 시작시간(120분 경과시점부터);" +
                "drag:198,566>588,566;drag:58,808>0,808;drag:466,1050>0,1050;tap:데이터 프리셋 그리기;wait:1000;" + // 29 the canvas
                "drag:80,942>180,942;drag:200,250>640,250;tap:저장;wait:2000;tap:OK;" + // 34 the diary
                "until:Push glucose low;until:Push glucose high;tap:Report;wait:3000")
        } finally {
            System.clearProperty("start.simulator")
        }
        val s = (0..38).map { File(out, "%02d.txt".format(it)).readLines() }
        assertTrue(s[27].toString(), s[27].containsAll(listOf("기록시간(0일 0시간 5분)", "최소값(40)", "최대값(260)", "데이터 주기(1분)", "그리기 시작시간(1분 경과시점부터)")))
        assertTrue(s[31].toString(), "5 / 5 (40 ~ 260)" in s[31])
        val alarms = s.flatten().filter { it.startsWith("# notification: ") && "— Push glucose" in it }
        assertTrue(alarms.toString(), alarms.map { it.substringAfter("— ") } == listOf("Push glucose low", "Push glucose high"))
        val (low, high) = alarms.map { it.substringAfter("# notification: ").substringBefore("mg/dL").toInt() }
        assertTrue(alarms.toString(), low < 70 && high > 180)
        assertTrue(s[36].toString(), s[36].containsAll(listOf("Cgm data by i-SENS", "$high")))
        val average = s[38].dropWhile { it != "Average glucose" }.firstNotNullOfOrNull { it.toDoubleOrNull() }
        assertTrue(s[38].toString(), average != null && average > low && average < high)
    }
}

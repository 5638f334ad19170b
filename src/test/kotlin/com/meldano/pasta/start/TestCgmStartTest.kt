package com.meldano.pasta.start

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File

/**
 * The test CGM from the start command with `-Dstart.simulator=true`: listed among the sensors, its maximum, interval and
 * warm-up set on their sliders and a curve drawn past the high alert (`drag:` at pixels of the screens' pictures), saved;
 * its readings replayed as they fall due (the first a minute after the save, in the app's real time), shown in the diary,
 * the report's figures computed from them, and the glucose alarm's notification posted.
 */
@RunWith(StartApp.Host::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = [StartApp.PhoneBluetooth::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class TestCgmStartTest {
    @Test
    fun theDrawnCurveIsReplayedIntoTheDiaryTheReportAndTheHighAlarm() {
        System.setProperty("start.simulator", "true")
        val out = try {
            AppStartTest().start("tap:Start;tap:Kakao account login;wait:3000;tap:Diagnosis type picker title;tap:Type 2 diabetes;" +
                "tap:Next;tap:Nephropathy;tap:Save;wait:1000;tap:OK;wait:2000;tap:More;wait:1000;tap:Sensor connection info;wait:500;" +
                "tap:CustomSensor;wait:1000;tap:Use of sensor data;tap:OK;wait:1000;scroll:그리기 시작시간(120분 경과시점부터);" +
                "drag:198,656>719,656;drag:58,898>0,898;drag:466,1140>0,1140;tap:데이터 프리셋 그리기;wait:1000;" + // 25 the canvas
                "drag:72,250>400,700;tap:저장;wait:2000;tap:OK;" + // 30 the diary
                "wait:100000;wait:100000;wait:100000;wait:100000;wait:100000;tap:Report;wait:3000") // each wait at least 20 s of real time
        } finally {
            System.clearProperty("start.simulator")
        }
        val s = (0..37).map { File(out, "%02d.txt".format(it)).readLines() }
        assertTrue(s[24].toString(), s[24].containsAll(listOf("최대값(300)", "데이터 주기(1분)", "그리기 시작시간(1분 경과시점부터)")))
        assertTrue(s[27].toString(), "4921 / 8640 (80 ~ 300)" in s[27])
        assertTrue(s[35].toString(), s[35].containsAll(listOf("Cgm data by i-SENS", "283")))
        assertTrue(s.flatten().toString(), "# notification: 283mg/dL — Push glucose high" in s.flatten())
        assertTrue(s[37].toString(), s[37].containsAll(listOf("Average glucose", "282.7")))
    }
}

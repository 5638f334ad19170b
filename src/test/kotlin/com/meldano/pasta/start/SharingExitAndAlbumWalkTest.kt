package com.meldano.pasta.start

import com.meldano.testing.ShellStart
import com.meldano.testing.SignedInBackend
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File
import javax.imageio.ImageIO

/**
 * Walked in one start: the follower's sharing sheet left through its exit dialog, and the vision
 * camera's album picture cropped, recorded by the backend stand-in as a memo and saved to the diary.
 */
@RunWith(StartApp.Host::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = [StartApp.PhoneBluetooth::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class SharingExitAndAlbumWalkTest {
    private fun SignedInBackend.call(token: String?, method: String, path: String, json: String) = OkHttpClient().newCall(
        Request.Builder().url(base + path).header("Authorization", "Bearer $token").header("guid", "guid-2")
            .method(method, json.toRequestBody("application/json".toMediaType())).build()
    ).execute().use { JSONObject(it.body!!.string()) }

    /** Friend accepts my invitation: I share with Friend, who is then my follower. */
    private fun follower(b: SignedInBackend) {
        val friend = b.call(null, "POST", "auth/v1/login/kakao", """{"token":"kakao-1000002-x"}""").getJSONObject("tokenInfo").getString("accessToken")
        val code = b.call(b.prefs.getString("authToken", null), "POST", "social/v1/invitation/init", """{"dataSetting":{"isMealAndWorkoutShared":true,
            "isEtcShared":false,"isConnectShared":false},"alarmSetting":{"isTooLowBloodGlucoseAlarmOn":true,
            "isHighBloodGlucoseAlarmOn":true,"isLowBloodGlucoseAlarmOn":true,"isLowSoonBloodGlucoseAlarmOn":false}}""").getString("invitationCode")
        b.call(friend, "PUT", "social/v1/invitation/$code/acceptance", "{}")
    }

    @Test
    fun theSharingSheetsExitAndTheVisionCamerasAlbumRunFromTheStart() {
        val steps = listOf(
            "tap:More", "wait:2000", "tap:Share glucose", "wait:1000", "tap:Follower tab", "tap:Modify sharing data", "wait:1000",
            "tapat:604,634", "tap:Cancel", "tap:Cancel", "tap:Cancel", "tap:Dialog exit", // 8 etc on, 9 asks, 10 kept, 12 left
            "tap:Modify sharing data", "wait:1000", "tap:Cancel", "back", // 14 read back
            "tap:Diary", "tap:Record", "tapat:120,1443", "wait:2000", "tap:Album", "wait:3000", // 22 crop
            "tap:Register image", "wait:3000", "type:Memo placeholder=Lunch", "tap:Record complete", "wait:3000", "wait:20000", // 24 memo, 27 diary, 28 its picture loaded
        )
        val s = ShellStart.run(steps, seed = ::follower)
        fun on(i: Int, vararg texts: String) = texts.forEach { assertTrue("screen $i lacks $it: ${s[i]}", s[i].any { t -> t.contains(it) }) }
        fun rgb(i: Int, x: Int, y: Int) = ImageIO.read(File(ShellStart.out, "%02d.png".format(i))).getRGB(x, y).let { listOf(it shr 16 and 255, it shr 8 and 255, it and 255) }
        /** The etc records' switch is on (its track yellow) on screen [i]. */
        fun etcOn(i: Int) = rgb(i, 565, 634).let { it[0] > 200 && it[2] < 100 }
        on(9, "Modify sharing data exit dialog title", "Dialog exit")
        assertTrue(s[10].toString(), "Modify sharing data exit dialog title" !in s[10] && "Select sharing data" in s[10] && etcOn(10))
        assertTrue(s[12].toString(), "Select sharing data" !in s[12])
        on(14, "Select sharing data")
        assertTrue(!etcOn(14) && s[22].first().endsWith("CropImageActivity"))
        on(24, "Memo", "Record complete")
        on(27, "Lunch", "Detail")
        // the picture's red disc on the memo's card (red well over blue: not its magenta placeholder; a coach mark may dim it)
        rgb(28, 128, 1056).let { assertTrue("$it", it[0] > 60 && it[0] > 2 * it[2]) }
    }
}

package com.meldano.pasta.start

import backend.BackendServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * The friend invitation walked from a Kakao sign-in of the seed account: share my data opens the Kakao friend picker,
 * which lists the signed-in Kakao user's friends (the seed's second account, "Friend"), and the invitation goes on.
 */
@RunWith(StartApp.Host::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = [StartApp.PhoneBluetooth::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class FriendPickerStartTest {
    private fun post(url: String, json: String, token: String? = null): String {
        val call = URL(url).openConnection() as HttpURLConnection
        call.requestMethod = "POST"
        call.doOutput = true
        call.setRequestProperty("Content-Type", "application/json")
        token?.let { call.setRequestProperty("Authorization", "Bearer $it") }
        call.outputStream.use { it.write(json.toByteArray()) }
        return call.inputStream.use { it.reader().readText() }
    }

    @Test
    fun shareMyDataPicksAKakaoFriendAndInvitesThem() {
        // the seed account's diagnosis-type step done before
        val base = BackendServer.start()
        val token = JSONObject(post(base + "auth/v1/login/kakao", """{"token":"kakao-1000001-before"}"""))
            .getJSONObject("tokenInfo").getString("accessToken")
        post(base + "user/v1/me/cgm-checklist", """{"diabetesType":"TYPE1"}""", token)
        val out = AppStartTest().start("tap:Start;tap:Kakao account login;wait:3000;tap:More;wait:1000;tap:Share glucose;wait:2000;" +
            "tap:Share my data;wait:3000;tap:Friend;tap:OK;wait:2000;tap:Share;tap:Share;wait:3000")
        val screens = (0..15).map { File(out, "%02d.txt".format(it)).readLines() }
        // the picker lists the signed-in Kakao user's friends: the seed's second account
        assertEquals("# friend.picker.PickerActivity", screens[9].first())
        assertTrue(screens[9].toString(), screens[9].containsAll(listOf("Sharing friend picker title", "Friend")))
        assertEquals(screens[9].toString(), "\u2713 Friend", screens[10].last())
        // picked, the friend is the one shared with
        assertTrue(screens[12].toString(), screens[12].containsAll(listOf("Share my data title", "Friend", "Share")))
        // the invitation goes to the Kakao message send, which is not supported here: the app takes it back and says so
        assertTrue(screens.drop(13).toString(), screens.drop(13).flatten().contains("# toast: Send kakaotalk message error"))
        assertTrue(screens[15].toString(), !screens[15].contains("Share my data title"))
    }
}

package com.meldano.pasta.start

import backend.BackendServer
import com.meldano.testing.ShellStart
import com.meldano.testing.SignedInBackend
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File
import java.time.Instant
import javax.imageio.ImageIO

/**
 * The friend jobs walked from a signed-in start, one after another in one start: Tester ("me") follows the seed's
 * "Friend" and is followed by them, and Friend has sent me an invitation and a cheer before the start.
 */
@RunWith(StartApp.Host::class)
@Config(qualifiers = "w360dp-h1200dp-xhdpi", shadows = [StartApp.PhoneBluetooth::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class FriendWalkTest {
    private lateinit var me: String
    private lateinit var friend: String
    private var following = 0L // Friend shares with me
    private var followed = 0L // I share with Friend

    /** The seed's "Friend" signed in on the running stand-in (the Kakao sign-in stands for the first account only). */
    private fun friendToken(): String {
        fun Any.field(name: String): Any = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)!!
        val backend = BackendServer::class.java.getDeclaredField("running").apply { isAccessible = true }.get(null)!!.field("backend")
        val session = backend.javaClass.getDeclaredMethod("signIn", Long::class.java, String::class.java, String::class.java)
            .apply { isAccessible = true }.invoke(backend, 2L, "guid-2", null)!!
        return session.field("access") as String
    }

    private fun SignedInBackend.call(token: String, method: String, path: String, json: String? = null): JSONObject {
        val request = Request.Builder().url(base + path).header("Authorization", "Bearer $token")
            .method(method, json?.toRequestBody("application/json".toMediaType())).build()
        return OkHttpClient().newCall(request).execute().use {
            assertTrue("$method $path: ${it.code}", it.isSuccessful)
            JSONObject(it.body!!.string().takeIf { b -> b.startsWith("{") } ?: "{}")
        }
    }

    private val setting = """"dataSetting":{"isMealAndWorkoutShared":true,"isEtcShared":false,"isConnectShared":false},"alarmSetting":
        {"isTooLowBloodGlucoseAlarmOn":true,"isHighBloodGlucoseAlarmOn":true,"isLowBloodGlucoseAlarmOn":true,"isLowSoonBloodGlucoseAlarmOn":false}"""

    /** [inviter] invites by code and [invitee] accepts: the inviter shares with the invitee. */
    private fun SignedInBackend.share(inviter: String, invitee: String): Pair<String, Long> {
        val code = call(inviter, "POST", "social/v1/invitation/init", "{$setting}").getString("invitationCode")
        return code to call(invitee, "PUT", "social/v1/invitation/$code/acceptance", "{}").getLong("sharingId")
    }

    private fun SignedInBackend.record(token: String, path: String, json: String) {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("createRequest", null, json.toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(Request.Builder().url(base + path).header("Authorization", "Bearer $token").post(body).build())
            .execute().use { assertTrue(it.isSuccessful) }
    }

    private fun seed(b: SignedInBackend) {
        me = b.prefs.getString("authToken", null)!!
        friend = friendToken()
        // an invitation from Friend that waits in my list, then Friend shares with me and I with Friend
        b.call(friend, "POST", "social/v2/invitation/init", """{"invitee":{"idType":"PASTA_USER_ID","id":"1"},$setting}""")
        following = b.share(friend, me).second
        followed = b.share(me, friend).second
        val at = Instant.now().minusSeconds(600)
        b.call(friend, "POST", "cgm/v1/device", """{"companyName":"ISENS","serialNumber":"AAA1","sensorId":"CS_AAA1","startAt":"$at",
            "activateAt":"$at","expireAt":"${at.plusSeconds(15 * 86400)}"}""")
        b.call(friend, "POST", "cgm/v1/glucose/measurements",
            """[{"glucoseValue":{"value":123,"unit":"mg/dL"},"measuredAt":"$at","trend":"NORMAL","sensorId":"CS_AAA1","sequenceNumber":1,"calibrationStage":0}]""")
        b.record(friend, "pghd/v2/activity/workout/record",
            """{"startedAt":"${at.plusSeconds(60)}","endedAt":"${at.plusSeconds(1860)}","code":"WALKING","duration":1800,"burnedCalories":120}""")
        b.call(friend, "POST", "social/v1/cheer/$following", """{"message":"Keep it up!"}""")
        System.setProperty("start.link", "https://deeplink.example/cheer-detail?cheeringId=1")
    }

    @Test
    fun theFriendJobsRunFromACheerLinkAndTheFriendCard() {
        val steps = listOf(
            "wait:1000", "tap:Cheer up together", "wait:1000", "tap:Proud of you!", "tap:Dialog send", // 1 cheering back
            "tap:More", "wait:2000", "tap:Share glucose", "wait:1000", "tap:Delete", "wait:1000", // 6 friend card, list
            "tap:123", "wait:2000", "tap:Detail", "wait:1000", "back", // 12 Friend's diary, a record
            "tapat:676,57", "tap:Notification setting", "tapat:636,2060", // 17 the diary's more icon, 18 the alarms I receive for Friend, 19 high off
            "link:notification settings", // 20 my own notification settings
        )
        val s = try {
            ShellStart.run(steps, seed = ::seed) { b ->
                assertFalse(b.call(me, "GET", "social/v1/sharing/setting/$following/by-viewer").getJSONObject("alarmSettingByViewer")
                    .getBoolean("isHighBloodGlucoseAlarmOn"))
                // kept by the stand-in: my cheer for Friend, the invitation hidden from me
                assertEquals("Proud of you!", b.call(friend, "GET", "social/v1/cheer/message/2").getString("message"))
                assertEquals(0, b.call(me, "GET", "social/v1/invitation/inviters").getJSONArray("inviters").length())
            }
        } finally { System.clearProperty("start.link") }
        fun on(i: Int, vararg texts: String) = texts.forEach { assertTrue("screen $i lacks $it: ${s[i]}", s[i].any { t -> t.contains(it) }) }
        on(0, "Cheer from Friend", "Keep it up!", "Blood glucose at cheer up123mg/dL")
        on(3, "You are doing great!", "Proud of you!", "Don't forget to drink water.")
        on(7, "Share glucose", "Friend")
        on(9, "Following tab", "New share arrived", "Accept share", "Using cgm", "123", "Cheer up")
        assertTrue(s[11].toString(), "New share arrived" !in s[11] && "Cheer up" in s[11])
        on(13, "Friend", "Walking", "123")
        on(15, "Record exercise", "Walking", "120 kcal")
        on(18, "Notification glucose high", "Above 180")
        on(20, "Notification glucose increase", "Notification realtime report")
    }

    @Test
    fun friendsInvitationAndFollowerWalkedFromTheFriendCard() {
        val steps = listOf(
            "tap:More", "wait:2000", "tap:Invite friend", "wait:1000", "back", "tap:Share glucose", "wait:1000", // 1 the invitation page, the friend card's list
            "tap:Accept share", "wait:1000", "scroll:notification settings", "link:notification settings", // 8 accept-follow page, its link
            "back", "back", "tap:Dialog exit", // 12 back to it, left
            "tap:123", "wait:2000", "back", "tap:Follower tab", "tap:Modify sharing data", "wait:1000", // 15 diary, back, follower tab
            "tapat:604,754", "tap:OK", "tap:Modify sharing data", "tap:Cancel", // 21 the etc records shared too, 23 the settings again
            "tap:Disconnect friend", "tap:Disconnect friend", // 26 Friend disconnected
        )
        var viewers = -1
        val s = ShellStart.run(steps, seed = { seed(it); System.clearProperty("start.link") }) { b ->
            viewers = b.call(me, "GET", "social/v1/sharing/viewer").getJSONArray("data").length()
        }
        fun on(i: Int, vararg texts: String) = texts.forEach { assertTrue("screen $i lacks $it: ${s[i]}", s[i].any { t -> t.contains(it) }) }
        on(4, "# web page: https://community.example/referral")
        on(8, "Follow the data of Friend", "notification settings")
        on(11, "Notification friend cheer up")
        on(14, "New share arrived", "Cheer up")
        on(17, "Following tab", "Cheer up")
        on(18, "Modify sharing data", "Disconnect friend")
        on(20, "Select sharing data", "Etc record")
        on(23, "Select sharing data")
        // read back: the settings opened again show the etc records shared (the switch's track yellow)
        assertTrue(ImageIO.read(File(ShellStart.out, "23.png")).getRGB(565, 754).let { it shr 16 and 0xff > 200 && it and 0xff < 100 })
        assertTrue(viewers == 0 && "Modify sharing data" !in s[26])
    }

    /** Friend accepted my invitation: I open the request by its link and answer it with [steps]; returns the screens and my followers after it. */
    private fun answer(vararg steps: String): Pair<List<List<String>>, JSONObject> {
        lateinit var followers: JSONObject
        val s = try {
            ShellStart.run(listOf("wait:1000") + steps, seed = { b ->
                me = b.prefs.getString("authToken", null)!!
                friend = friendToken()
                System.setProperty("start.link", "https://deeplink.example/accept-share?invitationCode=${b.share(me, friend).first}")
            }, kept = { b -> followers = b.call(me, "GET", "social/v1/sharing/viewer") })
        } finally { System.clearProperty("start.link") }
        return s to followers
    }

    @Test
    fun anApprovedSharingRequestKeepsTheFollower() {
        val (s, followers) = answer("tap:Yes", "wait:1000")
        assertTrue(s[0].toString(), "Check invitation from Friend" in s[0])
        assertEquals("Friend", followers.getJSONArray("data").getJSONObject(0).getJSONObject("friend").getString("username"))
    }

    @Test
    fun aRejectedSharingRequestDropsTheFollower() {
        val (s, followers) = answer("tap:No", "tap:Yes", "wait:1000")
        assertTrue(s[2].toString(), "Reject share alert" in s[2])
        assertEquals(0, followers.getJSONArray("data").length())
    }
}

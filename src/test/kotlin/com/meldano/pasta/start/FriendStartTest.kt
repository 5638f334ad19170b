package com.meldano.pasta.start

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import backend.BackendServer
import com.meldano.testing.SignedInBackend
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.time.Duration

/** A follow invitation walked from a signed-in start; the seed's second account, "Friend", is the other side. */
@RunWith(StartApp.Host::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = [StartApp.PhoneBluetooth::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class FriendStartTest {
    /** The seed's "Friend" signed in on the running stand-in (the Kakao sign-in stands for the first account only). */
    private fun friendToken(): String {
        fun Any.field(name: String): Any = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)!!
        val backend = BackendServer::class.java.getDeclaredField("running").apply { isAccessible = true }.get(null)!!.field("backend")
        val session = backend.javaClass.getDeclaredMethod("signIn", Long::class.java, String::class.java, String::class.java)
            .apply { isAccessible = true }.invoke(backend, 2L, "guid-2", null)!!
        return session.field("access") as String
    }

    private fun call(b: SignedInBackend, token: String, method: String, path: String, json: String? = null): JSONObject {
        val request = Request.Builder().url(b.base + path).header("Authorization", "Bearer $token")
            .method(method, json?.toRequestBody("application/json".toMediaType())).build()
        return OkHttpClient().newCall(request).execute().use { JSONObject(it.body!!.string().ifEmpty { "{}" }) }
    }

    /** Friend invites by code, sharing their data and glucose alarms. */
    private fun invitation(b: SignedInBackend, friend: String) = call(b, friend, "POST", "social/v1/invitation/init",
        """{"dataSetting":{"isMealAndWorkoutShared":true,"isEtcShared":false,"isConnectShared":false},"alarmSetting":
            {"isTooLowBloodGlucoseAlarmOn":true,"isHighBloodGlucoseAlarmOn":true,"isLowBloodGlucoseAlarmOn":true,"isLowSoonBloodGlucoseAlarmOn":false}}""")
        .getString("invitationCode")

    /** Runs the start command from [link] with [steps]; returns the texts of its screens. */
    private fun walk(link: String, steps: String): List<List<String>> {
        System.setProperty("start.link", link)
        val out = try { AppStartTest().start(steps) } finally { System.clearProperty("start.link") }
        return out.listFiles()!!.filter { it.name.endsWith(".txt") }.sorted().map { it.readLines() }
    }

    // The app keeps running after the start: its live screen is read (and tapped) here.
    private fun views(v: View = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single().window.decorView): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } }.orEmpty())

    private fun nodes(): List<Pair<View, SemanticsNode>> = views().filterIsInstance<ViewRootForTest>().flatMap { r ->
        generateSequence(listOf(r.semanticsOwner.unmergedRootSemanticsNode)) { l -> l.flatMap { it.children }.ifEmpty { null } }
            .flatten().map { r.view to it }
    }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }

    /** Taps the node showing [text] as StartApp's tap does (its nearest clickable holder). */
    private fun tap(text: String) {
        val node = nodes().map { it.second }.first { it.text() == text }
        generateSequence(node) { it.parent }.firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick) }.action!!.invoke()
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }
    }

    @Test
    fun aFollowInvitationIsAcceptedByItsLinkWhoseAlarmGuideLinksToTheNotificationSettings() {
        StartApp.prepareDevice()
        val b = SignedInBackend().signIn()
        val friend = friendToken()
        val code = invitation(b, friend)
        val invited = walk("https://deeplink.example/accept-follow?invitationCode=$code", "").single()
        // the last day to accept, in the pattern the screen formats it with
        assertTrue(invited.toString(), invited.any { Regex("""Accept by \d{4}\.\d\d\.\d\d \d\d:\d\d""").matches(it) })
        // the alarm guide's link: its words between the markers carry the tag the tap looks for
        val guide = nodes().map { it.second }.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.single { "notification settings" in it.text }
        val link = guide.getStringAnnotations("NotificationSetting", 0, guide.length).single()
        assertEquals("notification settings", guide.text.substring(link.start, link.end))
        assertTrue(guide.text, '$' !in guide.text)

        tap("Accept")
        val accepted = call(b, friend, "GET", "social/v1/invitation/$code/acceptance")
        b.stop()
        assertEquals("Tester", accepted.getJSONObject("invitee").getString("username"))
    }
}

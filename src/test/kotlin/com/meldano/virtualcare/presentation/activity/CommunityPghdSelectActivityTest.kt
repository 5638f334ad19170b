package com.meldano.virtualcare.presentation.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.meldano.pasta.start.StartApp
import com.meldano.testing.SignedInBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.time.Duration

/**
 * The community's record picker, as the community page's bridge opens it (the page's script can't run under the
 * host, so the activity is opened with the intent the app builds): it starts at the feed tab of the asked record
 * types, and leaving it without a pick reports a cancel.
 */
@RunWith(StartApp.Host::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = [StartApp.PhoneBluetooth::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class CommunityPghdSelectActivityTest {
    @Test
    fun thePickerOpensAtTheFeedTabOfTheAskedTypesAndBackCancelsIt() {
        StartApp.prepareDevice()
        val backend = SignedInBackend().signIn()
        try {
            val intent = Intent(ApplicationProvider.getApplicationContext(), CommunityPghdSelectActivity::class.java)
                .putExtra("pghdType", """{"pghdType":["MEMO"]}""")
            val picker = Robolectric.buildActivity(CommunityPghdSelectActivity::class.java, intent).setup().get()
            settle(3000)
            assertTrue(texts(picker).toString(), texts(picker).containsAll(listOf("Feed selectable tab", "Memo", "No data feeds", "Select")))

            picker.onBackPressedDispatcher.onBackPressed()
            assertTrue(picker.isFinishing)
            assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).resultCode)
        } finally {
            backend.stop()
        }
    }

    private fun settle(ms: Long): Unit = repeat((ms / 100).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    private fun nodes(activity: Activity): List<SemanticsNode> = roots(activity.window.decorView).flatMap { r ->
        generateSequence(listOf(r.semanticsOwner.rootSemanticsNode)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten().toList()
    }

    private fun roots(v: View): List<ViewRootForTest> =
        if (v is ViewRootForTest) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()

    private fun SemanticsNode.words() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun texts(activity: Activity) = nodes(activity).flatMap { it.words() }
}

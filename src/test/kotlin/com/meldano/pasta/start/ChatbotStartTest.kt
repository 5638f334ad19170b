/*
 * Starts the app signed in with a chatbot link set through the start.link property. It then checks
 * that the WebView in the resumed activity was handed the chatbot page. AppStartTest.start runs
 * the steps and writes the screen files.
 */
package com.meldano.pasta.start

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.meldano.testing.SignedInBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File

/** The chatbot opened by its link from a signed-in start. */
@RunWith(StartApp.Host::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = [StartApp.PhoneBluetooth::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class ChatbotStartTest {
    /**
     * Lists a view and all its descendants depth first, so the WebView is found wherever it sits
     * in the tree.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } }.orEmpty())

    @Test
    fun theChatbotLoadsItsPage() {
        // The device is prepared and the user signed in before the app starts.
        StartApp.prepareDevice()
        val b = SignedInBackend().signIn()
        System.setProperty("start.link", "https://deeplink.example/chatbot")
        // The link property is cleared even if start throws.
        val out = try { AppStartTest().start("wait:2000") } finally { System.clearProperty("start.link") }
        // The backend is stopped once the app has run. The checks below read only the files and
        // the live activity.
        b.stop()
        assertEquals("# com.meldano.virtualcare.presentation.activity.window.DeepLinkActivity", File(out, "01.txt").readLines().first())
        // Robolectric loads no page: the URL the WebView was given is what the user would see
        val activity = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single()
        val web = views(activity.window.decorView).filterIsInstance<WebView>().single()
        assertEquals("https://chat.service.example/chatbot", shadowOf(web).lastLoadedUrl)
    }
}

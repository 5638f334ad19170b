/*
 * Runs under Robolectric because android.net.Uri needs the Android framework. It checks that the
 * shared DeepLinkHolder hands a stored link's query parameters only to the destination matching
 * the link's full path, and only once.
 */
package com.meldano.common_ui

import android.app.Application
import android.net.Uri
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldano.common_ui.util.DeepLinkHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class DeepLinkHolderTest {
    @Test
    fun deepLinkIsHandedOnceToTheDestinationOfItsPath() {
        DeepLinkHolder.setDeepLink(Uri.parse("https://pasta.example/diary/feedtab?type=MEAL&x=1"))

        // Another destination leaves it in place for its own one.
        assertNull(DeepLinkHolder.disposeDeepLink("diary"))
        // The result maps each query parameter name to its value: type to MEAL, x to 1.
        val data = DeepLinkHolder.disposeDeepLink("diary/feedtab")!!
        assertEquals("MEAL", data["type"])
        assertEquals("1", data["x"])
        // Taken once: the holder is empty afterwards.
        assertNull(DeepLinkHolder.deepLinkData.value)
        assertNull(DeepLinkHolder.disposeDeepLink("diary/feedtab"))
    }
}

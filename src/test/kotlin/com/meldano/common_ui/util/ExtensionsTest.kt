/*
 * Converts a short HTML string to an AnnotatedString under Robolectric. It checks that the tags
 * are dropped from the text while the bold tag becomes a span.
 */
package com.meldano.common_ui.util

import android.app.Application
import androidx.compose.ui.text.font.FontWeight
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class ExtensionsTest {
    @Test
    fun htmlTextKeepsItsWordsAndItsBoldPart() {
        val text = "Pair the <b>pen cap</b> now".toAnnotatedStringFromHtml()
        assertEquals("Pair the pen cap now", text.text)
        // single() fails unless exactly one span style exists.
        val bold = text.spanStyles.single()
        assertEquals(FontWeight.Bold, bold.item.fontWeight)
        assertEquals("pen cap", text.text.substring(bold.start, bold.end))
    }
}

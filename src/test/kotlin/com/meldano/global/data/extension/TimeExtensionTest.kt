/*
 * Checks formatToTimeAgo on a timestamp 25 hours and 1 minute old.
 */
package com.meldano.global.data.extension

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The widget's time-ago text of the last reading (AppWidgetWorker). */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class TimeExtensionTest {
    @Test
    fun aReadingADayAndAnHourOldKeepsItsDay() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // This is 1501 minutes back, which the text splits into 1 day, 1 hour and 1 minute rather
        // than reporting 25 h.
        val measuredAt = System.currentTimeMillis() - (25 * 60 + 1) * 60_000L
        assertEquals("1 days 1 h 1 min ago", measuredAt.formatToTimeAgo(context))
    }
}

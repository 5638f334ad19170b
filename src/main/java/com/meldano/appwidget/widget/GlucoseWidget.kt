/*
 * Glance widget that calls enqueueAppWidgetSyncWorker and then renders GlucoseWidgetScreen within
 * AppWidgetTheme, using the AppWidgetStateDefinition state definition.
 */
package com.meldano.appwidget.widget

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent
import com.meldano.appwidget.screen.GlucoseWidgetScreen
import com.meldano.appwidget.state.AppWidgetStateDefinition
import com.meldano.appwidget.theme.AppWidgetTheme
import com.meldano.appwidget.worker.enqueueAppWidgetSyncWorker

class GlucoseWidget : GlanceAppWidget() {
    override val sizeMode: SizeMode = SizeMode.Exact
    /**
     * This is the same state definition object used by the step counter, picture and record
     * widgets.
     */
    override val stateDefinition = AppWidgetStateDefinition

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            // The enqueue call comes before the themed screen in the same composition, so it runs
            // each time the content recomposes.
            context.enqueueAppWidgetSyncWorker()

            AppWidgetTheme {
                GlucoseWidgetScreen()
            }
        }
    }
}

/*
 * Glance home-screen widget that calls enqueueAppWidgetSyncWorker on the Context and then draws
 * GlucoseStepCounterWidgetScreen inside AppWidgetTheme, keeping its state through
 * AppWidgetStateDefinition.
 */
package com.meldano.appwidget.widget

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent
import com.meldano.appwidget.screen.GlucoseStepCounterWidgetScreen
import com.meldano.appwidget.state.AppWidgetStateDefinition
import com.meldano.appwidget.theme.AppWidgetTheme
import com.meldano.appwidget.worker.enqueueAppWidgetSyncWorker

class GlucoseStepCounterWidget : GlanceAppWidget() {
    /**
     * Exact mode has Glance compose the content at each size the host reports for this widget.
     */
    override val sizeMode: SizeMode = SizeMode.Exact
    override val stateDefinition = AppWidgetStateDefinition

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            // This runs inside the content lambda, so it repeats on every composition rather than
            // once per provideGlance call.
            context.enqueueAppWidgetSyncWorker()

            AppWidgetTheme {
                GlucoseStepCounterWidgetScreen()
            }
        }
    }
}

/*
 * Glance widget that calls enqueueAppWidgetSyncWorker and then draws RecordWidgetScreen inside
 * AppWidgetTheme, storing state through AppWidgetStateDefinition like the other widgets.
 */
package com.meldano.appwidget.widget

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent
import com.meldano.appwidget.screen.RecordWidgetScreen
import com.meldano.appwidget.state.AppWidgetStateDefinition
import com.meldano.appwidget.theme.AppWidgetTheme
import com.meldano.appwidget.worker.enqueueAppWidgetSyncWorker

class RecordWidget : GlanceAppWidget() {
    override val sizeMode: SizeMode = SizeMode.Exact
    override val stateDefinition = AppWidgetStateDefinition

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            // Because this call sits inside provideContent, it repeats on each recomposition of
            // this widget's content.
            context.enqueueAppWidgetSyncWorker()

            AppWidgetTheme {
                // RecordWidgetScreen is composed within AppWidgetTheme so it draws inside whatever
                // that theme provides.
                RecordWidgetScreen()
            }
        }
    }
}

/*
 * Glance widget that calls enqueueAppWidgetSyncWorker and then shows PictureWidgetScreen within
 * AppWidgetTheme, with state kept through AppWidgetStateDefinition.
 */
package com.meldano.appwidget.widget

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent
import com.meldano.appwidget.screen.PictureWidgetScreen
import com.meldano.appwidget.state.AppWidgetStateDefinition
import com.meldano.appwidget.theme.AppWidgetTheme
import com.meldano.appwidget.worker.enqueueAppWidgetSyncWorker

class PictureWidget : GlanceAppWidget() {
    /**
     * With Exact mode, the content is composed again for each size the launcher reports.
     */
    override val sizeMode: SizeMode = SizeMode.Exact
    override val stateDefinition = AppWidgetStateDefinition

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            context.enqueueAppWidgetSyncWorker()

            // The theme wraps the screen so that PictureWidgetScreen composes inside whatever
            // AppWidgetTheme provides.
            AppWidgetTheme {
                PictureWidgetScreen()
            }
        }
    }
}

/*
 * Renders the glucose record home-screen widget with Glance. When the content composes, it asks
 * for the sync worker to be enqueued and then draws the screen inside the app theme, with state
 * read through the shared state definition.
 */
package com.meldano.appwidget.widget

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent
import com.meldano.appwidget.screen.GlucoseRecordWidgetScreen
import com.meldano.appwidget.state.AppWidgetStateDefinition
import com.meldano.appwidget.theme.AppWidgetTheme
import com.meldano.appwidget.worker.enqueueAppWidgetSyncWorker

class GlucoseRecordWidget : GlanceAppWidget() {
    /**
     * Exact mode lays the content out for the precise size the launcher reports.
     */
    override val sizeMode: SizeMode = SizeMode.Exact
    override val stateDefinition = AppWidgetStateDefinition

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            context.enqueueAppWidgetSyncWorker()
            // 테마 설정
            AppWidgetTheme {
                // 혈당 기록 위젯 UI
                GlucoseRecordWidgetScreen()
            }
        }
    }
}

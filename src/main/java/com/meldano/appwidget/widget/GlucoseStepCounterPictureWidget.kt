/*
 * Renders the widget that shows glucose, step count and a picture, built the same way as the
 * glucose record widget. The sync worker is requested when the content composes, and the screen is
 * drawn inside the app theme.
 */
package com.meldano.appwidget.widget

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent
import com.meldano.appwidget.screen.GlucoseStepCounterPictureWidgetScreen
import com.meldano.appwidget.state.AppWidgetStateDefinition
import com.meldano.appwidget.theme.AppWidgetTheme
import com.meldano.appwidget.worker.enqueueAppWidgetSyncWorker

class GlucoseStepCounterPictureWidget : GlanceAppWidget() {
    override val sizeMode: SizeMode = SizeMode.Exact
    /**
     * Uses the same state definition object as the glucose record widget, so both widgets read
     * their state through it.
     */
    override val stateDefinition = AppWidgetStateDefinition

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            context.enqueueAppWidgetSyncWorker()
            // 테마 설정
            AppWidgetTheme {
                // 혈당·걸음수·사진 위젯 UI
                GlucoseStepCounterPictureWidgetScreen()
            }
        }
    }
}

/*
 * Receives app widget broadcasts and hands updates and rendering to RecordWidget.
 */
package com.meldano.appwidget.receiver

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import com.meldano.appwidget.widget.RecordWidget

/**
 * - [RecordWidget] 수신기
 */
class RecordWidgetReceiver : GlanceAppWidgetReceiver() {

    /**
     * A custom getter with no backing field, so every read creates a new RecordWidget.
     */
    override val glanceAppWidget: GlanceAppWidget
        get() = RecordWidget()
}

/*
 * Receives app widget broadcasts and hands updates and rendering to GlucoseWidget.
 */
package com.meldano.appwidget.receiver

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import com.meldano.appwidget.widget.GlucoseWidget

/**
 * - [GlucoseWidget] 수신기
 */
class GlucoseWidgetReceiver : GlanceAppWidgetReceiver() {

    /**
     * A custom getter with no backing field, so every read creates a new GlucoseWidget.
     */
    override val glanceAppWidget: GlanceAppWidget
        get() = GlucoseWidget()
}

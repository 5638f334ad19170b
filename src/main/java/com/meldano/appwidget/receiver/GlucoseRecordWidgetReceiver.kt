/*
 * Receives app widget broadcasts and passes rendering and updates on to GlucoseRecordWidget.
 */
package com.meldano.appwidget.receiver

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import com.meldano.appwidget.widget.GlucoseRecordWidget

/**
 * - [GlucoseRecordWidget] 수신기
 */
class GlucoseRecordWidgetReceiver : GlanceAppWidgetReceiver() {

    /**
     * A custom getter, so every read builds a fresh widget and nothing is cached.
     */
    override val glanceAppWidget: GlanceAppWidget
        get() = GlucoseRecordWidget()
}

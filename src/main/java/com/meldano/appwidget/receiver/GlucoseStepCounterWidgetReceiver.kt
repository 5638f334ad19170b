/*
 * Receives app widget broadcasts and passes updates and rendering on to GlucoseStepCounterWidget.
 */
package com.meldano.appwidget.receiver

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import com.meldano.appwidget.widget.GlucoseStepCounterWidget

/**
 * - [GlucoseStepCounterWidget] 수신기
 */
class GlucoseStepCounterWidgetReceiver : GlanceAppWidgetReceiver() {

    /**
     * The getter runs on each access, so each read returns a new GlucoseStepCounterWidget.
     */
    override val glanceAppWidget: GlanceAppWidget
        get() = GlucoseStepCounterWidget()
}

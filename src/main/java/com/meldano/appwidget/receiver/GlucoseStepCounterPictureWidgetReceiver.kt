/*
 * Receives app widget broadcasts and passes updates and rendering on to
 * GlucoseStepCounterPictureWidget.
 */
package com.meldano.appwidget.receiver

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import com.meldano.appwidget.widget.GlucoseStepCounterPictureWidget

/**
 * - [GlucoseStepCounterPictureWidget] 수신기
 */
class GlucoseStepCounterPictureWidgetReceiver : GlanceAppWidgetReceiver() {

    /**
     * Backed by a getter, not a stored field, so each access constructs another
     * GlucoseStepCounterPictureWidget.
     */
    override val glanceAppWidget: GlanceAppWidget
        get() = GlucoseStepCounterPictureWidget()
}

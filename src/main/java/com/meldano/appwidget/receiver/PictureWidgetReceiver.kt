/*
 * Receives app widget broadcasts and hands updates and rendering to PictureWidget.
 */
package com.meldano.appwidget.receiver

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import com.meldano.appwidget.widget.PictureWidget

/**
 * - [PictureWidget] 수신기
 */
class PictureWidgetReceiver : GlanceAppWidgetReceiver() {

    /**
     * A custom getter with no backing field, so every read creates a new PictureWidget.
     */
    override val glanceAppWidget: GlanceAppWidget
        get() = PictureWidget()
}

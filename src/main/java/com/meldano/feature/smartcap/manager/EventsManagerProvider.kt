/*
 * Supplies the library's events manager on each invoke, so callers can take it as a plain function
 * value.
 */
package com.meldano.feature.smartcap.manager

import com.dortaria.alibidm.ALiBiDMManager
import com.dortaria.alibidm.manager.event.IEventsManager

internal object EventsManagerProvider : () -> IEventsManager {
    override fun invoke(): IEventsManager {
        return ALiBiDMManager.getEventsManager()
    }
}

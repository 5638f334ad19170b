/*
 * Turns each settings-change notification into the service's current alert settings, read when the
 * change arrives, and passes them on to the wrapped collector.
 */
package com.fendaria.coresdk.cgmkit.systemservice

import com.fendaria.coresdk.cgmkit.alertsservice.alerts.AlertSettings
import kotlinx.coroutines.flow.FlowCollector

class SettingsAlertCollector(
    private val collector: FlowCollector<AlertSettings>,
    private val service: CgmSystemService
) : FlowCollector<SettingsChangedInfo> {
    override suspend fun emit(value: SettingsChangedInfo) {
        collector.emit(service.settingsService.currentAlertSettings())
    }
}

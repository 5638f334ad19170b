/*
 * Maps a flow of settings changes to a flow of alert settings by collecting the source through a
 * SettingsAlertCollector, so each change yields one settings read.
 */
package com.fendaria.coresdk.cgmkit.systemservice

import com.fendaria.coresdk.cgmkit.alertsservice.alerts.AlertSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SettingsAlertFlow(
    private val flow: Flow<SettingsChangedInfo>,
    private val service: CgmSystemService
) : Flow<AlertSettings> {
    override suspend fun collect(collector: FlowCollector<AlertSettings>) {
        flow.collect(SettingsAlertCollector(collector, service))
    }
}

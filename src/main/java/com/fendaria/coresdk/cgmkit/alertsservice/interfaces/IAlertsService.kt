/*
 * Declares a service that exposes and recomputes a map of alert models keyed by identifier,
 * derived from system state and alert settings, and that accepts extensions.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.interfaces

import com.fendaria.cgmfoundation.systemstate.CgmSystemStateContainer
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertIdentifier
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertModel
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.AlertSettings

interface IAlertsService {
    fun getAlertSettings(): AlertSettings
    fun getAlertsMap(): Map<AlertIdentifier, AlertModel>
    fun calculateAlertsMap(
            currentSystemStateContainer: CgmSystemStateContainer,
            newAlertSettings: AlertSettings
    ): Map<AlertIdentifier, AlertModel>

    fun refreshAlerts(): Map<AlertIdentifier, AlertModel>
    /**
     * The returned map is nullable, so callers must handle a null result.
     */
    fun acknowledge(alertIdentifier: AlertIdentifier): Map<AlertIdentifier, AlertModel>?
    fun registerAlertsExtension(alertsExtension: IAlertsExtension)
}

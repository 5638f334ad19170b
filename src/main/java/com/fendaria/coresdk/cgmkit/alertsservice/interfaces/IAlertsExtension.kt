/*
 * Declares a contract for supplying a partial map of alert models keyed by alert identifier.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.interfaces

import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertIdentifier
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertModel

interface IAlertsExtension {
    val partialAlertsMap: Map<AlertIdentifier, AlertModel>
}

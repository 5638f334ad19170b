/*
 * Declares an injectable source of alert settings. It reads the current settings from a
 * UserAlertsRepository, writes default settings into that repository, and supplies per-alert
 * defaults keyed by AlertIdentifier.
 */
package com.fendaria.coresdk.cgmkit.persistence.alerts.alertprofilesettings

import com.fendaria.cgmfoundation.dexfoundation.Injectable
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertIdentifier
import com.fendaria.cgmfoundation.unitofmeasure.Mgdl
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.AlertSettings
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.ReAlertType
import com.fendaria.coresdk.cgmkit.persistence.alerts.UserAlertsRepository

interface IAlertSettingsFactory : Injectable {
    fun reAlertType(identifier: AlertIdentifier): ReAlertType
    /**
     * The result is nullable, so callers must handle the case where no settings are returned.
     */
    suspend fun currentSettings(userAlertsRepository: UserAlertsRepository): AlertSettings?
    suspend fun createAndPersistDefaultAlertSettings(userAlertsRepository: UserAlertsRepository)
    fun defaultDelayLength(identifier: AlertIdentifier): Int
    fun defaultSnoozeLength(identifier: AlertIdentifier): Int
    fun defaultThresholdLevel(identifier: AlertIdentifier): Mgdl
    fun defaultEnabled(identifier: AlertIdentifier): Boolean
}

/*
 * Reacts to updated alert profiles only by calling updateEnabledAlertInfo.
 */
package com.fendaria.coresdk.cgmkit.systemservice

internal suspend fun SettingsService.processUpdatedAlertProfiles() {
    updateEnabledAlertInfo()
}

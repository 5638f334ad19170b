/*
 * Passes on to the wrapped collector only values whose settings change type is an alert profiles
 * change, and drops the rest.
 */
package com.fendaria.coresdk.cgmkit.systemservice

import kotlinx.coroutines.flow.FlowCollector

internal class AlertProfilesFilterCollector<T>(
    private val collector: FlowCollector<T>,
) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Casts every value to SettingsChangedInfo, so a value of any other type fails here with a
        // ClassCastException.
        if ((value as SettingsChangedInfo).settingsChangeType is SettingsChangeType.AlertProfiles) {
            collector.emit(value)
        }
    }
}

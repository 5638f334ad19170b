/*
 * Immutable value pairing a settings change type with its timestamp; equality compares both.
 */
package com.fendaria.coresdk.cgmkit.systemservice

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime

data class SettingsChangedInfo(val timestamp: CalculatedTime, val settingsChangeType: SettingsChangeType)

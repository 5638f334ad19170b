package com.fendaria.coresdk.cgmkit.systemservice

import com.fendaria.cgmfoundation.dexfoundation.Injectable
import com.fendaria.cgmfoundation.dexfoundation.InjectedValues
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertIdentifier
import com.fendaria.cgmfoundation.systemstate.txsessionstate.EgvInfo
import com.fendaria.cgmfoundation.systemstate.txsessionstate.UrgentLowState
import com.fendaria.cgmfoundation.unitofmeasure.Mgdl
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.AlertSettings
import com.fendaria.coresdk.cgmkit.persistence.quietmodes.QuietModesSettings
import kotlinx.coroutines.flow.Flow

// Missing from the first commit: the members SettingsService implements, as its callers use them.
/** The user's settings: alert settings of the active profile, quiet modes and the app's key-values. */
interface ISettingsService : Injectable {
    fun isAlertEnabled(alertIdentifier: AlertIdentifier): Boolean

    fun isUrgentLowEnabled(): Boolean

    fun isUrgentLowSoonEnabled(): Boolean

    fun alertThresholdLevel(alertIdentifier: AlertIdentifier): Mgdl

    /** The urgent low threshold, null while that alert is off. */
    fun getUrgentLowLevel(): Mgdl?

    fun isSilenceAllEnabled(): Boolean

    fun getCurrentQuietMode(): QuietModesSettings?

    /** Every settings change, the latest replayed to new collectors. */
    val settingsChangedPublisher: Flow<SettingsChangedInfo>

    suspend fun currentAlertSettings(): AlertSettings

    /** The value stored under [key]; null for the SDK's internal keys. */
    suspend fun getKeyValue(key: String): String?

    suspend fun <T> getSyncableKeyValue(key: String, valueType: Class<T>): T?

    fun deleteKeyValue(key: String)

    fun setKeyValue(value: Any, key: String)

    fun <T : Any> setSyncableKeyValue(value: T, key: String)

    companion object {
        /** The reading's urgent low state under the user's current urgent low settings. */
        fun createUrgentLowState(egvInfo: EgvInfo): UrgentLowState {
            val settings = InjectedValues.get(ISettingsService::class)
            return UrgentLowState.createUrgentLowState(
                egvInfo,
                settings.getUrgentLowLevel(),
                settings.isUrgentLowEnabled(),
                settings.isUrgentLowSoonEnabled()
            )
        }
    }
}

/*
 * Wraps a DAO for stored quiet-mode settings and sends any exception it catches to the inherited
 * notifyDatabaseError instead of throwing it to callers. Reads fall back to a default
 * QuietModesSettings when no row exists or the query fails. The reactive getters all start from
 * getQuietModesWithExceptionHandling. That stream drops repeated equal values, and each getter
 * maps it to full settings or to a per-mode on/off Boolean.
 */
package com.fendaria.coresdk.cgmkit.persistence.quietmodes

import com.fendaria.coresdk.cgmkit.persistence.Mockable
import com.fendaria.coresdk.cgmkit.persistence.eventmonitor.PersistenceEventPublisher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

@Mockable
class QuietModesRepository(
    @JvmField val quietModesDAO: QuietModesDAO,
) : PersistenceEventPublisher(), IQuietModesRecordRepository {

    override suspend fun setQuietModesSettings(quietModesSettings: QuietModesSettings) {
        // Errors are reported and swallowed, so the call returns normally whether or not the write
        // happened.
        try {
            quietModesDAO.insert(quietModesSettings)
        } catch (e: Exception) {
            notifyDatabaseError(e)
        }
    }

    override suspend fun getQuietModesSettings(): QuietModesSettings {
        return try {
            // A null result (no stored row) and a caught exception both yield a default instance.
            quietModesDAO.getQuietModesData() ?: QuietModesSettings()
        } catch (e: Exception) {
            notifyDatabaseError(e)
            QuietModesSettings()
        }
    }

    override suspend fun deleteQuietModesSettings() {
        try {
            quietModesDAO.deleteQuietModesSettings()
        } catch (e: Exception) {
            notifyDatabaseError(e)
        }
    }

    override fun getQuietModesSettingsFlowData(): Flow<QuietModesSettings> {
        return getQuietModesWithExceptionHandling()
            .map {
                it ?: QuietModesSettings()
            }
    }

    override fun getQuietModesWithExceptionHandling(): Flow<QuietModesSettings?> {
        return try {
            // distinctUntilChanged uses QuietModesSettings equality, so an unchanged row written
            // again is not re-emitted downstream.
            quietModesDAO.getQuietModesDataFlow().distinctUntilChanged()
        } catch (e: Exception) {
            notifyDatabaseError(e)
            // Fall back to a flow with default settings when the DAO flow cannot be created
            flow { emit(QuietModesSettings()) }
        }
    }

    override fun isSilenceAllActivated(): Flow<Boolean> {
        return getQuietModesWithExceptionHandling()
            .map {
                val quietModesSettings = it ?: QuietModesSettings()
                // A mode counts as active only while its timer is positive: 5 gives true, 0 gives
                // false.
                quietModesSettings.silenceAllModeQuietModeSettings.quietModeTimer > 0
            }
    }

    override fun isVibrateActivated(): Flow<Boolean> {
        return getQuietModesWithExceptionHandling()
            .map {
                val quietModesSettings = it ?: QuietModesSettings()
                quietModesSettings.vibrateQuietModesSettings.quietModeTimer > 0
            }
    }
}

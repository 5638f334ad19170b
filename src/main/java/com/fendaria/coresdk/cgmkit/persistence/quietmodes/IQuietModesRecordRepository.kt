/*
 * Declares the repository contract for the stored QuietModesSettings: suspend calls to read, save
 * and delete, plus Flow streams to observe it.
 */
package com.fendaria.coresdk.cgmkit.persistence.quietmodes

import kotlinx.coroutines.flow.Flow

interface IQuietModesRecordRepository {
    suspend fun getQuietModesSettings(): QuietModesSettings
    fun getQuietModesSettingsFlowData(): Flow<QuietModesSettings>
    suspend fun setQuietModesSettings(quietModesSettings: QuietModesSettings)
    suspend fun deleteQuietModesSettings()
    fun isSilenceAllActivated(): Flow<Boolean>
    fun isVibrateActivated(): Flow<Boolean>
    /**
     * Unlike the other getters, this Flow's element is nullable, so collectors must handle null.
     */
    fun getQuietModesWithExceptionHandling(): Flow<QuietModesSettings?>
}

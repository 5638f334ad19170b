package com.fendaria.coresdk.cgmkit.persistence.interfaces

import com.fendaria.coresdk.cgmkit.pendataservice.enums.PenManufacturer
import com.fendaria.coresdk.cgmkit.pendataservice.models.PenSettings
import kotlinx.coroutines.flow.Flow

/**
 * A lookup by deviceId or by pen name returns at most one record, while a lookup by manufacturer
 * returns a list. fetchMostUpdatedPenSettings takes the highest stored lastUpdated so that only
 * changed settings come back.
 */
interface IPenSettingsRepository {
    /** Insert pen settings */
    suspend fun insert(penSettings: PenSettings): Boolean

    /** Update pen settings */
    suspend fun update(penSettings: PenSettings): Boolean

    /** Find pen settings by manufacturer */
    suspend fun fetchPenSettings(byManufacturer: PenManufacturer): List<PenSettings>

    /** Find pen settings by deviceId */
    suspend fun fetchPenSettings(byDeviceId: String): PenSettings?
    /** Find pen settings by penName */
    suspend fun fetchPenSettingsByName(byPenName: String): PenSettings?

    /**
     * Find latest updated pen settings based on lastUpdated (date)
     * @param[since] This is used for retrieving only pensettings after the highest stored timestamp
     * if there were any changes.
     */
    suspend fun fetchMostUpdatedPenSettings(since: Long): List<PenSettings>

    /**
     * Delete settings by pen manufacturer
     *  @param[byManufacturer] manufacturer of the pen
     */
    suspend fun deletePenSettings(byManufacturer: PenManufacturer): Boolean

    /**
     * Delete settings by pen deviceId
     *  @param[byDeviceId] deviceId of the non-hubData source
     */
    suspend fun deletePenSettings(byDeviceId: String): Boolean

    /** Delete all pen settings */
    suspend fun deleteAllPenSettings(): Boolean

    /**
     * Collectors must handle null emissions.
     */
    val penSettingsAsFlow: Flow<PenSettings?>
}

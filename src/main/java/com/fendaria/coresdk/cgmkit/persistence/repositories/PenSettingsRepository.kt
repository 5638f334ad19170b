/*
 * Keeps pen settings through PenSettingsDao, using the file-level toData and toEntity to move
 * between PenSettings and its stored form. Every DAO call goes through read, which reports an
 * exception to the listener and gives null. For writes, succeeded turns that into true or false,
 * and list fetches fall back to an empty list. No state is held besides the DAO.
 */
package com.fendaria.coresdk.cgmkit.persistence.repositories

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.pendataservice.enums.PenManufacturer
import com.fendaria.coresdk.cgmkit.pendataservice.models.PenSettings
import com.fendaria.coresdk.cgmkit.persistence.daos.PenSettingsDao
import com.fendaria.coresdk.cgmkit.persistence.entities.PenSettingsEntity
import com.fendaria.coresdk.cgmkit.persistence.eventmonitor.PersistenceEventPublisher
import com.fendaria.coresdk.cgmkit.persistence.interfaces.IPenSettingsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

// Missing from the first commit: written from its interface and CgmCore, in the pattern of SpikeEventRepository
// (a failed database call is reported to the listener and answered with false / null / nothing).
class PenSettingsRepository internal constructor(
    private val penSettingsDao: PenSettingsDao
) : PersistenceEventPublisher(), IPenSettingsRepository {

    /**
     * Each access maps the DAO's latest-settings flow anew, and a null row stays null.
     */
    override val penSettingsAsFlow: Flow<PenSettings?>
        get() = penSettingsDao.fetchLatestPenSettingsAsFlow().map { it?.toData() }

    /**
     * True only means the DAO call did not throw.
     */
    override suspend fun insert(penSettings: PenSettings): Boolean = succeeded { penSettingsDao.insert(penSettings.toEntity()) }

    override suspend fun update(penSettings: PenSettings): Boolean = succeeded { penSettingsDao.update(penSettings.toEntity()) }

    /**
     * A failed read gives an empty list, the same as when no settings match.
     */
    override suspend fun fetchPenSettings(byManufacturer: PenManufacturer): List<PenSettings> =
        read { penSettingsDao.fetchPenSettings(byManufacturer).map { it.toData() } } ?: emptyList()

    /**
     * Returns null both when no row has this device id and when the read fails.
     */
    override suspend fun fetchPenSettings(byDeviceId: String): PenSettings? =
        read { penSettingsDao.fetchPenSettingsForDeviceId(byDeviceId)?.toData() }

    override suspend fun fetchPenSettingsByName(byPenName: String): PenSettings? =
        read { penSettingsDao.fetchPenSettingsForPenName(byPenName)?.toData() }

    override suspend fun fetchMostUpdatedPenSettings(since: Long): List<PenSettings> =
        read { penSettingsDao.fetchMostUpdatedPenSettings(since).map { it.toData() } } ?: emptyList()

    override suspend fun deletePenSettings(byManufacturer: PenManufacturer): Boolean =
        succeeded { penSettingsDao.deletePenSetting(byManufacturer) }

    override suspend fun deletePenSettings(byDeviceId: String): Boolean =
        succeeded { penSettingsDao.deletePenSetting(byDeviceId) }

    override suspend fun deleteAllPenSettings(): Boolean = succeeded { penSettingsDao.deleteAllPenSettings() }

    /**
     * The block returns nothing, so the true after it marks that the block ran to the end; an
     * exception makes read return null, which becomes false.
     */
    private inline fun succeeded(block: () -> Unit): Boolean = read { block(); true } ?: false

    private inline fun <T> read(block: () -> T): T? = try {
        block()
    } catch (e: Exception) {
        notifyDatabaseError(e)
        null
    }
}

/**
 * appSyncTime always rebuilds a CalculatedTime, while recordLastUpdatedTime does so only when its
 * time column is non-null.
 */
internal fun PenSettingsEntity.toData(): PenSettings = PenSettings(
    deviceID = deviceID,
    penName = penName,
    batteryStatus = batteryStatus,
    deviceFirmwareVersion = deviceFirmwareVersion,
    deviceHardwareVersion = deviceHardwareVersion,
    deviceSoftwareVersion = deviceSoftwareVersion,
    deviceManufacturer = deviceManufacturer,
    deviceModel = deviceModel,
    manufacturerInfo = manufacturerInfo,
    primeDetection = primeDetection,
    primeMaximumUnits = primeMaximumUnits,
    primeMaximumTimeGapInMinutes = primeMaximumTimeGapInMinutes,
    primeAlgorithmVersion = primeAlgorithmVersion,
    appSyncTime = CalculatedTime(appSyncTime, appSyncTimeCertainty),
    recordLastUpdatedTime = recordLastUpdatedTime?.let { CalculatedTime(it, recordLastUpdatedTimeCertainty) }
)

/**
 * The arguments are positional and must follow PenSettingsEntity's field order. Many neighbouring
 * fields are String? or Int?, so a swap would still compile and store values in the wrong columns.
 * A missing last-updated time stores its certainty as false.
 */
internal fun PenSettings.toEntity(): PenSettingsEntity = PenSettingsEntity(
    deviceID, penName, batteryStatus, deviceFirmwareVersion, deviceHardwareVersion, deviceSoftwareVersion,
    deviceManufacturer, deviceModel, manufacturerInfo, primeDetection, primeMaximumUnits,
    primeMaximumTimeGapInMinutes, primeAlgorithmVersion, appSyncTime.epochTime, appSyncTime.isCertain,
    recordLastUpdatedTime?.epochTime, recordLastUpdatedTime?.isCertain ?: false
)

/*
 * Keeps the alert profiles in the database through AlertProfileSettingsDAO and returns them as
 * AlertSettingsPersistence, converted by toPersistence at the end of the file. Database exceptions
 * go to notifyDatabaseError. Reads then fall back to an empty list, and so to the primary type,
 * while writes return a DBError. Observer handling is delegated to observableRepository, which is
 * notified only after a write succeeds.
 */
package com.fendaria.coresdk.cgmkit.persistence.alerts

import com.fendaria.cgmfoundation.systemstate.DBError
import com.fendaria.coresdk.cgmkit.persistence.IObservableRepository
import com.fendaria.coresdk.cgmkit.persistence.ObservableRepository
import com.fendaria.coresdk.cgmkit.persistence.alerts.alertprofilesettings.AlertProfileRecord
import com.fendaria.coresdk.cgmkit.persistence.alerts.alertprofilesettings.AlertProfileSettings
import com.fendaria.coresdk.cgmkit.persistence.alerts.alertprofilesettings.AlertProfileSettingsDAO
import com.fendaria.coresdk.cgmkit.persistence.alerts.alertprofilesettings.AlertScheduleRecord
import com.fendaria.coresdk.cgmkit.persistence.alerts.alertprofilesettings.AlertSettingsRecord
import com.fendaria.coresdk.cgmkit.persistence.eventmonitor.PersistenceEventPublisher
import com.fendaria.coresdk.cgmkit.persistence.uiutils.AlertProfileType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

// Missing from the first commit: written from its callers (CgmCore, SettingsService, the settings sync, the system
// service's database reset, the app's AlertSettingsFactory) over AlertProfileSettingsDAO.
/**
 * The user's alert profiles (primary and, optionally, secondary), each with one [AlertSetting] per [AlertTypes].
 * The profile in use is the secondary one while it is enabled, else the primary. Observers hear of each profile
 * written with notifyObservers and of a deleted secondary profile.
 */
class UserAlertsRepository internal constructor(
    private val alertProfileSettingsDAO: AlertProfileSettingsDAO,
    private val observableRepository: IObservableRepository<AlertSettingsPersistence> = ObservableRepository()
) : PersistenceEventPublisher(), IObservableRepository<AlertSettingsPersistence> by observableRepository {

    /**
     * Builds a new Flow on each read and turns each emitted profile list into one
     * AlertProfilesUpdatedInfo. It has none of the error handling that the suspend reads have.
     */
    val alertProfilesUpdated: Flow<AlertProfilesUpdatedInfo>
        get() = alertProfileSettingsDAO.getAlertProfileSettingsFlow()
            .map { profiles -> AlertProfilesUpdatedInfo(profiles.map { it.toPersistence() }) }

    suspend fun readAllUserAlertSettings(): List<AlertSettingsPersistence> =
        readProfiles().map { it.toPersistence() }

    /**
     * Falls back to PRIMARY when no secondary profile is stored, when it is disabled, or when
     * readProfiles fails and returns an empty list.
     */
    suspend fun readCurrentAlertProfileType(): AlertProfileType =
        if (readProfiles().any { it.alertProfileRecord.alertProfileType == AlertProfileType.SECONDARY && it.alertProfileRecord.isEnabled }) {
            AlertProfileType.SECONDARY
        } else {
            AlertProfileType.PRIMARY
        }

    /**
     * Reads the profiles twice, once for the type and once for the list. Returns null when no
     * profile of the current type is stored.
     */
    suspend fun readUserAlertSettings(): AlertSettingsPersistence? {
        val current = readCurrentAlertProfileType()
        return readAllUserAlertSettings().find { it.alertProfileType == current }
    }

    /** Stores the profile (keeping its stored name, enabled state and schedule). */
    suspend fun setUserAlertSettings(alertSettings: AlertSettingsPersistence, notifyObservers: Boolean) {
        try {
            // A stored profile keeps its id, name, enabled flag and schedule, and only its four
            // time fields are taken from alertSettings. A new profile is named after its type and
            // is enabled only if it is the primary.
            val stored = alertProfileSettingsDAO.getAlertSettingsByProfileType(alertSettings.alertProfileType)
            val profile = (stored?.alertProfileRecord ?: AlertProfileRecord(
                alertProfileType = alertSettings.alertProfileType,
                displayProfileName = alertSettings.alertProfileType.name,
                isEnabled = alertSettings.alertProfileType == AlertProfileType.PRIMARY
            )).copy(
                lastUpdateTime = alertSettings.lastUpdateTime,
                lastUpdateTimeCertainty = alertSettings.lastUpdateTimeCertainty,
                lastSyncTime = alertSettings.lastSyncTime,
                lastSyncTimeCertainty = alertSettings.lastSyncTimeCertainty
            )
            // The old settings and schedule rows are deleted by profile id before the insert, so
            // the profile keeps only the settings given now.
            stored?.alertProfileRecord?.alertProfileId?.let {
                alertProfileSettingsDAO.deleteAlertSettings(it)
                alertProfileSettingsDAO.deleteAlertScheduleRecord(it)
            }
            // Makes one record per alert type that has a setting, with alertTypes set to that
            // type. For example, settings for only Low and High give two records.
            val settings = AlertTypes.values().mapNotNull { type ->
                alertSettings.getAlertSetting(type)?.let { AlertSettingsRecord(it.copy(alertTypes = type)) }
            }
            // The stored schedule goes in again with its id reset to 0, or a default
            // AlertScheduleRecord when there was none.
            alertProfileSettingsDAO.insertAlertProfile(
                profile,
                settings.toMutableList(),
                stored?.alertScheduleRecord?.copy(alertScheduleId = 0) ?: AlertScheduleRecord()
            )
        } catch (e: Exception) {
            // Observers are not told of a failed write, even when notifyObservers is true.
            notifyDatabaseError(e)
            return
        }
        // Observers receive the settings as passed in, not as they were stored.
        if (notifyObservers) sendObserverUpdate(alertSettings)
    }

    suspend fun deleteAllAlertScheduleRecords(): DBError? = write { alertProfileSettingsDAO.deleteAllAlertScheduleRecord() }

    suspend fun deleteSecondaryProfile(): DBError? {
        val secondary = readAllUserAlertSettings().find { it.alertProfileType == AlertProfileType.SECONDARY }
        // The secondary profile is read before the delete so observers can be given it. On
        // success, the delete is announced if that profile existed, and null is returned.
        return write { alertProfileSettingsDAO.deleteAlertProfile(AlertProfileType.SECONDARY) }
            ?: run { secondary?.let { sendObserverDelete(it) }; null }
    }

    private suspend fun readProfiles(): List<AlertProfileSettings> = try {
        alertProfileSettingsDAO.getAlertProfileSettings()
    } catch (e: Exception) {
        notifyDatabaseError(e)
        emptyList()
    }

    /**
     * Returns null when the block succeeds, or DBError.BadData wrapping the exception after it has
     * been reported.
     */
    private inline fun write(block: () -> Unit): DBError? = try {
        block()
        null
    } catch (e: Exception) {
        notifyDatabaseError(e)
        DBError.BadData(e)
    }
}

/**
 * If two setting rows share an alert type, the later one wins in the map.
 */
private fun AlertProfileSettings.toPersistence(): AlertSettingsPersistence =
    AlertSettingsPersistence(
        alertProfileRecord.alertProfileType,
        alertSettingsList.associate { it.alertSetting.alertTypes to it.alertSetting }
    ).apply {
        lastUpdateTime = alertProfileRecord.lastUpdateTime
        lastUpdateTimeCertainty = alertProfileRecord.lastUpdateTimeCertainty
        lastSyncTime = alertProfileRecord.lastSyncTime
        lastSyncTimeCertainty = alertProfileRecord.lastSyncTimeCertainty
    }

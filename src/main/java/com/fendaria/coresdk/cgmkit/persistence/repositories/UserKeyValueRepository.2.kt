/*
 * Keeps per-user flags and preferences as string rows through keyValueDAO, writing
 * Boolean.toString() and reading back with toBoolean(). Some methods catch failures, report them
 * through the inherited notifyDatabaseError, then return false or skip the write. The rest let DAO
 * exceptions reach the caller.
 */
package com.fendaria.coresdk.cgmkit.persistence.repositories

import com.fendaria.coresdk.cgmkit.persistence.Mockable
import com.fendaria.coresdk.cgmkit.persistence.entities.KeyValue
import com.fendaria.coresdk.cgmkit.persistence.eventmonitor.PersistenceEventPublisher

@Mockable
class UserKeyValueRepository : PersistenceEventPublisher() {

    @JvmField
    val keyValueDAO: KeyValueDAOWrapper = KeyValueDAOWrapper()

    // Defaults to true when no value is stored.
    suspend fun isQuickGlanceEnabled(): Boolean = if (keyValueDAO.getValue("") != null) keyValueDAO.getValue("").toBoolean() else true

    suspend fun setQuickGlanceEnabled(quickGlanceEnabled: Boolean) = keyValueDAO.insert(KeyValue("", quickGlanceEnabled.toString()))

    /**
     * String?.toBoolean() gives true only for "true" in any letter case, so a missing row or any
     * other text reads as false.
     */
    suspend fun isMealSavePressed(): Boolean = keyValueDAO.getValue("").toBoolean()

    suspend fun setMealSavePressed(pressed: Boolean) = keyValueDAO.insert(KeyValue("", pressed.toString()))

    suspend fun isActivitySavePressed(): Boolean = keyValueDAO.getValue("").toBoolean()

    suspend fun setActivitySavePressed(pressed: Boolean) = keyValueDAO.insert(KeyValue("", pressed.toString()))

    suspend fun setBooleanPreference(value: Boolean) = keyValueDAO.insert(KeyValue("", value.toString()))

    suspend fun setStringPreference(value: String) = keyValueDAO.insert(KeyValue("", value))

    /**
     * The elvis fallback gives the same result toBoolean() would give on null, and exceptions from
     * getValue still reach the caller.
     */
    @Throws(PersistenceException::class)
    suspend fun hasUserSelectedUom(): Boolean = keyValueDAO.getValue("")?.toBoolean() ?: false

    /**
     * Any exception is reported and turned into false, so callers never get the declared
     * PersistenceException.
     */
    @Throws(PersistenceException::class)
    suspend fun hasUserAcceptedFirstEula(): Boolean = try { keyValueDAO.getValue("")?.toBoolean() ?: false } catch (e : Exception) { notifyDatabaseError(e); false }

    @Throws(PersistenceException::class)
    suspend fun isSettingsImportedScreenViewed(): Boolean = keyValueDAO.getValue("").toBoolean()

    suspend fun setSettingsImportedScreenViewed(viewed: Boolean) = keyValueDAO.insert(KeyValue("", viewed.toString()))

    @Throws(PersistenceException::class)
    suspend fun isDeviceCertificateUpdateRequired(): Boolean = (keyValueDAO.getValue(""))?.toBoolean() ?: false

    /**
     * A failed insert is only reported, so the caller cannot tell whether the flag was stored.
     */
    suspend fun setDeviceCertificateUpdateRequired(updateRequired: Boolean) {
        try {
            keyValueDAO.insert(KeyValue("", updateRequired.toString()))
        } catch (e: Exception) {
            notifyDatabaseError(e)
        }
    }

    /**
     * No row means the OK press was never recorded, so this returns false.
     */
    suspend fun isDiskSpaceCriticalOkPressed(): Boolean = (keyValueDAO.getValue(""))?.toBoolean() ?: false
    suspend fun setDiskSpaceCriticalOkPressed(ackVal: Boolean) {
        try {
            keyValueDAO.insert(KeyValue("", ackVal.toString()))
        } catch (e: Exception) {
            notifyDatabaseError(e)
        }
    }

    // Does nothing with the given value.
    suspend fun setFlag(flag: Boolean) {
    }

    // Does nothing with the given values.
    suspend fun setFlags(first: Boolean, second: Boolean, third: Boolean) {
    }

    /**
     * This read and the setter below it catch nothing, so DAO failures reach the caller.
     */
    suspend fun hasTrendGraphSettingsSynced(): Boolean = keyValueDAO.getValue("").toBoolean()
    suspend fun setIsTrendGraphSettingsSynced(enabled: Boolean) = keyValueDAO.insert(KeyValue("", enabled.toString()))

    /**
     * A failed read is reported and falls through to the final false, the same result as an unset
     * flag.
     */
    @Throws(PersistenceException::class)
    suspend fun isNewCertLoaded(): Boolean {
        try {
            return keyValueDAO.getValue("").toBoolean()
        } catch (e: Exception) {
            notifyDatabaseError(e)
        }
        return false
    }

}

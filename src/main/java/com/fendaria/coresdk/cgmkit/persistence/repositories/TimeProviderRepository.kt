/*
 * Stores phone and RTC time offsets as two field pairs of the entity that TimeProviderDao returns
 * from getTimeProviderEntity, and maps them to and from PhoneTimeModel and RtcTimeModel. Each
 * write reads that entity first. If the read yields an entity, the write updates a copy that
 * changes only its own pair; otherwise it inserts a new entity. Deletes clear one pair in place
 * and keep the row, so the other pair survives. DAO exceptions are caught, passed to
 * notifyDatabaseError and swallowed, so callers get null or a silent no-op rather than an
 * exception.
 */
package com.fendaria.coresdk.cgmkit.persistence.repositories

import com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider.persistence.PhoneTimeModel
import com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider.persistence.RtcTimeModel
import com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider.persistence.TimeRepository
import com.fendaria.coresdk.cgmkit.persistence.daos.TimeProviderDao
import com.fendaria.coresdk.cgmkit.persistence.entities.TimeProviderEntity
import com.fendaria.coresdk.cgmkit.persistence.eventmonitor.PersistenceEventPublisher

/**
 * Implementation of [TimeRepository] for [TimeProviderDao].
 */
class TimeProviderRepository internal constructor(@JvmField internal val dao: TimeProviderDao) : PersistenceEventPublisher(), TimeRepository {

    /**
     * Returns null when no entity exists, when the read throws, or when either phone offset is
     * null.
     */
    override suspend fun readPhoneRecord(): PhoneTimeModel? {
        var result: TimeProviderEntity? = null
        try {
            result = dao.getTimeProviderEntity()
        } catch (e: Exception) {
            notifyDatabaseError(e)
        }
        return result?.asPhoneTimeModel()
    }

    override suspend fun writePhoneRecord(phoneTimeModel: PhoneTimeModel) {
        var existingTimeOffsetDO: TimeProviderEntity? = null
        // Marks that the update branch ran, so the insert below is skipped.
        var unit: Unit? = null
        try {
            existingTimeOffsetDO = dao.getTimeProviderEntity()
        } catch (e: Exception) {
            notifyDatabaseError(e)
        }
        // A failed read also leaves this null, so a read error leads to an insert attempt.
        if (existingTimeOffsetDO != null) {
            // copy keeps the RTC offsets and other fields, so writing the phone pair does not
            // clobber the RTC pair.
            existingTimeOffsetDO = existingTimeOffsetDO.copy(
                    phoneTxTimeOffset = phoneTimeModel.phoneTxTimeOffset,
                    phoneServerTimeOffset = phoneTimeModel.phoneServerTimeOffset
            )
            try {
                dao.update(existingTimeOffsetDO)
            } catch (e: Exception) {
                notifyDatabaseError(e)
            }
            // Set even if update threw, so a failed update does not fall through to an insert.
            unit = Unit
        }

        if (unit == null) {
            try {
                // Only the phone pair is passed; other fields take the entity's constructor
                // defaults.
                val newTimeRecord = TimeProviderEntity(
                        phoneTxTimeOffset = phoneTimeModel.phoneTxTimeOffset,
                        phoneServerTimeOffset = phoneTimeModel.phoneServerTimeOffset
                )
                dao.insert(newTimeRecord)
            } catch (e: Exception) {
                notifyDatabaseError(e)
            }
        }
    }

    /**
     * Clears the phone pair instead of deleting the row, because the same row holds the RTC pair;
     * with no row or a failed read, nothing is written.
     */
    override suspend fun deletePhoneRecord() {
        val existingTimeOffsetDO = try {
            dao.getTimeProviderEntity()
        } catch (e: Exception) {
            notifyDatabaseError(e)
            null
        }
        if (existingTimeOffsetDO != null) {
            val deleteTimeModelDO = existingTimeOffsetDO.copy(
                    phoneTxTimeOffset = null,
                    phoneServerTimeOffset = null
            )
            try {
                dao.update(deleteTimeModelDO)
            } catch (e: Exception) {
                notifyDatabaseError(e)
            }
        }
    }

    /**
     * Same null rules as readPhoneRecord, applied to the RTC pair.
     */
    override suspend fun readRtcRecord(): RtcTimeModel? {
        var result: TimeProviderEntity? = null
        try {
            result = dao.getTimeProviderEntity()
        } catch (e: Exception) {
            notifyDatabaseError(e)
        }
        return result?.asRtcTimeModel()
    }

    /**
     * Mirrors writePhoneRecord for the RTC pair: the copy keeps the phone offsets, and a new
     * entity carries only the RTC values.
     */
    override suspend fun writeRtcRecord(rtcTimeModel: RtcTimeModel) {
        var existingTimeOffsetDO: TimeProviderEntity? = null
        var unit: Unit? = null
        try {
            existingTimeOffsetDO = dao.getTimeProviderEntity()
        } catch (e: Exception) {
            notifyDatabaseError(e)
        }
        if (existingTimeOffsetDO != null) {
            existingTimeOffsetDO = existingTimeOffsetDO.copy(
                    rtcPhoneTimeOffset = rtcTimeModel.rtcPhoneTimeOffset,
                    rtcServerTimeOffset = rtcTimeModel.rtcServerTimeOffset
            )
            try {
                dao.update(existingTimeOffsetDO)
            } catch (e: Exception) {
                notifyDatabaseError(e)
            }
            unit = Unit
        }
        if (unit == null) {
            try {
                val newTimeRecord = TimeProviderEntity(
                        rtcPhoneTimeOffset = rtcTimeModel.rtcPhoneTimeOffset,
                        rtcServerTimeOffset = rtcTimeModel.rtcServerTimeOffset
                )
                dao.insert(newTimeRecord)
            } catch (e: Exception) {
                notifyDatabaseError(e)
            }
        }
    }

    /**
     * Mirrors deletePhoneRecord by nulling only the RTC pair, so the phone pair stays readable.
     */
    override suspend fun deleteRtcRecord() {
        var existingTimeOffsetDO = try {
            dao.getTimeProviderEntity()
        } catch (e: Exception) {
            notifyDatabaseError(e)
            null
        }
        if (existingTimeOffsetDO != null) {
            val deleteTimeModelDO = existingTimeOffsetDO.copy(
                    rtcPhoneTimeOffset = null,
                    rtcServerTimeOffset = null
            )
            try {
                dao.update(deleteTimeModelDO)
            } catch (e: Exception) {
                notifyDatabaseError(e)
            }
        }
    }


    /**
     * A half-filled pair counts as absent: a stored phoneTxTimeOffset with a null
     * phoneServerTimeOffset yields null, not a partial model.
     */
    private fun TimeProviderEntity.asPhoneTimeModel(): PhoneTimeModel? {
        return if (phoneServerTimeOffset == null || phoneTxTimeOffset == null)
            null
        else {
            PhoneTimeModel(
                    phoneTxTimeOffset = phoneTxTimeOffset,
                    phoneServerTimeOffset = phoneServerTimeOffset
            )
        }
    }

    /**
     * Same all-or-nothing rule for the RTC pair.
     */
    private fun TimeProviderEntity.asRtcTimeModel(): RtcTimeModel? {
        return if (rtcPhoneTimeOffset == null || rtcServerTimeOffset == null)
            null
        else {
            RtcTimeModel(
                    rtcPhoneTimeOffset = rtcPhoneTimeOffset,
                    rtcServerTimeOffset = rtcServerTimeOffset
            )
        }
    }

}

/*
 * Stores share alert event records through a DAO, converting between records with ISO-8601 local
 * time strings and entities holding epoch milliseconds. Every repository method sends DAO
 * exceptions to notifyDatabaseError. All but saving then report failure as false or null, while
 * saving rethrows. Reads and date-based deletion load every stored entity first, then filter or
 * map in memory.
 */
package com.fendaria.coresdk.cgmkit.persistence.repositories

import com.fendaria.cgmfoundation.systemstate.PersistenceException
import com.fendaria.coresdk.cgmkit.cloudservices.shareservice.models.IShareAlertEventRepository
import com.fendaria.coresdk.cgmkit.cloudservices.shareservice.models.ShareAlertEventRecord
import com.fendaria.coresdk.cgmkit.persistence.Mockable
import com.fendaria.coresdk.cgmkit.persistence.daos.ShareAlertEventDAO
import com.fendaria.coresdk.cgmkit.persistence.eventmonitor.PersistenceEventPublisher
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.extensions.dateFromIso8601LocalFormat
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.extensions.toIso8601LocalFormat
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.models.CloudAlertState
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.models.SourceStream
import com.fendaria.coresdk.cgmkit.persistence.entities.ShareAlertEventEntity
import java.util.Date

@Mockable
class ShareAlertEventRepository(
    private val shareAlertEventDAO: ShareAlertEventDAO
) : PersistenceEventPublisher(), IShareAlertEventRepository {

    /**
     * Collects the alert ids and deletes them in one DAO call; true means no exception was thrown,
     * not that any row matched.
     */
    override suspend fun deleteAlertList(alertRecords: List<ShareAlertEventRecord>) =
        try {
            with(alertRecords) {
                map { it.alertId }.let {
                    shareAlertEventDAO.deleteAlertEvents(it)
                }
            }

            true
        } catch (e: Exception) {
            notifyDatabaseError(e)
            false
        }

    override suspend fun deleteAllAlertRecords() = try {
        shareAlertEventDAO.deleteAllAlertEvents()
        true
    } catch (e: Exception) {
        notifyDatabaseError(e)
        false
    }

    /**
     * The explicit return false in the catch exits the whole function, so a read failure skips
     * filtering; a null read result falls through to the trailing true.
     */
    override suspend fun deleteByDate(timeStamp: Long): Boolean? { return try {
        shareAlertEventDAO.readAlertEvents()
    } catch (e: Exception) {
        notifyDatabaseError(e)
        return false
    }?.let {
        try {
            // The cutoff is inclusive: with timeStamp 1000, entities recorded at 999 and 1000 are
            // deleted and 1001 is kept. An empty match still calls deleteAlertEvents with an empty
            // id list.
            it.filter { entity ->
                entity.recordedTime <= timeStamp
            }.let { deleteVictims ->
                shareAlertEventDAO.deleteAlertEvents(deleteVictims.map { victim ->
                    victim.alertId
                })
                true
            }
        } catch (e: Exception) {
            notifyDatabaseError(e)
            false
        }
    } ?: true // nothing stored, so nothing to delete
    }


    override suspend fun getShareAlertRecords(timeStamp: Long): List<ShareAlertEventRecord>? { return try {
        shareAlertEventDAO.readAlertEvents()
    } catch (e: Exception) {
        notifyDatabaseError(e)
        return null
    }?.let {
        // If one entity's alertState has no matching CloudAlertState constant, valueOf throws, so
        // the whole result becomes null.
        try {
            it.map { alertEventEntity ->
                alertEventEntity.toData(timeStamp = timeStamp)
            }
        } catch (e: Exception) {
            notifyDatabaseError(e)
            null
        }
    }
    }

    /**
     * Failures reach the caller as PersistenceException, with an empty message when the cause has
     * none.
     */
    override suspend fun saveShareAlertRecord(shareAlertEventRecord: ShareAlertEventRecord) {
        try {
            shareAlertEventDAO.writeAlertEvents(shareAlertEventRecord.toEntity())
        } catch (e: Exception) {
            notifyDatabaseError(e)
            throw PersistenceException(e.message ?: "")
        }
    }

}

/**
 * timeStamp comes from the caller, not storage, so every record from one read carries the same
 * formatted value.
 */
fun ShareAlertEventEntity.toData(timeStamp: Long): ShareAlertEventRecord = ShareAlertEventRecord(
        alertId = this.alertId,
        recordedTime = Date(this.recordedTime).toIso8601LocalFormat(),
        alertName = this.alertName,
        alertState = CloudAlertState.valueOf(this.alertState),
        sourceStream = this.sourceStream.rawValue,
        txSw = this.txSw,
        timeStamp = Date(timeStamp).toIso8601LocalFormat()
)

/**
 * A recordedTime string that dateFromIso8601LocalFormat turns into null is stored as 0L, so any
 * later deleteByDate with a non-negative cutoff removes it.
 */
fun ShareAlertEventRecord.toEntity(): ShareAlertEventEntity = ShareAlertEventEntity(
        alertId = this.alertId,
        recordedTime = this.recordedTime.dateFromIso8601LocalFormat()?.time ?: 0L,
        alertName = this.alertName,
        alertState = this.alertState.name,
        sourceStream = SourceStream.fromRawValue(this.sourceStream),
        txSw = this.txSw
)

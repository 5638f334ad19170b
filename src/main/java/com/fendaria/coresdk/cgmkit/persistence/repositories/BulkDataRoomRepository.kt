package com.fendaria.coresdk.cgmkit.persistence.repositories

import com.fendaria.cgmfoundation.systemstate.DBError
import com.fendaria.coresdk.cgmkit.persistence.daos.BulkDataDao
import com.fendaria.coresdk.cgmkit.persistence.eventmonitor.PersistenceEventPublisher

// Missing from the first commit: the bulk data package store over BulkDataDao, with the members its callers use
// (CgmCore, the database reset, BulkDataManager's pruning). A failed call is reported to the listener.
class BulkDataRoomRepository internal constructor(
    private val bulkDataDao: BulkDataDao
) : PersistenceEventPublisher(), BulkDataPrunerRepository {

    override fun pruneBulkDataOlderThanDate(time: Long) {
        try {
            bulkDataDao.pruneRecordOlderThan(time)
        } catch (e: Exception) {
            notifyDatabaseError(e)
        }
    }

    fun deleteAllPackages(): DBError? = try {
        bulkDataDao.deleteAllPackages()
        null
    } catch (e: Exception) {
        notifyDatabaseError(e)
        mapExceptionToDBError(e)
    }
}

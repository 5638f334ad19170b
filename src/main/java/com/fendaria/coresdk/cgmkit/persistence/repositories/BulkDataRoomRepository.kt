/*
 * Stores bulk data packages per route through BulkDataDao and turns each row into a RepoPackage.
 * Every DAO call sits in a try block: a failure goes to notifyDatabaseError and is then answered
 * with null, false, nothing or the mapped DBError, depending on the method. The private read
 * helper is shared by the three fetch methods and purgeOldest.
 */
package com.fendaria.coresdk.cgmkit.persistence.repositories

import com.fendaria.cgmfoundation.systemstate.DBError
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.BulkDataRoute
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.BulkDataPost
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.repo.BulkDataRepository
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.repo.RepoPackage
import com.fendaria.coresdk.cgmkit.persistence.daos.BulkDataDao
import com.fendaria.coresdk.cgmkit.persistence.entities.BulkDataPackageEntity
import com.fendaria.coresdk.cgmkit.persistence.eventmonitor.PersistenceEventPublisher
import java.util.UUID

// Missing from the first commit: the bulk data package store over BulkDataDao, with the members its callers use
// (CgmCore, the database reset, BulkDataManager's pruning, BulkDataPackager). A failed call is reported to the listener.
class BulkDataRoomRepository internal constructor(
    private val bulkDataDao: BulkDataDao
) : PersistenceEventPublisher(), BulkDataPrunerRepository, BulkDataRepository {

    override fun pruneBulkDataOlderThanDate(time: Long) {
        try {
            bulkDataDao.pruneRecordOlderThan(time)
        } catch (e: Exception) {
            notifyDatabaseError(e)
        }
    }

    /**
     * Returns null on success. On failure the same exception is reported to the listener and then
     * mapped again to give the returned error.
     */
    fun deleteAllPackages(): DBError? = try {
        bulkDataDao.deleteAllPackages()
        null
    } catch (e: Exception) {
        notifyDatabaseError(e)
        mapExceptionToDBError(e)
    }

    override fun save(repoPackage: RepoPackage, route: BulkDataRoute) {
        try {
            // The row's last_update_time is the wall-clock time of this save in ms, which is the
            // value pruning compares against.
            bulkDataDao.insertOrUpdate(
                BulkDataPackageEntity(repoPackage.uuid.toString(), route, repoPackage.pkg, System.currentTimeMillis())
            )
        } catch (e: Exception) {
            notifyDatabaseError(e)
        }
    }

    /**
     * A null uuid gives null without touching the DAO.
     */
    override fun fetch(uuid: UUID?): RepoPackage? = read { uuid?.let { bulkDataDao.read(it.toString()) } }

    override fun fetchFirst(route: BulkDataRoute): RepoPackage? = read { bulkDataDao.readFirst(route) }

    override fun fetchLast(route: BulkDataRoute): RepoPackage? = read { bulkDataDao.readLast(route) }

    override fun fetchNext(route: BulkDataRoute): BulkDataPost? = fetchFirst(route)?.packagedData

    override fun delete(uuid: UUID?): Boolean {
        if (uuid == null) return false
        return try {
            bulkDataDao.delete(uuid.toString())
            true
        } catch (e: Exception) {
            notifyDatabaseError(e)
            false
        }
    }

    /**
     * Takes the first package of every route and keeps the one with the lowest recordId, e.g. rows
     * 12 and 7 give 7. With no packages or a failed read, delete gets null and returns false
     * without a DAO call.
     */
    override fun purgeOldest() {
        val oldest = read {
            BulkDataRoute.values().mapNotNull { bulkDataDao.readFirst(it) }.minByOrNull { it.recordId }
        }
        delete(oldest?.uuid)
    }

    /**
     * A stored uuid that UUID.fromString rejects throws inside the try, so it is reported like a
     * DAO error and yields null.
     */
    private fun read(query: () -> BulkDataPackageEntity?): RepoPackage? = try {
        query()?.let { RepoPackage(UUID.fromString(it.uuid), it.pkg) }
    } catch (e: Exception) {
        notifyDatabaseError(e)
        null
    }
}

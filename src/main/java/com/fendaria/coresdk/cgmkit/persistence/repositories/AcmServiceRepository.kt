/*
 * Stores string key-value pairs through an AcmServiceDao. Every DAO call is wrapped so that an
 * exception is passed to notifyDatabaseError, inherited from PersistenceEventPublisher, and then
 * swallowed. Reads fall back to null, and writes simply return.
 */
package com.fendaria.coresdk.cgmkit.persistence.repositories

import com.fendaria.coresdk.cgmkit.cloudcomms.acm.interfaces.AcmRepository
import com.fendaria.coresdk.cgmkit.persistence.daos.AcmServiceDao
import com.fendaria.coresdk.cgmkit.persistence.entities.AcmKeyValueRecordEntity
import com.fendaria.coresdk.cgmkit.persistence.eventmonitor.PersistenceEventPublisher

class AcmServiceRepository internal constructor(internal val dao: AcmServiceDao): PersistenceEventPublisher(), AcmRepository {

    /**
     * A null result can mean the DAO returned null for the key or that the DAO threw, and callers
     * cannot tell which.
     */
    override fun read(key: String): String? = try {
        dao.getValue(key)
    } catch (ex: Exception) {
        notifyDatabaseError(ex)
        null
    }

    override fun createOrUpdate(key: String, value: String) {
        try {
            dao.insert(AcmKeyValueRecordEntity(key, value))
        } catch (ex: Exception) {
            notifyDatabaseError(ex)
        }
    }

    override fun createOrUpdate(updates: Map<String, String>) {
        try {
            // The whole map goes to the DAO in one insertAll call, so any failure is reported once
            // for the batch.
            dao.insertAll(updates.toAcmKeyValueRecordEntityList())
        } catch (ex: Exception) {
            notifyDatabaseError(ex)
        }
    }


    private fun Map<String, String>.toAcmKeyValueRecordEntityList(): List<AcmKeyValueRecordEntity> =
        map { AcmKeyValueRecordEntity(it.key, it.value ?: "") }
}

/*
 * Each key-count DAO call is wrapped in a try/catch, so any Exception goes to the inherited
 * notifyDatabaseError instead of reaching the caller. Write methods then just return, and the
 * single read returns null.
 */
package com.fendaria.coresdk.cgmkit.persistence.repositories

import com.fendaria.coresdk.cgmkit.persistence.daos.KeyCountDao
import com.fendaria.coresdk.cgmkit.persistence.entities.KeyCount
import com.fendaria.coresdk.cgmkit.persistence.eventmonitor.PersistenceEventPublisher

/**
 * The DAO is a public JVM field, so callers can also use it directly and skip this error handling.
 */
internal class KeyCountDaoWrapper(@JvmField val keyCountDao: KeyCountDao) : PersistenceEventPublisher() {

    suspend fun delete(key: String) {
        try {
            keyCountDao.delete(key)
        } catch (e: Exception) {
            notifyDatabaseError(e)
        }
    }

    suspend fun deleteAll() {
        try {
            keyCountDao.deleteAll()
        } catch (e: Exception) {
            notifyDatabaseError(e)
        }
    }

    /**
     * A null result may be a null from the DAO or a caught failure, and callers cannot tell which.
     */
    suspend fun getValue(key: String): Int? {
        return try {
            keyCountDao.getValue(key)
        } catch (e: Exception) {
            notifyDatabaseError(e)
            null
        }
    }

    suspend fun incrementKeyCount(key: String) {
        try {
            keyCountDao.incrementKeyCount(key)
        } catch (e: Exception) {
            notifyDatabaseError(e)
        }
    }

    suspend fun insert(keyCount: KeyCount) {
        try {
            keyCountDao.insert(keyCount)
        } catch (e: Exception) {
            notifyDatabaseError(e)
        }
    }

    suspend fun insertOrIncrement(key: String) {
        try {
            keyCountDao.insertOrIncrement(key)
        } catch (e: Exception) {
            notifyDatabaseError(e)
        }
    }

}

/*
 * Runs each KeyTimeDAO call inside a try/catch that hands any Exception to the inherited
 * notifyDatabaseError rather than letting it reach the caller.
 */
package com.fendaria.coresdk.cgmkit.persistence.repositories

import com.fendaria.coresdk.cgmkit.persistence.daos.KeyTimeDAO
import com.fendaria.coresdk.cgmkit.persistence.entities.KeyTime
import com.fendaria.coresdk.cgmkit.persistence.eventmonitor.PersistenceEventPublisher

class KeyTimeDaoWrapper(@JvmField val keyTimeDAO: KeyTimeDAO) : PersistenceEventPublisher() {
    
    suspend fun insert(keyTime: KeyTime) {
        try {
            keyTimeDAO.insert(keyTime)
        } catch (e: Exception) {
            // A failed insert returns normally, so the caller cannot tell it apart from a
            // successful one.
            notifyDatabaseError(e)
        }
    }
    
    suspend fun getValue(key: String): KeyTime? {
        return try {
            keyTimeDAO.getValue(key)
        } catch (e: Exception) {
            notifyDatabaseError(e)
            // Null here means a failed read, which callers see the same way as a key with no
            // stored value.
            null
        }
    }
    
    suspend fun delete(key: String) {
        try {
            keyTimeDAO.delete(key)
        } catch (e: Exception) {
            notifyDatabaseError(e)
        }
    }
    
    suspend fun deleteAll() {
        try {
            keyTimeDAO.deleteAll()
        } catch (e: Exception) {
            // After a failure, rows may remain.
            notifyDatabaseError(e)
        }
    }
}

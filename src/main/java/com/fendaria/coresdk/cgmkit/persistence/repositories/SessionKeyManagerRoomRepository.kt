/*
 * Adapts the session key DAO to the session key repository interface, mapping between stored
 * entities and domain data with the toData and toEntity extensions. Each caught database exception
 * is first reported through the inherited notifyDatabaseError. After that, a read returns null, a
 * clear returns false, and a save rethrows the error as a PersistenceException.
 */
package com.fendaria.coresdk.cgmkit.persistence.repositories

import com.fendaria.cgmfoundation.systemstate.PersistenceException
import com.fendaria.coresdk.cgmkit.persistence.daos.SessionKeyDataDao
import com.fendaria.coresdk.cgmkit.persistence.eventmonitor.PersistenceEventPublisher
import com.fendaria.coresdk.cgmkit.sessionkeymanager.ISessionKeyManagerRepository
import com.fendaria.coresdk.cgmkit.sessionkeymanager.SessionKeyData

internal class SessionKeyManagerRoomRepository(
    private val sessionKeyDataDao: SessionKeyDataDao,
) : PersistenceEventPublisher(), ISessionKeyManagerRepository {

    override suspend fun getSessionKeyData(): SessionKeyData? {
        try {
            sessionKeyDataDao.readSessionKeyData()?.let { sessionKeyDataEntity ->
                return sessionKeyDataEntity.toData()
            }
        } catch (exception: Exception) {
            notifyDatabaseError(exception)
        }
        // This line is also reached when no row exists, so a null result does not tell an empty
        // store apart from a failed read.
        return null
    }

    /*
     * React to an exception by throwing a PersistenceException
     */
    override suspend fun saveSessionKeyData(sessionKeyData: SessionKeyData) {
        try {
            sessionKeyDataDao.writeSessionKeyData(entity = sessionKeyData.toEntity())
        } catch (exception: Exception) {
            notifyDatabaseError(exception)

            // A null message becomes an empty string, so the PersistenceException still gets a
            // string.
            val errorMessage = exception.message ?: ""
            throw PersistenceException(errorMessage)
        }
    }

    override suspend fun clearSessionKeyData(): Boolean {
        var success: Boolean? = null
        try {
            sessionKeyDataDao.deleteSessionKeyData()
            success = true
        } catch (exception: Exception) {
            notifyDatabaseError(exception)
        }
        // If the delete threw, success stays null, so the comparison gives false.
        return (success == true)
    }
}

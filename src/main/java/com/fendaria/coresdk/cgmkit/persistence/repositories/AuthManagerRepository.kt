/*
 * Stores authentication values as text through an AuthKeyValueRecordDao. Typed reads and writes
 * convert booleans and longs to and from strings, and all of them pass through readKeyValue or
 * writeKeyValue. DAO exceptions in those helpers and in delete are reported via
 * notifyDatabaseError and swallowed.
 */
package com.fendaria.coresdk.cgmkit.persistence.repositories

import com.fendaria.coresdk.cgmkit.cloudservices.authmanager.IAuthManagerRepository
import com.fendaria.coresdk.cgmkit.persistence.daos.AuthKeyValueRecordDao
import com.fendaria.coresdk.cgmkit.persistence.entities.AuthKeyValueRecordEntity
import com.fendaria.coresdk.cgmkit.persistence.eventmonitor.PersistenceEventPublisher

class AuthManagerRepository internal constructor(internal val dao: AuthKeyValueRecordDao) : PersistenceEventPublisher(), IAuthManagerRepository {

    override fun delete(key: String) {
        try {
            dao.delete(key)
        } catch (ex: Exception) {
            notifyDatabaseError(ex)
        }
    }

    /**
     * toBoolean gives true only for "true" in any letter case, so any other stored text reads as
     * false; a null read stays null.
     */
    override fun readBool(key: String): Boolean? = readKeyValue(key)?.toBoolean()

    /**
     * Non-numeric stored text makes toLong throw NumberFormatException here, outside
     * readKeyValue's try, so that exception reaches the caller.
     */
    override fun readLong(key: String): Long? = readKeyValue(key)?.toLong()

    override fun readValue(key: String): String? = readKeyValue(key)

    override fun writeBool(value: Boolean, key: String) {
        writeKeyValue(key, value.toString())
    }

    override fun writeLong(value: Long, key: String) {
        writeKeyValue(key, value.toString())
    }

    /**
     * A null value is stored as given, not turned into a string.
     */
    override fun writeValue(value: String?, key: String) {
        writeKeyValue(key, value)
    }

    private fun readKeyValue(key: String): String? = try {
        dao.getValue(key)
    } catch (ex: Exception) {
        notifyDatabaseError(ex)
        null
    }

    private fun writeKeyValue(key: String, value: String?) {
        try {
            dao.insert(AuthKeyValueRecordEntity(key, value))
        } catch (ex: Exception) {
            notifyDatabaseError(ex)
        }
    }
}

/*
 * Blocking, non-suspend Room access to the time provider table, which is read as one row through
 * LIMIT 1.
 */
package com.fendaria.coresdk.cgmkit.persistence.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.fendaria.coresdk.cgmkit.persistence.entities.TimeProviderEntity

@Dao
internal abstract class TimeProviderDao {

    /**
     * Uses the default abort strategy, so a key conflict throws instead of replacing the row.
     */
    @Insert
    internal abstract fun insert(timeProviderEntity: TimeProviderEntity)

    @Update
    internal abstract fun update(timeProviderEntity: TimeProviderEntity)

    @Query("SELECT * FROM time_provider LIMIT 1")
    internal abstract fun getTimeProviderEntity(): TimeProviderEntity?
}

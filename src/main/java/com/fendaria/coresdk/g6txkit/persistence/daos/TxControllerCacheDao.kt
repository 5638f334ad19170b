/*
 * Stores the controller cache with Room: reads load the cache row with its client commands, and
 * writes store both in one transaction, replacing rows whose keys already exist.
 */
package com.fendaria.coresdk.g6txkit.persistence.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.fendaria.coresdk.g6txkit.persistence.entities.TxClientCommandEntity
import com.fendaria.coresdk.g6txkit.persistence.entities.TxControllerCacheEntity
import com.fendaria.coresdk.g6txkit.persistence.entities.TxControllerCacheWithClientCommands

@Dao
internal abstract class TxControllerCacheDao {

    /**
     * Returns null on an empty table; Room maps only the first row, so the lowest record_id wins.
     */
    @Transaction
    @Query("SELECT * FROM tx_controller_cache ORDER BY record_id ASC")
    internal abstract suspend fun readCache(): TxControllerCacheWithClientCommands?

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    internal abstract suspend fun writeCache(
        record: TxControllerCacheEntity,
        commandQueue: List<TxClientCommandEntity>
    )

    /**
     * Unpacks the combined object so that what readCache returns can be written straight back.
     */
    internal suspend fun writeCache(record: TxControllerCacheWithClientCommands) {
        writeCache(
            record.txControllerCacheEntity,
            record.clientCommands
        )
    }
}

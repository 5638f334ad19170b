/*
 * Stores a controller cache row together with its queued client commands in one transaction, and
 * reads the cache back with those commands attached.
 */
package com.fendaria.coresdk.g7txkit.persistence.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.fendaria.coresdk.g7txkit.persistence.entities.TxClientCommandEntity
import com.fendaria.coresdk.g7txkit.persistence.entities.TxControllerCacheEntity
import com.fendaria.coresdk.g7txkit.persistence.entities.TxControllerCacheWithClientCommands

@Dao
internal abstract class TxControllerCacheDao {

    /**
     * The cache row and every command are written atomically, and any row that conflicts is
     * replaced rather than failing the insert.
     */
    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun writeCache(
        record: TxControllerCacheEntity,
        commandQueue: List<TxClientCommandEntity>
    )

    /**
     * Only the lowest record_id row is returned, or null when the table is empty.
     */
    @Transaction
    @Query("SELECT * FROM tx_controller_cache ORDER BY record_id ASC")
    abstract suspend fun readCache(): TxControllerCacheWithClientCommands?
}

package com.fendaria.coresdk.g7txkit.persistence.entities

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Room projection of a controller cache entity together with its client commands
 */
internal data class TxControllerCacheWithClientCommands(
    @Embedded
    val txControllerCacheEntity: TxControllerCacheEntity,
    @Relation(
        parentColumn = "record_id",
        entityColumn = "cache_record_id"
    )
    val clientCommands: List<TxClientCommandEntity>
)

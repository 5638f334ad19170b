/*
 * Groups one embedded TxControllerCacheEntity with every TxClientCommandEntity that shares its
 * tx_id, as Room fills them through the relation. The getters only expose the two fields.
 */
package com.fendaria.coresdk.g6txkit.persistence.entities

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Carries [TxControllerCacheEntity], and corresponding [TxClientCommandEntity]'s information together for easier retrieve.
 */

data class TxControllerCacheWithClientCommands(
    @Embedded
    val entity: TxControllerCacheEntity,
    @Relation(
        parentColumn = "tx_id",
        entityColumn = "tx_id"
    )
    val commands: List<TxClientCommandEntity>
) {
    val txControllerCacheEntity: TxControllerCacheEntity
        get() = entity

    /**
     * Returns the list as Room loaded it, without sorting.
     */
    val clientCommands: List<TxClientCommandEntity>
        get() = commands

    /**
     * The empty-string pieces add nothing, so the output of entity and commands runs together.
     */
    override fun toString(): String {
        return "" + entity +
                "" + commands + ""
    }
}

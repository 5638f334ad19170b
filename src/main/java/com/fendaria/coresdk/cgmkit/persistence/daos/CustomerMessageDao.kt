/*
 * Room data-access object for customer messages, ordered by received_at. Reads return all
 * messages, the newest message (once, or as a Flow that emits again when the table changes), the
 * newest message with no completed_at, or one message by id.
 */
package com.fendaria.coresdk.cgmkit.persistence.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.fendaria.coresdk.cgmkit.persistence.entities.CustomerMessageEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CustomerMessageDao {
    /**
     * IGNORE drops a conflicting message without overwriting the stored copy, so changes to an
     * existing message must go through updateCustomerMessage.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertCustomerMessage(customerMessageEntity: CustomerMessageEntity)

    @Update
    suspend fun updateCustomerMessage(customerMessageEntity: CustomerMessageEntity)

    @Query("SELECT * FROM customer_message")
    suspend fun readAllCustomerMessages(): List<CustomerMessageEntity>?

    @Query("SELECT * FROM customer_message WHERE completed_at IS NULL ORDER BY received_at DESC LIMIT 1")
    suspend fun fetchUncompletedCustomerMessage(): CustomerMessageEntity?

    @Query("SELECT * FROM customer_message ORDER BY received_at DESC LIMIT 1")
    @Transaction
    fun getLatestMessageFlow(): Flow<CustomerMessageEntity?>

    /**
     * Returns null on an empty table.
     */
    @Query("SELECT * FROM customer_message ORDER BY received_at DESC LIMIT 1")
    suspend fun getLatestMessage(): CustomerMessageEntity?

    @Query("SELECT * FROM  customer_message WHERE id is (:id)")
    suspend fun getMessageById(id: String): CustomerMessageEntity?

    @Query("DELETE FROM customer_message")
    suspend fun deleteAllCustomerMessages()
}

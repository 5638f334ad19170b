/*
 * Holds one customer message as a Room row, with content fields fixed when the row is built and
 * mutable lifecycle times for display, snooze and completion, each paired with a certainty flag.
 * The three update methods change the object in place by copying a CalculatedTime's epochTime and
 * isCertain into one pair; nothing here writes to the database, so saving the change is up to the
 * caller.
 */
package com.fendaria.coresdk.cgmkit.persistence.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.persistence.RoomTypeConverter

// ----------------------------------------- CUSTOMER MESSAGE ENTITY -------------------------------

@Entity(tableName = "customer_message")
@TypeConverters(RoomTypeConverter::class)
data class CustomerMessageEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: String,

    @ColumnInfo(name = "category")
    val category: String,

    @ColumnInfo(name = "button_text")
    val buttonText: String?,

    @ColumnInfo(name = "button_url")
    val buttonUrl: String?,

    @ColumnInfo(name = "image_url")
    val imageUrl: String,

    @ColumnInfo(name = "locale")
    val local: String,

    @ColumnInfo(name = "message_text")
    val messageText: String,

    @ColumnInfo(name = "title")
    val title: String,

    @ColumnInfo(name = "displayed_at")
    var displayedAt: Long?,

    @ColumnInfo(name = "displayed_at_certainty")
    var displayedAtCertainty: Boolean,

    @ColumnInfo(name = "snooze_until")
    var snoozeUntil: Long?,

    @ColumnInfo(name = "snooze_until_certainty")
    var snoozeUntilCertainty: Boolean,

    @ColumnInfo(name = "snooze_count")
    var snoozeCount: Int,

    @ColumnInfo(name = "completed_at")
    var completedAt: Long?,

    @ColumnInfo(name = "completed_at_certainty")
    var completedAtCertainty: Boolean,

    @ColumnInfo(name = "priority")
    val priority: Int,

    @ColumnInfo(name = "received_at")
    val receivedAt: Long,

    @ColumnInfo(name = "received_at_certainty")
    val receivedAtCertainty: Boolean
) {
    /**
     * Overwrites any earlier display time, so only the latest display is kept, and the time and
     * certainty always come from the same CalculatedTime.
     */
    fun updateDisplayedAt(updatedTime: CalculatedTime) {
        displayedAt = updatedTime.epochTime
        displayedAtCertainty = updatedTime.isCertain
    }
    /**
     * snoozeCount counts calls while snoozeUntil keeps only the latest end time, so three calls
     * starting from 0 leave snoozeCount at 3.
     */
    fun updateSnoozeUntil(updatedTime: CalculatedTime) {
        // Every snooze is counted
        snoozeCount += 1
        snoozeUntil = updatedTime.epochTime
        snoozeUntilCertainty = updatedTime.isCertain
    }
    /**
     * Calling this again replaces the earlier completion time and certainty rather than keeping
     * the first.
     */
    fun updateCompletedAt(updatedTime: CalculatedTime) {
        completedAt = updatedTime.epochTime
        completedAtCertainty = updatedTime.isCertain
    }
}

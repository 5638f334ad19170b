/*
 * Describes one sleep event as a bulk-data record that Gson serializes under the PascalCase names
 * in its annotations, and builds the content and manifest payloads for a batch of such events.
 * Each instance reports the companion's shared record type and derives its timestamp from the
 * recordedTime display string. Both companion builders take the same iterable of events. The
 * manifest also labels the batch with the first and last events' id and recorded time.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external

import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataContent
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataManifest
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataPostRecordType
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.IBulkDataRecord
import com.fendaria.coresdk.cgmkit.health.enums.SourcePlatform
import com.fendaria.coresdk.cgmkit.utils.dateFromDisplayTime
import com.google.gson.annotations.SerializedName
import java.util.Date
import app.loader._u1acc_
import app.loader._u1ad4u1acd
import app.loader._u1adb
import app.loader.u867u1ac4
import app.loader.u868u1acd

data class BulkDataSleepEvent(
    @SerializedName("EventId")
    val eventId: String,
    @SerializedName("RecordStatus")
    val recordStatus: String,
    @SerializedName("RecordedTime")
    val recordedTime: String,
    @SerializedName("SourcePlatform")
    val sourcePlatform: SourcePlatform,
    @SerializedName("StartTime")
    val startTime: String,
    @SerializedName("EndTime")
    val endTime: String,
    @SerializedName("AsleepDuration")
    val asleepDuration: Int,
    @SerializedName("Metadata")
    val metadata: String?,
) : IBulkDataRecord {
    /**
     * Reads the companion constant, so every instance and both batch builders agree on one record
     * type.
     */
    override val recordType: DataPostRecordType
        get() = bulkDataType

    /**
     * This is not a constructor parameter, so callers cannot set it, yet it is serialized
     * alongside the other fields.
     */
    @SerializedName("RecordVersion")
    val recordVersion: String =

        _u1acc_.`ࡰ`(
            "",
            (u867u1ac4.`_᫄`() xor 0x159).toShort(),
            (u867u1ac4.`_᫄`() xor 0x1738).toShort(),
        )

    /**
     * Recomputed from recordedTime on every access, so the timestamp always follows that string.
     */
    override val timestamp: Date
        get() = recordedTime.dateFromDisplayTime()

    /**
     * The caller picks the serializer, and the record passes itself in unchanged.
     */
    override fun toJson(jsonConverter: (Any) -> String): String {
        return jsonConverter(this)
    }

    companion object {
        val bulkDataType: DataPostRecordType = DataPostRecordType.SleepEventRecord

        /**
         * Copying into a list gives the content a snapshot of the events in their iteration order.
         */
        internal fun generateDataContent(data: Iterable<BulkDataSleepEvent>): DataContent {
            return DataContent(data.toList(), bulkDataType)
        }

        internal fun generateDataManifest(data: Iterable<BulkDataSleepEvent>): DataManifest {
            // The code iterates data three times (toList, firstOrNull, lastOrNull), so it assumes
            // the iterable can be traversed repeatedly.
            val sampleContent = data.toList()
            val firstItem = data.firstOrNull()

            // Separator placed between the event id and the recorded time
            val separatorKey = (u868u1acd.`_᫄`() xor 0x7693).toShort()
            val separatorOffset = (u868u1acd.`_᫄`() xor 0x491a).toShort()
            val codePoints = IntArray(1)
            val reader = _u1adb("")
            var length = 0
            while (reader.`_᫑᫄`()) {
                val next = reader.`ࡪ᫄`()
                val codec = _u1ad4u1acd.`_᫄`(next)
                codePoints[length] = codec.`_᫄_4`(separatorKey + length + codec.`_᫜᫄`(next) - separatorOffset)
                length++
            }
            val separator = String(codePoints, 0, length)

            val lastItem = data.lastOrNull()
            // Each label is eventId + separator + recordedTime. For a single event the first and
            // last labels are equal, and for empty data both are null.
            val firstEventId = firstItem?.run { eventId + separator + recordedTime }
            val lastEventId = lastItem?.run { eventId + separator + recordedTime }

            return DataManifest(
                sampleContent,
                bulkDataType,
                firstEventId,
                lastEventId,
            )
        }
    }
}

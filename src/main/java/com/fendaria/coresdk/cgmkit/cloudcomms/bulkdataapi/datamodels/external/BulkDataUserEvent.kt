/*
 * Describes a user event record for the bulk data upload path, stored with preformatted system and
 * display time strings under Gson serialized names. The secondary constructor formats Date values
 * into those strings, and the timestamp property parses the recorded system time back into a Date.
 * Companion helpers wrap a batch of events into a DataManifest or DataContent, both tagged with
 * the user event record type.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external

import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.BulkDataRoute
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataContent
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataManifest
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataPostRecordType
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.IBulkDataRecord
import com.fendaria.coresdk.cgmkit.utils.dateFromSystemTime
import com.fendaria.coresdk.cgmkit.utils.formatDisplayTime
import com.fendaria.coresdk.cgmkit.utils.formatSystemTime
import com.google.gson.annotations.SerializedName
import java.util.Date
import java.util.UUID

@Deprecated(
        "\n    This has been deprecated since v5.0 and will be removed in future releases. \n    " +
                "Consider using IEventsDataService for UserEvents.\n    "
)
/**
 * The recorded time fields are var, so they can be reassigned after construction. Because
 * timestamp parses recordedSystemTime on each read, such a change shows up there too.
 */
data class BulkDataUserEvent(
        @SerializedName("RecordedSystemTime") var recordedSystemTime: String,
        @SerializedName("RecordedDisplayTime") var recordedDisplayTime: String,
        @SerializedName("EventSystemTime") val eventSystemTime: String,
        @SerializedName("EventDisplayTime") val eventDisplayTime: String,
        @SerializedName("EventId") val eventId: UUID,
        @SerializedName("Name") val name: UserEventType,
        @SerializedName("SubType") val subType: UserEventSubType?,
        @SerializedName("Value") val value: String?,
        @SerializedName("Units") val units: UserEventUnitOfMeasure?,
        @SerializedName("RecordStatus") val recordStatus: RecordStatus,
        @SerializedName("RecordVersion") val recordVersion: String = ""
) : IBulkDataRecord {
    @Deprecated(
            "\n       This has been deprecated since v5.0 and will be removed in future releases. \n       " +
                    "Consider using IEventsDataService for UserEvents.\n    "
    )
    /**
     * Each Date fills two fields: timestamp becomes both recorded strings and eventTime becomes
     * both event strings. recordVersion is left to its default.
     */
    constructor(
            timestamp: Date,
            eventTime: Date,
            eventId: UUID,
            name: UserEventType,
            subType: UserEventSubType?,
            value: String?,
            units: UserEventUnitOfMeasure?,
            recordStatus: RecordStatus
    ) : this(
            timestamp.formatSystemTime(),
            timestamp.formatDisplayTime(),
            eventTime.formatSystemTime(),
            eventTime.formatDisplayTime(),
            eventId,
            name,
            subType,
            value,
            units,
            recordStatus
    )

    override val recordType: DataPostRecordType
        get() = bulkDataType

    /**
     * Defers to the default route defined by IBulkDataRecord rather than choosing a route of its
     * own.
     */
    override val route: BulkDataRoute
        get() = super.route

    override val timestamp: Date
        get() = recordedSystemTime.dateFromSystemTime()

    /**
     * Hands the whole record to the converter. If that converter uses Gson, the JSON keys come
     * from the SerializedName annotations.
     */
    override fun toJson(jsonConverter: (Any) -> String): String {
        return jsonConverter(this)
    }

    companion object {
        /**
         * This one value backs recordType and both generators, so a manifest and its content
         * always carry the same record type.
         */
        private val bulkDataType = DataPostRecordType.UserEventRecord

        fun getBulkDataType(): DataPostRecordType {
            return bulkDataType
        }

        /**
         * Generates a DataManifest for the given user events.
         */
        internal fun generateDataManifest(data: Iterable<BulkDataUserEvent>): DataManifest {
            // toList walks the iterable once, so an iterable that can be read only a single time
            // is used up here.
            return DataManifest(data.toList(), getBulkDataType())
        }

        /**
         * Generates a DataContent holding the given user events.
         */
        internal fun generateDataContent(data: Iterable<BulkDataUserEvent>): DataContent {
            return DataContent(data.toList(), getBulkDataType())
        }
    }
}

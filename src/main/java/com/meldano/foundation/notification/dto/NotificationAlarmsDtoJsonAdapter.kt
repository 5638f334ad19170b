/*
 * Converts NotificationAlarmsDto to and from a JSON object with the keys "page" and "data",
 * passing each value to an adapter obtained from the supplied Moshi instance. Reading accepts the
 * keys in any order and skips unknown ones, but both fields must be present and non-null. Writing
 * always emits "page" then "data".
 */
package com.meldano.foundation.notification.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class NotificationAlarmsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationAlarmsDto>() {
    /**
     * Option indices 0 and 1 select the branches in fromJson, so reordering these strings would
     * send each value to the wrong adapter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("page", "data")

    private val notificationAlarmsPageAdapter: JsonAdapter<NotificationAlarmsPage> =
        moshi.adapter(NotificationAlarmsPage::class.java, emptySet(), "page")

    /**
     * A parameterized type for List<NotificationAlarmsData> is built so that Moshi picks the
     * element adapter, not a raw list adapter.
     */
    private val listOfNotificationAlarmsDataAdapter: JsonAdapter<List<NotificationAlarmsData>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NotificationAlarmsData::class.java), emptySet(), "data")

    override fun fromJson(reader: JsonReader): NotificationAlarmsDto {
        var page: NotificationAlarmsPage? = null
        var data_: List<NotificationAlarmsData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once, which is separate from a missing key,
                // caught only after the loop. If a key repeats, the later value overwrites the
                // earlier one.
                0 -> page = notificationAlarmsPageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page", reader)
                1 -> data_ = listOfNotificationAlarmsDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the unknown key and its whole value, nested objects included, are
                    // consumed so the reader stays on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key is detected only here, after endObject, by a local that is still null.
        return NotificationAlarmsDto(
            page = page ?: throw Util.missingProperty("page", "page", reader),
            data = data_ ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: NotificationAlarmsDto?) {
        if (value_ == null) {
            // A null top-level value is rejected; the nullSafe wrapper handles nulls before this
            // adapter is reached.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("page")
        notificationAlarmsPageAdapter.toJson(writer, value_.page)
        writer.name("data")
        listOfNotificationAlarmsDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("NotificationAlarmsDto").append(')')
    }
}

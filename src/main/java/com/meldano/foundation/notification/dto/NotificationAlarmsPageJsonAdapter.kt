/*
 * Converts NotificationAlarmsPage to and from JSON with the keys "size", "hasNext" and "nextId".
 * size and hasNext are required, while nextId may be missing or null and is then null. Unknown
 * keys are skipped, and toJson writes the three keys in a fixed order.
 */
package com.meldano.foundation.notification.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NotificationAlarmsPageJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationAlarmsPage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("size", "hasNext", "nextId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "size")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "hasNext")

    /**
     * javaObjectType requests boxed java.lang.Long, whose Moshi adapter accepts null. The Int and
     * Boolean adapters use primitive class tokens instead.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "nextId")

    override fun fromJson(reader: JsonReader): NotificationAlarmsPage {
        // Every local starts as null, so after the loop null means the key never appeared.
        var size: Int? = null
        var hasNext: Boolean? = null
        var nextId: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> size = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size",
                        reader)
                1 -> hasNext = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasNext",
                        "hasNext", reader)
                // There is no null check here, so an explicit null and a missing key both leave
                // nextId null, and callers cannot tell them apart.
                2 -> nextId = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"size":20,"hasNext":false} yields size 20, hasNext false and nextId null,
        // while leaving out "size" throws missingProperty.
        return NotificationAlarmsPage(
            size = size ?: throw Util.missingProperty("size", "size", reader),
            hasNext = hasNext ?: throw Util.missingProperty("hasNext", "hasNext", reader),
            nextId = nextId
        )
    }

    override fun toJson(writer: JsonWriter, value_: NotificationAlarmsPage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("size")
        intAdapter.toJson(writer, value_.size)
        writer.name("hasNext")
        booleanAdapter.toJson(writer, value_.hasNext)
        writer.name("nextId")
        nullableLongAdapter.toJson(writer, value_.nextId)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("NotificationAlarmsPage").append(')')
    }
}

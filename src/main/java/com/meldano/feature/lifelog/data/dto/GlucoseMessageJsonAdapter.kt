/*
 * Moshi adapter for GlucoseMessage. fromJson reads the object's keys in any order into locals and
 * builds the value only after endObject. Here title and message may be absent or null, but
 * isErrorMessage must be present and non-null. toJson always emits all three names, in a fixed
 * order.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GlucoseMessageJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GlucoseMessage>() {

    /**
     * Index order here (0 title, 1 message, 2 isErrorMessage) must match the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "message",
        "isErrorMessage",
    )

    /**
     * One String adapter serves both title and message.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title",
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "isErrorMessage",
    )

    override fun fromJson(reader: JsonReader): GlucoseMessage {
        var title: String? = null
        var message: String? = null
        // Kept as Boolean? so a missing key can be told apart from an explicit false.
        var isErrorMessage: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A return of -1 means the name matched none of the options.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> title = nullableStringAdapter.fromJson(reader)
                1 -> message = nullableStringAdapter.fromJson(reader)
                // An explicit JSON null fails here with unexpectedNull, which is a separate error
                // from the key being absent.
                2 -> isErrorMessage = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isErrorMessage", "isErrorMessage", reader)
            }
        }
        reader.endObject()
        // Example: {"title":"A"} gives title A and message null, then throws missingProperty for
        // isErrorMessage.
        return GlucoseMessage(
            title = title,
            message = message,
            isErrorMessage = isErrorMessage ?: throw Util.missingProperty("isErrorMessage", "isErrorMessage", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: GlucoseMessage?) {
        // A null value is rejected; callers that need nulls must wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("isErrorMessage")
        booleanAdapter.toJson(writer, value_.isErrorMessage)
        writer.endObject()
    }

    /**
     * The number is only a capacity hint; the result is GeneratedJsonAdapter(GlucoseMessage).
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("GlucoseMessage").append(')')
    }
}

/*
 * Moshi adapter for GuideMessage. Both title and message are required, and message goes through
 * whatever StyledString adapter the Moshi instance provides. Keys may come in any order and
 * unknown keys are skipped. A null value fails at its key, and a missing key fails after the
 * object ends.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.meldano.foundation.retrofit2.adapter.StyledString

class GuideMessageJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GuideMessage>() {

    /**
     * Options indices 0 and 1 must stay aligned with the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "message",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title",
    )

    /**
     * Resolved once, at construction; this fails if the Moshi instance has no adapter for
     * StyledString.
     */
    private val styledStringAdapter: JsonAdapter<StyledString> = moshi.adapter(
        StyledString::class.java,
        emptySet(),
        "message",
    )

    override fun fromJson(reader: JsonReader): GuideMessage {
        var title: String? = null
        var message: StyledString? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                // {"title":null} fails here with unexpectedNull, before the rest of the object is
                // read.
                0 -> title = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> message = styledStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("message", "message", reader)
            }
        }
        // Closing the object before validating means every key has been consumed when a
        // missing-property error is reported.
        reader.endObject()
        // Example: {"title":"T"} throws missingProperty for message.
        return GuideMessage(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            message = message ?: throw Util.missingProperty("message", "message", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: GuideMessage?) {
        // A null value throws; use nullSafe() to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("message")
        styledStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    /**
     * The capacity is a hint only; the result is GeneratedJsonAdapter(GuideMessage).
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("GuideMessage").append(')')
    }
}

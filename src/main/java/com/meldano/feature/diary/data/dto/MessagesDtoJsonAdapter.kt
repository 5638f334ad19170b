/*
 * Converts MessagesDto to and from JSON with Moshi, using one String adapter for both placeType
 * and placeTitle, a primitive long adapter, and a List<MessagesResponse> adapter built from a
 * parameterized type. fromJson gathers each of the four keys into a nullable local while reading.
 * It builds the object only after the whole JSON object is consumed, and fails if any key is
 * missing. toJson writes all four keys in a fixed order.
 */
package com.meldano.feature.diary.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
class MessagesDtoJsonAdapter(moshi: Moshi) : JsonAdapter<MessagesDto>() {
    /**
     * The position of each name in this list is the number selectName returns, and it must match
     * the when branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("placeType", "placeId", "placeTitle", "messages")

    /**
     * Serves both placeType and placeTitle; the last argument only labels the field in Moshi's
     * error messages.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "placeType")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "placeId")

    private val listOfMessagesResponseAdapter: JsonAdapter<List<MessagesResponse>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, MessagesResponse::class.java),
            emptySet(), "messages"
        )

    override fun fromJson(reader: JsonReader): MessagesDto {
        // Locals start as null so that an absent key can be told apart from a read value, since
        // every field is required.
        var placeType: String? = null
        var placeId: Long? = null
        var placeTitle: String? = null
        var messages: List<MessagesResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null is rejected at once via unexpectedNull. An absent key
                // fails only later, via missingProperty, after endObject.
                0 -> placeType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "placeType",
                    "placeType", reader
                )

                1 -> placeId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "placeId",
                    "placeId", reader
                )

                2 -> placeTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "placeTitle",
                    "placeTitle", reader
                )

                3 -> messages = listOfMessagesResponseAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "messages",
                        "messages",
                        reader
                    )
            }
        }
        reader.endObject()
        // The checks run in the order written, so when several keys are missing the exception
        // names placeType first.
        return MessagesDto(
            placeType = placeType ?: throw Util.missingProperty(
                "placeType",
                "placeType",
                reader
            ),
            placeId = placeId ?: throw Util.missingProperty("placeId", "placeId", reader),
            placeTitle = placeTitle ?: throw Util.missingProperty(
                "placeTitle",
                "placeTitle",
                reader
            ),
            messages = messages ?: throw Util.missingProperty("messages", "messages", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MessagesDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("placeType")
        stringAdapter.toJson(writer, value_.placeType)
        writer.name("placeId")
        longAdapter.toJson(writer, value_.placeId)
        writer.name("placeTitle")
        stringAdapter.toJson(writer, value_.placeTitle)
        writer.name("messages")
        listOfMessagesResponseAdapter.toJson(writer, value_.messages)
        writer.endObject()
    }

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("MessagesDto").append(')')
    }
}

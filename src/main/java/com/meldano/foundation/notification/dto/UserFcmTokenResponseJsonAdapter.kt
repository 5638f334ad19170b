/*
 * Converts UserFcmTokenResponse to and from a JSON object with status, id and state. fromJson
 * fills three nullable locals as their names arrive, in any order, and ignores unknown keys. Once
 * the object ends, it requires all three. toJson always writes them in the fixed order status, id,
 * state.
 */
package com.meldano.foundation.notification.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserFcmTokenResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserFcmTokenResponse>() {
    /**
     * The indices 0 to 2 that selectName returns follow this order and choose the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "id", "state")

    /**
     * status and state share this one String adapter; the "status" argument only names it in error
     * messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
            "status")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(),
            "id")

    override fun fromJson(reader: JsonReader): UserFcmTokenResponse {
        var status: String? = null
        var id: Long? = null
        var state: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for any of the three fields throws here rather than counting as
                // absent.
                0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                1 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                2 -> state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The fields are checked in declaration order, so a body that lacks both id and state
        // reports id first.
        return UserFcmTokenResponse(
                status = status ?: throw Util.missingProperty("status", "status", reader),
                id = id ?: throw Util.missingProperty("id", "id", reader),
                state = state ?: throw Util.missingProperty("state", "state", reader)
        )
    }

    /**
     * A null value throws; wrap this adapter with nullSafe() when null must be written.
     */
    override fun toJson(writer: JsonWriter, value_: UserFcmTokenResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("state")
        stringAdapter.toJson(writer, value_.state)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("UserFcmTokenResponse").append(')') }
}

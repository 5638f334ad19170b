/*
 * Converts UserFcmTokenRequest to and from a JSON object that holds a single fcmToken string.
 * fromJson reads names in any order, skips unknown ones together with their values, and builds the
 * request only once the object is closed.
 */
package com.meldano.foundation.notification.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserFcmTokenRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserFcmTokenRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("fcmToken")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
            "fcmToken")

    override fun fromJson(reader: JsonReader): UserFcmTokenRequest {
        var fcmToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null token throws at once. An empty string is accepted, and a repeated key
                // keeps its last value.
                0 -> fcmToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fcmToken", "fcmToken",
                    reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Input such as {} reaches this point with fcmToken still null and fails as a missing
        // property.
        return UserFcmTokenRequest(
                fcmToken = fcmToken ?: throw Util.missingProperty("fcmToken", "fcmToken", reader)
        )
    }

    /**
     * A null value throws; callers that need to write null wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: UserFcmTokenRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fcmToken")
        stringAdapter.toJson(writer, value_.fcmToken)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("UserFcmTokenRequest").append(')') }
}

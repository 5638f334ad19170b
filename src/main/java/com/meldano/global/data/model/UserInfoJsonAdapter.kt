/*
 * Converts UserInfo to and from a JSON object with Moshi. Keys are matched against a two-name
 * table, and both strings are required and non-null. Unknown keys are skipped, and the object is
 * built only after the closing brace.
 */
package com.meldano.global.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class UserInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("username", "profileUrl")

    /**
     * One String adapter serves both fields. The trailing name only labels the lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "username")

    public override fun fromJson(reader: JsonReader): UserInfo {
        var username: String? = null
        var profileUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is username and 1 is profileUrl, matching options. An explicit null throws,
            // and a repeated key keeps its last value.
            when (reader.selectName(options)) {
                0 -> username = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("username", "username", reader)
                1 -> profileUrl = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("profileUrl", "profileUrl", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // A key that was never seen throws missingProperty below; for example, {"username":"a"}
        // fails on profileUrl.
        reader.endObject()
        return UserInfo(
            username = username ?: throw Util.missingProperty("username", "username", reader),
            profileUrl = profileUrl ?: throw Util.missingProperty("profileUrl", "profileUrl",
                reader)
        )
    }

    /**
     * A null UserInfo is rejected rather than written as JSON null; nullSafe() wraps it when null
     * output is needed.
     */
    public override fun toJson(writer: JsonWriter, value_: UserInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("username")
        stringAdapter.toJson(writer, value_.username)
        writer.name("profileUrl")
        stringAdapter.toJson(writer, value_.profileUrl)
        writer.endObject()
    }

    /**
     * The capacity 30 is the length of "GeneratedJsonAdapter(UserInfo)": 21 + 8 + 1.
     */
    public override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("UserInfo").append(')')
    }
}

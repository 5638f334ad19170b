/*
 * Reads and writes one Inviter as JSON. A string adapter handles the code, and a UserInfo adapter
 * from the same Moshi instance handles the friend. fromJson collects both fields in any order,
 * ignores unknown keys, and throws if either is missing or explicitly null. toJson writes
 * invitationCode and then friend.
 */
package com.meldano.feature.friend.data.dto

import com.meldano.global.data.model.UserInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("REDUNDANT_VISIBILITY_MODIFIER")
public class InviterJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Inviter>() {
    /**
     * selectName returns 0 for invitationCode, 1 for friend and -1 for any other key, matching the
     * when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("invitationCode", "friend")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "invitationCode")

    private val userInfoAdapter: JsonAdapter<UserInfo> = moshi.adapter(UserInfo::class.java,
            emptySet(), "friend")

    /**
     * Capacity 29 is exactly the length of "GeneratedJsonAdapter(Inviter)": 21 + 7 + 1 characters.
     */
    override fun toString(): String = buildString(29) {
            append("GeneratedJsonAdapter(").append("Inviter").append(')') }

    override fun fromJson(reader: JsonReader): Inviter {
        // Both start as null so that, after the loop, a key that never appeared can be told apart
        // and reported.
        var invitationCode: String? = null
        var friend: UserInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> invitationCode = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("invitationCode", "invitationCode", reader)
                1 -> friend = userInfoAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("friend", "friend", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If both keys are absent, the invitationCode error is thrown first because its argument
        // is evaluated first.
        return Inviter(
            invitationCode = invitationCode ?: throw Util.missingProperty("invitationCode",
                    "invitationCode", reader),
            friend = friend ?: throw Util.missingProperty("friend", "friend", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Inviter?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("invitationCode")
        stringAdapter.toJson(writer, value_.invitationCode)
        writer.name("friend")
        userInfoAdapter.toJson(writer, value_.friend)
        writer.endObject()
    }
}

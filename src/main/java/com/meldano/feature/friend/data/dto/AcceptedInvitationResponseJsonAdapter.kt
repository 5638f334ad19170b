/*
 * Converts AcceptedInvitationResponse to and from JSON with Moshi, handing the single invitee
 * object to a UserInfo adapter. fromJson skips every key other than invitee and builds the
 * response only when invitee was present and non-null. toJson rejects a null response and writes
 * the one field.
 */
package com.meldano.feature.friend.data.dto

import com.meldano.global.data.model.UserInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AcceptedInvitationResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AcceptedInvitationResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("invitee")

    private val userInfoAdapter: JsonAdapter<UserInfo> =
        moshi.adapter(UserInfo::class.java, emptySet(), "invitee")

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("AcceptedInvitationResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): AcceptedInvitationResponse {
        var invitee: UserInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If invitee appears more than once, the last value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // invitee is non-null
                    invitee = userInfoAdapter.fromJson(reader)
                    if (invitee == null) {
                        throw Util.unexpectedNull("invitee", "invitee", reader)
                    }
                }
            }
        }
        reader.endObject()
        // An absent invitee fails here with missingProperty, while an explicit null already failed
        // inside the loop.
        return AcceptedInvitationResponse(
            invitee = invitee ?: throw Util.missingProperty("invitee", "invitee", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AcceptedInvitationResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("invitee")
        userInfoAdapter.toJson(writer, value_.invitee)
        writer.endObject()
    }
}

/*
 * Converts InvitationAcceptResponse to and from JSON. It requires sharingId but lets
 * mutualInvitationCode and friendUuid be null or absent. A single nullable string adapter serves
 * both optional fields, and a long adapter handles sharingId. Reading collects values by key in
 * any order and checks for sharingId only after the object has ended.
 */
package com.meldano.feature.friend.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InvitationAcceptResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<InvitationAcceptResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("sharingId", "mutualInvitationCode", "friendUuid")

    /**
     * The primitive long type is requested because sharingId is a non-null Long.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "sharingId"
    )

    /**
     * This adapter is also used for friendUuid, even though it is created under the
     * mutualInvitationCode field name.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "mutualInvitationCode"
    )

    override fun fromJson(reader: JsonReader): InvitationAcceptResponse {
        var sharingId: Long? = null
        var mutualInvitationCode: String? = null
        var friendUuid: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> sharingId = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("sharingId", "sharingId", reader)
                // There is no null check here. A JSON null and a missing key both leave the field
                // null, so afterwards the two cases cannot be told apart.
                1 -> mutualInvitationCode = nullableStringAdapter.fromJson(reader)
                2 -> friendUuid = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return InvitationAcceptResponse(
            sharingId = sharingId ?: throw Util.missingProperty("sharingId", "sharingId", reader),
            mutualInvitationCode = mutualInvitationCode,
            friendUuid = friendUuid
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: InvitationAcceptResponse?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sharingId")
        // sharingId is always written. The two optional fields are passed to the string adapter
        // even when they are null.
        longAdapter.toJson(writer, value.sharingId)
        writer.name("mutualInvitationCode")
        nullableStringAdapter.toJson(writer, value.mutualInvitationCode)
        writer.name("friendUuid")
        nullableStringAdapter.toJson(writer, value.friendUuid)
        writer.endObject()
    }

    /**
     * 46 = 21 + 24 + 1 characters of GeneratedJsonAdapter(InvitationAcceptResponse).
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("InvitationAcceptResponse").append(')')
    }
}

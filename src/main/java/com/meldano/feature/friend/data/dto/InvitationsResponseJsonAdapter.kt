/*
 * Converts InvitationsResponse to and from JSON with Moshi's streaming reader and writer. Each
 * inviter list is handed to a list adapter obtained from the shared Moshi instance. Reading
 * matches the single "inviters" key by index, skips any other key, and fails if that key is absent
 * or null. Writing emits that one key.
 */
package com.meldano.feature.friend.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("REDUNDANT_VISIBILITY_MODIFIER")
public class InvitationsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InvitationsResponse>() {
    /**
     * selectName below returns 0 for "inviters" because of its position here, so reordering names
     * changes the meaning of the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("inviters")

    private val listOfInviterAdapter: JsonAdapter<List<Inviter>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            Inviter::class.java), emptySet(), "inviters")

    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("InvitationsResponse").append(')') }

    override fun fromJson(reader: JsonReader): InvitationsResponse {
        var inviters: List<Inviter>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws at once with unexpectedNull, while a key that never
                    // appears falls through to missingProperty after the loop, so the two cases
                    // report different errors.
                    inviters = listOfInviterAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("inviters", "inviters", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return InvitationsResponse(
            inviters = inviters ?: throw Util.missingProperty("inviters", "inviters", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: InvitationsResponse?) {
        // Rejects null outright, so callers that may pass null must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("inviters")
        listOfInviterAdapter.toJson(writer, value_.inviters)
        writer.endObject()
    }
}

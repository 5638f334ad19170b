/*
 * Converts FriendsSummaryResponse to and from a JSON object holding a list of Friend entries and
 * an integer count. The list goes through an adapter Moshi resolves for the List<Friend> type, so
 * each element's format comes from whatever adapter Moshi has for Friend. fromJson requires both
 * keys and ignores any others. toJson writes givers before invitationCount.
 */
package com.meldano.feature.setting.data.dto

import com.meldano.global.data.model.Friend
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FriendsSummaryResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FriendsSummaryResponse>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("givers", "invitationCount")

    /**
     * Types.newParameterizedType keeps the element type, which a plain List::class.java lookup
     * would lose, so Moshi can choose the Friend adapter for the elements.
     */
    private val listOfFriendAdapter: JsonAdapter<List<Friend>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Friend::class.java),
            emptySet(),
            "givers",
        )
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "invitationCount")

    override fun fromJson(reader: JsonReader): FriendsSummaryResponse {
        var givers: List<Friend>? = null
        var invitationCount: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array gives an empty list, but a JSON null here throws instead of
                // producing a null list.
                0 -> givers = listOfFriendAdapter.fromJson(reader) ?: throw Util.unexpectedNull("givers", "givers", reader)
                1 -> invitationCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("invitationCount", "invitationCount", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: {"givers":[]} passes the givers check, then throws at the invitationCount check
        // below.
        if (givers == null) throw Util.missingProperty("givers", "givers", reader)
        if (invitationCount == null) throw Util.missingProperty("invitationCount", "invitationCount", reader)

        return FriendsSummaryResponse(givers, invitationCount)
    }

    override fun toJson(writer: JsonWriter, value_: FriendsSummaryResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("givers")
        listOfFriendAdapter.toJson(writer, value_.givers)
        writer.name("invitationCount")
        intAdapter.toJson(writer, value_.invitationCount)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FriendsSummaryResponse)"
}

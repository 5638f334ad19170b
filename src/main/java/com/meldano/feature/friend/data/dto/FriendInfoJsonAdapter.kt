/*
 * Converts FriendInfo to and from a JSON object with the keys idType and id. Each value is handed
 * to an adapter taken from the Moshi instance once, at construction. Reading accepts the keys in
 * any order, skips unknown keys, and fails on a null or absent value. Writing always emits idType
 * before id.
 */
package com.meldano.feature.friend.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FriendInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FriendInfo>() {

    /**
     * selectName returns 0 for idType, 1 for id and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("idType", "id")

    private val friendIdTypeAdapter: JsonAdapter<FriendIdType> = moshi.adapter(
        FriendIdType::class.java,
        emptySet(),
        "idType"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    override fun fromJson(reader: JsonReader): FriendInfo {
        var idType: FriendIdType? = null
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the value read earlier.
            when (reader.selectName(options)) {
                0 -> idType = friendIdTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("idType", "idType", reader)
                1 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run only after the whole object is consumed, so a missing key is reported
        // after the object has been read, not while it is being read.
        return FriendInfo(
            idType = idType ?: throw Util.missingProperty("idType", "idType", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: FriendInfo?,
    ) {
        // A null value is rejected here, so callers that need to write null must wrap the adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("idType")
        friendIdTypeAdapter.toJson(writer, value.idType)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    /**
     * Capacity 32 is the exact length of GeneratedJsonAdapter(FriendInfo): 21 + 10 + 1 characters.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("FriendInfo").append(')')
    }
}

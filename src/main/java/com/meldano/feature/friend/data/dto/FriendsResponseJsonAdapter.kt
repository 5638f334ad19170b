/*
 * Reads and writes FriendsResponse as a JSON object with the keys data and page. The list adapter
 * is requested for the parameterized type List<Friend>, so Moshi decodes each array element with
 * whatever adapter it holds for Friend. The page value goes to the Page adapter. Keys may arrive
 * in any order and unknown keys are skipped. A null or missing data or page value throws.
 */
package com.meldano.feature.friend.data.dto

import com.meldano.global.data.model.Friend
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FriendsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FriendsResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data", "page")

    private val listOfFriendAdapter: JsonAdapter<List<Friend>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Friend::class.java),
        emptySet(),
        "data"
    )

    private val pageAdapter: JsonAdapter<Page> = moshi.adapter(
        Page::class.java,
        emptySet(),
        "page"
    )

    override fun fromJson(reader: JsonReader): FriendsResponse {
        // The error calls below report data_ as the property name and data as the JSON key.
        var data_: List<Friend>? = null
        var page: Page? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array is accepted and gives an empty list; only a JSON null is
                // rejected.
                0 -> data_ = listOfFriendAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("data_", "data", reader)
                1 -> page = pageAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("page", "page", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-property checks run only once the object has ended, so a page key that comes
        // before data is still accepted.
        return FriendsResponse(
            data = data_ ?: throw Util.missingProperty("data_", "data", reader),
            page = page ?: throw Util.missingProperty("page", "page", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: FriendsResponse?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfFriendAdapter.toJson(writer, value.data)
        writer.name("page")
        pageAdapter.toJson(writer, value.page)
        writer.endObject()
    }

    /**
     * 37 = 21 characters of GeneratedJsonAdapter( + 15 of FriendsResponse + 1 closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("FriendsResponse").append(')')
    }
}

/*
 * Converts FavoriteFeed to and from a JSON object with six fields. Moshi supplies one delegate
 * adapter per field type in the constructor, and the nullable string adapter is shared by image
 * and routineTimeStr. fromJson gathers fields into nullable locals in any key order and builds the
 * object only after the closing brace, so required fields are checked at the end. toJson writes
 * the six names in the class's declaration order.
 */
package com.meldano.feature.lifelog.data.dto

import com.meldano.foundation.retrofit2.adapter.StyledString
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST")
class FavoriteFeedJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FavoriteFeed>() {
    /**
     * Positions 0 to 5 here are the indices the when in fromJson switches on, so reordering these
     * names means renumbering its branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "image",
            "contents", "routineTimeStr", "isRoutine")
    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * The lookup is the same as for stringAdapter. The difference lies in fromJson, which keeps a
     * null from this adapter but turns a null for title into an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "image")

    private val listOfStyledStringAdapter: JsonAdapter<List<StyledString>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, StyledString::class.java),
                    emptySet(), "contents")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "isRoutine")

    override fun fromJson(reader: JsonReader): FavoriteFeed {
        var id: Long? = null
        var title: String? = null
        var image: String? = null
        var contents: List<StyledString>? = null
        var routineTimeStr: String? = null
        var isRoutine: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For each required field, an explicit JSON null fails at once, and the error
                // names the field and the reader's path.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)

                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)

                // If this key is absent, the local stays null, so an absent key and a JSON null
                // give the same result for both optional strings.
                2 -> image = nullableStringAdapter.fromJson(reader)
                3 -> contents = listOfStyledStringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("contents", "contents", reader)
                4 -> routineTimeStr = nullableStringAdapter.fromJson(reader)
                5 -> isRoutine = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("isRoutine", "isRoutine", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Example: {"id":1,"title":"a","contents":[]} passes the loop but then fails with
        // missingProperty for isRoutine. If isRoutine were present, image and routineTimeStr would
        // simply be null.
        reader.endObject()
        return FavoriteFeed(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                image = image,
                contents = contents ?: throw Util.missingProperty("contents", "contents", reader),
                routineTimeStr = routineTimeStr,
                isRoutine = isRoutine ?: throw Util.missingProperty("isRoutine", "isRoutine",
                        reader))
    }

    /**
     * Null input throws instead of writing a JSON null, and nullSafe() is needed for nullable
     * values.
     */
    override fun toJson(writer: JsonWriter, value_: FavoriteFeed?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value_.image)
        writer.name("contents")
        listOfStyledStringAdapter.toJson(writer, value_.contents)
        writer.name("routineTimeStr")
        nullableStringAdapter.toJson(writer, value_.routineTimeStr)
        writer.name("isRoutine")
        booleanAdapter.toJson(writer, value_.isRoutine)
        writer.endObject()
    }

    /**
     * The capacity of 34 is 21 characters for "GeneratedJsonAdapter(", 12 for "FavoriteFeed" and 1
     * for ")".
     */
    override fun toString(): String =
        buildString(34) { append("GeneratedJsonAdapter(").append("FavoriteFeed").append(')') }
}

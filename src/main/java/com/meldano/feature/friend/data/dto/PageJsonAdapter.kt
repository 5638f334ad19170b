/*
 * Converts Page to and from JSON, reading hasNext, size and nextId in any order through adapters
 * from the shared Moshi instance. hasNext and size are required and reject JSON null. nextId may
 * be missing or null, and in both cases it stays null. Unknown keys are skipped, and toJson writes
 * the three fields in a fixed order.
 */
package com.meldano.feature.friend.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("REDUNDANT_VISIBILITY_MODIFIER")
public class PageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Page>() {
    private val options: JsonReader.Options = JsonReader.Options.of("hasNext", "size", "nextId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "hasNext")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "size")

    /**
     * The boxed Long type is used here, unlike the primitive Boolean and Int above, so that a JSON
     * null can be read as a null nextId.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
            "nextId")

    /**
     * 26 equals the length of "GeneratedJsonAdapter(Page)".
     */
    override fun toString(): String = buildString(26) {
            append("GeneratedJsonAdapter(").append("Page").append(')') }

    override fun fromJson(reader: JsonReader): Page {
        var hasNext: Boolean? = null
        var size: Int? = null
        var nextId: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> hasNext = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("hasNext", "hasNext", reader)
                1 -> size = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("size", "size", reader)
                // There is no null check and no later missingProperty check, so an absent key and
                // an explicit null both yield null.
                2 -> nextId = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"hasNext":false,"size":0} yields Page(false, 0, null), while {"hasNext":true}
        // throws missingProperty for size.
        return Page(
            hasNext = hasNext ?: throw Util.missingProperty("hasNext", "hasNext", reader),
            size = size ?: throw Util.missingProperty("size", "size", reader),
            nextId = nextId
        )
    }

    override fun toJson(writer: JsonWriter, value_: Page?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hasNext")
        booleanAdapter.toJson(writer, value_.hasNext)
        writer.name("size")
        intAdapter.toJson(writer, value_.size)
        writer.name("nextId")
        nullableLongAdapter.toJson(writer, value_.nextId)
        writer.endObject()
    }
}

/*
 * Reads and writes BannerDto with Moshi, handing each field to an adapter fetched from the Moshi
 * instance at construction. fromJson reads the object once, matching key names by index against a
 * fixed options table. It collects values into local nullable variables and builds the BannerDto
 * only after the object ends, so required fields are checked whatever the key order. toJson writes
 * all six keys in a fixed order and passes null optional values to the nullable adapters.
 */
package com.meldano.global.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class BannerDtoJsonAdapter(moshi: Moshi) : JsonAdapter<BannerDto>() {
    /**
     * The position of each name here is the index that selectName returns below, so reordering
     * these names means reordering the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "backgroundColor",
        "accessibilityText", "deepLink", "imageUrl", "logging")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "id")

    /**
     * One adapter is reused for both backgroundColor and imageUrl.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "backgroundColor")

    /**
     * Reused for both accessibilityText and deepLink.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "accessibilityText")

    private val nullableLoggingAdapter: JsonAdapter<Logging?> =
        moshi.adapter(Logging::class.java, emptySet(), "logging")

    override fun fromJson(reader: JsonReader): BannerDto {
        reader.beginObject()
        var id: Long? = null
        var backgroundColor: String? = null
        var accessibilityText: String? = null
        var deepLink: String? = null
        var imageUrl: String? = null
        var logging: Logging? = null
        // If a key appears more than once, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit JSON null for a required field throws here at once, which is
                // separate from the missing-field error raised after the loop.
                0 ->
                    id = this.longAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("id", "id", reader)
                1 ->
                    backgroundColor = this.stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("backgroundColor", "backgroundColor", reader)
                2 ->
                    accessibilityText = this.nullableStringAdapter.fromJson(reader)
                // Nullable fields accept an explicit null and stay null when the key is absent.
                3 ->
                    deepLink = this.nullableStringAdapter.fromJson(reader)
                4 ->
                    imageUrl = this.stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("imageUrl", "imageUrl", reader)
                5 ->
                    logging = this.nullableLoggingAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including nested objects and arrays, so
                    // unknown keys do not cause a parse failure.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields that never appeared throw missingProperty; an object holding only id,
        // backgroundColor and imageUrl yields null accessibilityText, deepLink and logging.
        return BannerDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                backgroundColor = backgroundColor ?: throw
                        Util.missingProperty("backgroundColor", "backgroundColor", reader),
                imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "imageUrl", reader),
                accessibilityText = accessibilityText,
                deepLink = deepLink,
                logging = logging
                )
    }

    override fun toJson(writer: JsonWriter, value_: BannerDto?) {
        // Null must be handled by a nullSafe() wrapper before reaching this adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.longAdapter.toJson(writer, value_.id)
        writer.name("backgroundColor")
        this.stringAdapter.toJson(writer, value_.backgroundColor)
        writer.name("accessibilityText")
        this.nullableStringAdapter.toJson(writer, value_.accessibilityText)
        writer.name("deepLink")
        this.nullableStringAdapter.toJson(writer, value_.deepLink)
        writer.name("imageUrl")
        this.stringAdapter.toJson(writer, value_.imageUrl)
        writer.name("logging")
        this.nullableLoggingAdapter.toJson(writer, value_.logging)
        writer.endObject()
    }

    /**
     * 31 is only the starting capacity of the StringBuilder.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("BannerDto").append(')')
    }
}

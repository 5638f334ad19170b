/*
 * Converts InsulinTypes to and from a JSON object with the keys defaultType and types, passing
 * each value to adapters that Moshi resolves once, when this adapter is built. Reading walks the
 * object key by key, keeps the last value seen for each known key and skips unknown keys. The
 * result is built only after the closing brace, so a key that is missing or explicitly null fails
 * the whole read. Writing always emits defaultType first, then types.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class InsulinTypesJsonAdapter(moshi: Moshi) : JsonAdapter<InsulinTypes>() {
    /**
     * selectName returns each key's index in this list, 0 for defaultType and 1 for types, so
     * reordering the names here would send values to the wrong branch in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("defaultType", "types")

    private val insulinTypeAdapter: JsonAdapter<InsulinType> =
        moshi.adapter(InsulinType::class.java, emptySet(), "defaultType")
    /**
     * Built from the parameterized type List<InsulinType> so that Moshi applies the InsulinType
     * element adapter to every entry of the JSON array.
     */
    private val listOfInsulinTypeAdapter: JsonAdapter<List<InsulinType>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, InsulinType::class.java),
            emptySet(),
            "types"
        )

    override fun fromJson(reader: JsonReader): InsulinTypes {
        var defaultType: InsulinType? = null
        var types: List<InsulinType>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice overwrites the earlier value: an object with two types
            // arrays keeps only the second array.
            when (reader.selectName(options)) {
                0 -> {
                    defaultType = insulinTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "defaultType",
                        "defaultType",
                        reader
                    )
                }
                1 -> {
                    types = listOfInsulinTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "types_",
                        "types",
                        reader
                    )
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return InsulinTypes(defaultType = defaultType ?: throw Util.missingProperty(
            "defaultType",
            "defaultType",
            reader
        ),
            types = types ?: throw Util.missingProperty("types_", "types", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: InsulinTypes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("defaultType")
        insulinTypeAdapter.toJson(writer, value_.defaultType)
        writer.name("types")
        listOfInsulinTypeAdapter.toJson(writer, value_.types)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(${InsulinTypes::class.java.simpleName})"
    }
}

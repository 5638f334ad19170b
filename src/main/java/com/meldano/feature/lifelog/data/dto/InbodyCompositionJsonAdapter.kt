/*
 * Converts InbodyComposition objects to and from JSON objects with a "value" float and an optional
 * "unit" string, using Moshi's float and nullable-string adapters for each field. Reading walks
 * the object keys with a prebuilt name table and records in a bitmask whether "unit" appeared. It
 * then builds the object directly, or through a reflective constructor that fills in unit's
 * default when the key was absent. Writing always emits both keys in the same order.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InbodyCompositionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<InbodyComposition>() {

    /**
     * Key order here fixes the indexes that selectName returns: 0 for "value" and 1 for "unit".
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "value",
        "unit",
    )

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(
        Float::class.javaPrimitiveType,
        emptySet(),
        "value",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "unit",
    )

    /**
     * The reflective constructor is looked up on first need and cached; concurrent first calls may
     * each look it up, and the last stored write wins.
     */
    @Volatile
    private var constructorRef: Constructor<InbodyComposition>? = null

    override fun fromJson(reader: JsonReader): InbodyComposition {
        var value_: Float? = null
        var unit: String? = null
        // Each set bit marks a parameter whose default should be used; -1 starts with all bits
        // set, and bit 1 stands for unit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null value throws here, while a missing key is only caught after
                    // the loop.
                    value_ = floatAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("value__", "value", reader)
                }
                1 -> {
                    unit = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 1 records that unit was present, even as an explicit null.
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
            }
        }
        reader.endObject()
        // Example: {"value":70.5,"unit":"kg"} leaves mask0 at -3 and takes this path;
        // {"value":70.5} keeps -1 and goes to the reflective constructor, which receives the mask
        // so unit takes its declared default.
        if (mask0 == 0xFFFFFFFD.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return InbodyComposition(
                value = value_ ?: throw Util.missingProperty("value__", "value", reader),
                unit = unit,
            )
        }
        val localConstructor: Constructor<InbodyComposition> = this.constructorRef ?:
            InbodyComposition::class.java.getDeclaredConstructor(
                Float::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            value_ ?: throw Util.missingProperty("value__", "value", reader),
            unit,
            mask0,
            null,
        )
    }

    /**
     * Serializing null throws, so callers need the nullSafe wrapper; whether a null unit is
     * written as null or dropped depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: InbodyComposition?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        floatAdapter.toJson(writer, value_.value)
        writer.name("unit")
        nullableStringAdapter.toJson(writer, value_.unit)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("InbodyComposition").append(')')
    }
}

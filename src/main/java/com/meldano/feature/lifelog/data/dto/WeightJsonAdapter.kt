package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated JSON‑adapter for the [Weight] data‑class.
 *
 * A missing `unit` falls back to the property’s Kotlin default value; a missing or null
 * `value`, or a null `unit`, is an error.
 */
class WeightJsonAdapter(moshi: Moshi) : JsonAdapter<Weight>() {

    // Field names --------------------------------------------------------------------------
    private val options: JsonReader.Options = JsonReader.Options.of(
        "value", // required, Float
        "unit",  // optional,  String (default "kg")
    )

    // Type adapters ------------------------------------------------------------------------
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType!!, emptySet(), "value")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "unit")

    // Reflective constructor caching --------------------------------------------------------
    @Volatile
    private var constructorRef: Constructor<Weight>? = null

    // Deserialisation ----------------------------------------------------------------------
    override fun fromJson(reader: JsonReader): Weight {
        // Starting values (null implies "field missing in JSON")
        var value: Float? = null
        var unit: String? = null
        // Starting at -1 sets every bit. Reading unit clears bit 1, giving -1 and 0xfffffffd = -3,
        // so -3 means unit was supplied.
        var mask = -1 // a set bit marks a parameter left to its default

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val v = floatAdapter.fromJson(reader)
                    // This rejects an explicit JSON null. A missing value key is caught later by
                    // missingProperty.
                    value = v ?: throw Util.unexpectedNull("value__", "value", reader)
                }
                1 -> {
                    val u = stringAdapter.fromJson(reader)
                    // An explicit null unit is an error, not a fallback to "kg". Only an absent
                    // key takes the default.
                    unit = u ?: throw Util.unexpectedNull("unit", "unit", reader)
                    // Clear the default bit of `unit` so we know the value is present.
                    mask = mask and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Skip unknown properties to remain forward‑compatible.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // No defaults needed: call the primary constructor -------------------------------
        if (mask == -3) {
            // Here unit was read, so the cast cannot fail. Value is still checked for absence.
            return Weight(
                value ?: throw Util.missingProperty("value__", "value", reader),
                unit as String,
            )
        }

        // "Some fields defaulted" path – use the synthetic constructor ------------------
        val ctor = constructorRef ?: Weight::class.java.getDeclaredConstructor(
            Float::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also {
            // The constructor is cached after the first lookup. A race only repeats the reflective
            // lookup, since every thread stores the same constructor.
            constructorRef = it
        }

        // Bit 1 is still set in mask here, so the synthetic constructor substitutes "kg" for the
        // null unit passed.
        return ctor.newInstance(
            value ?: throw Util.missingProperty("value__", "value", reader),
            unit,
            mask,
            null, // Marker instance is always null
        )
    }

    // Serialisation ------------------------------------------------------------------------
    override fun toJson(writer: JsonWriter, value: Weight?) {
        val v = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Neither field can be null here, so both names are always written.
        writer.name("value"); floatAdapter.toJson(writer, v.value)
        writer.name("unit"); stringAdapter.toJson(writer, v.unit)
        writer.endObject()
    }

    // Miscellaneous ------------------------------------------------------------------------
    override fun toString(): String = "GeneratedJsonAdapter(Weight)"
}

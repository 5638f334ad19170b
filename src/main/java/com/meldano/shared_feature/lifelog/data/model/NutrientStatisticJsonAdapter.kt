/*
 * Reads and writes NutrientStatistic as a JSON object with the keys type, value, range and state.
 * fromJson routes each known key to its delegate adapter and clears that key's bit in a mask,
 * while unknown keys are skipped. When all four keys were seen it calls the primary constructor;
 * otherwise it uses a cached reflective constructor that receives the mask. toJson writes the four
 * keys in option order and rejects a null value.
 */
package com.meldano.shared_feature.lifelog.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NutrientStatisticJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NutrientStatistic>() {
    /**
     * The selectName indices 0 to 3 follow this order and must stay in step with the when branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "value", "range", "state")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "type")

    private val nullableUnitElementAdapter: JsonAdapter<UnitElement?> = moshi.adapter(UnitElement::class.java,
        emptySet(), "value")

    private val nullableRangeAdapter: JsonAdapter<Range?> = moshi.adapter(Range::class.java, emptySet(), "range")

    private val nullableNutrientStateAdapter: JsonAdapter<NutrientState?> = moshi.adapter(NutrientState::class.java,
        emptySet(), "state")

    /**
     * Lazily resolved reflective constructor, reused by later parses that omit a key; Volatile
     * publishes it across threads.
     */
    @Volatile
    private var constructorRef: Constructor<NutrientStatistic>? = null

    override fun fromJson(reader: JsonReader): NutrientStatistic {
        var type: String? = null
        var value_: UnitElement? = null
        var range: Range? = null
        var state: NutrientState? = null
        // Bit 0 (type) through bit 3 (state) start set, and each is cleared when its key is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    value_ = nullableUnitElementAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    range = nullableRangeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    state = nullableNutrientStateAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF0 means bits 0 to 3 were all cleared. Because every property defaults to null,
        // a missing key and an explicit null both yield null. For example, an object with only
        // type leaves 0xFFFFFFFE, so value, range and state take their defaults.
        if (mask0 == 0xFFFFFFF0.toInt()) {
            // All parameters match: invoke the constructor directly without any masking...
            @Suppress("UNCHECKED_CAST")
            return NutrientStatistic(type, value_, range, state)
        } else {
            // At least one parameter uses its default value: invoke the synthetic constructor and pass a mask...
            val localConstructor: Constructor<NutrientStatistic> = this.constructorRef
                ?: NutrientStatistic::class.java.getDeclaredConstructor(String::class.java,
                    UnitElement::class.java, Range::class.java, NutrientState::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The int mask comes before the null marker argument, matching the parameter types
            // passed to getDeclaredConstructor.
            return localConstructor.newInstance(type, value_, range, state, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: NutrientStatistic?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("value")
        nullableUnitElementAdapter.toJson(writer, value_.value)
        writer.name("range")
        nullableRangeAdapter.toJson(writer, value_.range)
        writer.name("state")
        nullableNutrientStateAdapter.toJson(writer, value_.state)
        writer.endObject()
    }

    /**
     * Capacity 39 is 21 prefix characters, plus 17 for the class name, plus 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("NutrientStatistic").append(')')
        }
}

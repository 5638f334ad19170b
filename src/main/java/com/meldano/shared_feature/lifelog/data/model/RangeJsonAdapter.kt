/*
 * Reads and writes Range as a JSON object with keys normal, min and max through Moshi. fromJson
 * collects keys in any order, requires min and max, and records in mask0 whether normal appeared.
 * If it did, Range is built directly; otherwise a reflective defaults constructor, cached in
 * constructorRef, lets Range supply its own default for normal. toJson always writes all three
 * keys in that order.
 */
package com.meldano.shared_feature.lifelog.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RangeJsonAdapter(moshi: Moshi) : JsonAdapter<Range>() {
    /**
     * selectName returns a name's index in this list, so the when branches 0 to 2 depend on this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("normal", "min", "max")

    private val nullableRangeAdapter: JsonAdapter<Range?> = moshi.adapter(Range::class.java,
        emptySet(), "normal")

    private val unitElementAdapter: JsonAdapter<UnitElement> = moshi.adapter(UnitElement::class.java,
        emptySet(), "min")

    /**
     * Filled on the first fromJson call that lacks normal; concurrent first calls may each do the
     * lookup before one of them stores it.
     */
    @Volatile
    private var constructorRef: Constructor<Range>? = null

    override fun fromJson(reader: JsonReader): Range {
        var normal: Range? = null
        var min: UnitElement? = null
        var max: UnitElement? = null
        // Bit 0 is cleared once "normal" has been read; a set bit means "use the default value".
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    normal = nullableRangeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                // An explicit null for min or max fails here with unexpectedNull, while a missing
                // key fails later with missingProperty.
                1 ->
                    min = unitElementAdapter.fromJson(reader) ?: throw Util.unexpectedNull("min",
                            "min", reader)
                2 ->
                    max = unitElementAdapter.fromJson(reader) ?: throw Util.unexpectedNull("max",
                            "max", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // True only when normal was read, since its branch is the only one that touches mask0.
        if (mask0 == 0xfffffffe.toInt()) {
            return Range(
                    normal = normal,
                    min = min ?: throw Util.missingProperty("min", "min", reader),
                    max = max ?: throw Util.missingProperty("max", "max", reader)
            )
        }
        // Some properties were absent: go through the synthetic defaults constructor.
        val localConstructor: Constructor<Range> = this.constructorRef
                ?: Range::class.java.getDeclaredConstructor(Range::class.java, UnitElement::class.java,
                        UnitElement::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // For input holding only min and max the mask is still -1, so bit 0 tells the constructor
        // to use Range's default for normal; the trailing null fills the marker parameter.
        return localConstructor.newInstance(
                normal,
                min ?: throw Util.missingProperty("min", "min", reader),
                max ?: throw Util.missingProperty("max", "max", reader),
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: Range?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("normal")
        nullableRangeAdapter.toJson(writer, value.normal)
        writer.name("min")
        unitElementAdapter.toJson(writer, value.min)
        writer.name("max")
        unitElementAdapter.toJson(writer, value.max)
        writer.endObject()
    }

    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Range").append(')')
    }
}

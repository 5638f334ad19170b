/*
 * Reads and writes RatioHorizontalBarChartData as a JSON object with keys values, range and
 * warningTypes through Moshi, delegating each field to its own adapter. fromJson accepts keys in
 * any order, skips unknown ones, requires non-null values and range, and marks in mask0 whether
 * warningTypes appeared. When it did, the data class constructor runs directly; otherwise a
 * reflective defaults constructor, cached in constructorRef, applies the emptyList default. toJson
 * writes the three keys in fixed order.
 */
package com.meldano.shared_feature.lifelog.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RatioHorizontalBarChartDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<RatioHorizontalBarChartData>() {
    /**
     * Index order here must match the when branches in fromJson: 0 values, 1 range, 2
     * warningTypes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("values", "range",
        "warningTypes")

    private val listOfUnitElementAdapter: JsonAdapter<List<UnitElement>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, UnitElement::class.java),
        emptySet(), "values")

    private val rangeAdapter: JsonAdapter<Range> = moshi.adapter(Range::class.java, emptySet(),
        "range")

    /**
     * Typed as nullable because warningTypes may be sent as JSON null and is then kept as null.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "warningTypes")

    @Volatile
    private var constructorRef: Constructor<RatioHorizontalBarChartData>? = null

    override fun fromJson(reader: JsonReader): RatioHorizontalBarChartData {
        var values: List<UnitElement>? = null
        var range: Range? = null
        var warningTypes: List<String>? = null
        // Bit 2 is cleared once "warningTypes" has been read; a set bit means "use the default value".
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for values or range throws unexpectedNull at once; an absent key
                // throws missingProperty after the object ends.
                0 ->
                    values = listOfUnitElementAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "values", "values", reader)
                1 ->
                    range = rangeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("range",
                            "range", reader)
                2 -> {
                    warningTypes = nullableListOfStringAdapter.fromJson(reader)
                    // Cleared even when the value read is null, so an explicit null is kept rather
                    // than replaced by the empty-list default.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Matches only if warningTypes was present, because only its branch clears a bit.
        if (mask0 == 0xfffffffb.toInt()) {
            return RatioHorizontalBarChartData(
                    values = values ?: throw Util.missingProperty("values", "values",
                            reader),
                    range = range ?: throw Util.missingProperty("range", "range", reader),
                    warningTypes = warningTypes
            )
        }
        // Some properties were absent: go through the synthetic defaults constructor.
        val localConstructor: Constructor<RatioHorizontalBarChartData> = this.constructorRef
                ?: RatioHorizontalBarChartData::class.java.getDeclaredConstructor(List::class.java,
                        Range::class.java, List::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // With warningTypes absent, mask0 stays -1; bit 2 set tells the constructor to use
        // emptyList(), so the result holds no null in that case; the last null fills the marker
        // parameter.
        return localConstructor.newInstance(
                values ?: throw Util.missingProperty("values", "values", reader),
                range ?: throw Util.missingProperty("range", "range", reader),
                warningTypes,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: RatioHorizontalBarChartData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("values")
        listOfUnitElementAdapter.toJson(writer, value.values)
        writer.name("range")
        rangeAdapter.toJson(writer, value.range)
        writer.name("warningTypes")
        nullableListOfStringAdapter.toJson(writer, value.warningTypes)
        writer.endObject()
    }

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("RatioHorizontalBarChartData")
        append(')')
    }
}

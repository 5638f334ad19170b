/*
 * Reads and writes SleepTimeInRange as a JSON object with title, standard and values, all of them
 * required. fromJson scans the keys once and dispatches each by its options index to a String,
 * primitive float or List adapter. Unknown keys are skipped, a JSON null throws unexpectedNull,
 * and an absent key throws missingProperty after the object closes. toJson writes the three keys
 * in order and refuses a null root.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SleepTimeInRangeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SleepTimeInRange>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "standard", "values")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    /**
     * The !! cannot fail, because Float always has a primitive counterpart.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType!!, emptySet(), "standard")
    /**
     * newParameterizedType supplies the element type that List::class.java alone cannot carry.
     */
    private val listOfSleepTimeInRangeValueAdapter: JsonAdapter<List<SleepTimeInRangeValue>> = moshi.adapter(Types.newParameterizedType(List::class.java, SleepTimeInRangeValue::class.java), emptySet(), "values")

    override fun fromJson(reader: JsonReader): SleepTimeInRange {
        var title: String? = null
        // Boxed so the loop can tell an unseen standard apart from any real float, 0 included.
        var standard: Float? = null
        var values: List<SleepTimeInRangeValue>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> standard = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("standard", "standard", reader)
                2 -> values = listOfSleepTimeInRangeValueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("values", "values", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SleepTimeInRange(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            standard = standard ?: throw Util.missingProperty("standard", "standard", reader),
            values = values ?: throw Util.missingProperty("values", "values", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: SleepTimeInRange?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("standard")
        floatAdapter.toJson(writer, value_.standard)
        writer.name("values")
        listOfSleepTimeInRangeValueAdapter.toJson(writer, value_.values)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 38 is exact: 21 prefix characters, 16 for SleepTimeInRange and the closing
        // parenthesis.
        return buildString(38) { 
                append("GeneratedJsonAdapter(").append("SleepTimeInRange").append(')') 
            }
    }
}

/*
 * Converts TargetPercentage to and from a JSON object through Moshi's streaming reader and writer.
 * fromJson reads each of the five keys into a nullable local and skips unknown keys. It builds the
 * object only after the closing brace, so a JSON null value or an absent key throws a
 * JsonDataException naming that field. toJson writes the five keys in a fixed order using the same
 * Int adapter.
 */
package com.meldano.global.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TargetPercentageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TargetPercentage>() {
    /**
     * selectName returns the index in this list, so 0 is veryHigh and 4 is veryLow; reordering it
     * breaks the mapping in the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("veryHigh",
            "high", "middle", "low", "veryLow")

    /**
     * This one adapter reads and writes all five fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
			"veryHigh")

    override fun toString(): String = buildString(38) {
			append("GeneratedJsonAdapter(").append("TargetPercentage").append(')')
	}

    override fun fromJson(reader: JsonReader): TargetPercentage {
        // Null here means the key has not been seen yet; it is checked after the loop.
        var veryHigh: Int? = null
        var high: Int? = null
        var middle: Int? = null
        var low: Int? = null
        var veryLow: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                  0 -> veryHigh = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("veryHigh", "veryHigh",
                      reader)
                  1 -> high = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("high", "high", reader)
                  2 -> middle = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("middle", "middle", reader)
                  3 -> low = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("low", "low", reader)
                  4 -> veryLow = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("veryLow", "veryLow",
                      reader)
                  -1 -> { 
                      // The name and value are both skipped so the reader lands on the next key;
                      // for example, {"extra":1,"low":3} still reads low as 3.
                      reader.skipName()
                      reader.skipValue()
                  }
            }
        }
        reader.endObject()
        // A duplicate key overwrites its earlier value, and only keys that were never read reach
        // missingProperty.
        return TargetPercentage(
              veryHigh = veryHigh ?: throw Util.missingProperty("veryHigh", "veryHigh", reader),
              high = high ?: throw Util.missingProperty("high", "high", reader),
              middle = middle ?: throw Util.missingProperty("middle", "middle", reader),
              low = low ?: throw Util.missingProperty("low", "low", reader),
              veryLow = veryLow ?: throw Util.missingProperty("veryLow", "veryLow", reader)
          )
    }

    override fun toJson(writer: JsonWriter, value_: TargetPercentage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("veryHigh")
        this.intAdapter.toJson(writer, value_.veryHigh)
        writer.name("high")
        this.intAdapter.toJson(writer, value_.high)
        writer.name("middle")
        this.intAdapter.toJson(writer, value_.middle)
        writer.name("low")
        this.intAdapter.toJson(writer, value_.low)
        writer.name("veryLow")
        this.intAdapter.toJson(writer, value_.veryLow)
        writer.endObject()
    }
}

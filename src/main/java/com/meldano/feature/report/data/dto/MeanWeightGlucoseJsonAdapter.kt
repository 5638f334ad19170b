/*
 * Converts MeanWeightGlucose to and from a JSON object with Moshi. The three adapters are looked
 * up once, when the adapter is built, and then reused for every call. fromJson reads keys in any
 * order by matching each one against the options table by index, and passes floats, the title and
 * the values list to those adapters. toJson writes all seven keys in one fixed order. Every field
 * is required: a JSON null fails as soon as it is read, but an absent key fails only after the
 * whole object has been consumed.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MeanWeightGlucoseJsonAdapter(moshi: Moshi) : JsonAdapter<MeanWeightGlucose>() {
  /**
   * selectName returns a name's position in this list, so the when branches 0 to 6 depend on this
   * order; for example "standard" sits at index 4 and lands in branch 4.
   */
  private val options = JsonReader.Options.of("deviceMax", "deviceMin", "diabetesTypeMax", "diabetesTypeMin",
      "standard", "title", "values")

  /**
   * One Float adapter serves all five numeric fields; the name argument is only a label for
   * diagnostics.
   */
  private val floatAdapter: JsonAdapter<Float> =
      moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "deviceMax")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

  /**
   * Built from a parameterized List type so each element is decoded by the Moshi adapter for
   * MeanWeightGlucoseValue.
   */
  private val listOfMeanWeightGlucoseValueAdapter =
      moshi.adapter<List<MeanWeightGlucoseValue>>(Types.newParameterizedType(List::class.java,
      MeanWeightGlucoseValue::class.java), emptySet(), "values")

  override fun fromJson(reader: JsonReader): MeanWeightGlucose {
    // A local that is still null at the end means its key never appeared; a repeated key
    // overwrites the earlier value.
    var deviceMax: Float? = null
    var deviceMin: Float? = null
    var diabetesTypeMax: Float? = null
    var diabetesTypeMin: Float? = null
    var standard: Float? = null
    var title: String? = null
    var values: List<MeanWeightGlucoseValue>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The elvis throw rejects an explicit JSON null right away, which is a different error
        // from a key that is missing altogether.
        0 -> deviceMax = floatAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("deviceMax", "deviceMax", reader)
        1 -> deviceMin = floatAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("deviceMin", "deviceMin", reader)
        2 -> diabetesTypeMax = floatAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("diabetesTypeMax", "diabetesTypeMax", reader)
        3 -> diabetesTypeMin = floatAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("diabetesTypeMin", "diabetesTypeMin", reader)
        4 -> standard = floatAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("standard", "standard", reader)
        5 -> title = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("title", "title", reader)
        6 -> values = listOfMeanWeightGlucoseValueAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("values", "values", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the entire value, including any nested arrays or objects, so the
          // reader is positioned at the next name and extra keys do not break parsing.
          reader.skipValue()
        }
      }
    }
    // endObject consumes the closing brace; it must follow the loop, or the enclosing reader would
    // be left inside this object.
    reader.endObject()
    // Missing keys are checked in constructor order, so an input with only "title" fails on
    // deviceMax first.
    return MeanWeightGlucose(
        deviceMax = deviceMax ?: throw Util.missingProperty("deviceMax", "deviceMax", reader),
        deviceMin = deviceMin ?: throw Util.missingProperty("deviceMin", "deviceMin", reader),
        diabetesTypeMax = diabetesTypeMax ?: throw Util.missingProperty("diabetesTypeMax",
            "diabetesTypeMax", reader),
        diabetesTypeMin = diabetesTypeMin ?: throw Util.missingProperty("diabetesTypeMin",
            "diabetesTypeMin", reader),
        standard = standard ?: throw Util.missingProperty("standard", "standard", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        values = values ?: throw Util.missingProperty("values", "values", reader)
    )
  }

  /**
   * The value is null only for a top-level null, which is rejected here; nested nulls never reach
   * this method because each field is non-null.
   */
  override fun toJson(writer: JsonWriter, value_: MeanWeightGlucose?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deviceMax")
    floatAdapter.toJson(writer, value_.deviceMax)
    writer.name("deviceMin")
    floatAdapter.toJson(writer, value_.deviceMin)
    writer.name("diabetesTypeMax")
    floatAdapter.toJson(writer, value_.diabetesTypeMax)
    writer.name("diabetesTypeMin")
    floatAdapter.toJson(writer, value_.diabetesTypeMin)
    writer.name("standard")
    floatAdapter.toJson(writer, value_.standard)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("values")
    listOfMeanWeightGlucoseValueAdapter.toJson(writer, value_.values)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(MeanWeightGlucose)"
}

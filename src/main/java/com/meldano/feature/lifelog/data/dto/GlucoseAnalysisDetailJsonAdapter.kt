/*
 * Converts GlucoseAnalysisDetail to and from a JSON object with seven required keys. fromJson
 * walks the object once, matches each key against options by index and keeps each value in a local
 * nullable var. It builds the data class only after endObject, so keys may arrive in any order.
 * All string fields share one delegate adapter, and all GlucoseValue fields share another, both
 * fetched from Moshi at construction. toJson writes the same seven keys in a fixed order.
 */
package com.meldano.feature.lifelog.data.dto

import com.meldano.foundation.notification.dto.GlucoseValue
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GlucoseAnalysisDetailJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GlucoseAnalysisDetail>() {
  /**
   * Key positions here must match the when branches in fromJson: moving a name changes which
   * branch reads it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("label",
      "stateType", "state", "startGlucoseValue", "endGlucoseValue",
      "maxGlucoseValue", "changeGlucoseValue")

  /**
   * One adapter serves all three string fields; the name given is only the first field that uses
   * it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "label")

  private val glucoseValueAdapter: JsonAdapter<GlucoseValue> = moshi.adapter(
      GlucoseValue::class.java, emptySet(), "startGlucoseValue")

  /**
   * Capacity 43 is the exact length: 21 chars of prefix, 21 of the class name, one closing
   * parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("GlucoseAnalysisDetail").append(')') }

  override fun fromJson(reader: JsonReader): GlucoseAnalysisDetail {
    var label: String? = null
    var stateType: String? = null
    var state: String? = null
    var startGlucoseValue: GlucoseValue? = null
    var endGlucoseValue: GlucoseValue? = null
    var maxGlucoseValue: GlucoseValue? = null
    var changeGlucoseValue: GlucoseValue? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the matched index or -1; a duplicated key simply overwrites the earlier
      // value.
      when (reader.selectName(options)) {
        // A JSON null for any field is rejected at once with unexpectedNull, before the
        // missing-key check.
        0 ->
            label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
                reader)
        1 -> stateType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stateType",
            "stateType", reader)
        2 -> state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state",
            reader)
        3 -> startGlucoseValue = glucoseValueAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("startGlucoseValue", "startGlucoseValue", reader)
        4 -> endGlucoseValue = glucoseValueAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("endGlucoseValue", "endGlucoseValue", reader)
        5 -> maxGlucoseValue = glucoseValueAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("maxGlucoseValue", "maxGlucoseValue", reader)
        6 -> changeGlucoseValue = glucoseValueAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("changeGlucoseValue", "changeGlucoseValue", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Arguments are checked in declaration order, so for {"label":"a"} the error names stateType,
    // the first absent key.
    return GlucoseAnalysisDetail(
        label = label ?: throw Util.missingProperty("label", "label", reader),
        stateType = stateType ?: throw Util.missingProperty("stateType", "stateType", reader),
        state = state ?: throw Util.missingProperty("state", "state", reader),
        startGlucoseValue = startGlucoseValue ?:
            throw Util.missingProperty("startGlucoseValue", "startGlucoseValue", reader),
        endGlucoseValue = endGlucoseValue ?:
            throw Util.missingProperty("endGlucoseValue", "endGlucoseValue", reader),
        maxGlucoseValue = maxGlucoseValue ?:
            throw Util.missingProperty("maxGlucoseValue", "maxGlucoseValue", reader),
        changeGlucoseValue = changeGlucoseValue ?:
            throw Util.missingProperty("changeGlucoseValue", "changeGlucoseValue", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GlucoseAnalysisDetail?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written in the same order as options, so the output reads back through
    // fromJson.
    writer.beginObject()
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("stateType")
    stringAdapter.toJson(writer, value_.stateType)
    writer.name("state")
    stringAdapter.toJson(writer, value_.state)
    writer.name("startGlucoseValue")
    glucoseValueAdapter.toJson(writer, value_.startGlucoseValue)
    writer.name("endGlucoseValue")
    glucoseValueAdapter.toJson(writer, value_.endGlucoseValue)
    writer.name("maxGlucoseValue")
    glucoseValueAdapter.toJson(writer, value_.maxGlucoseValue)
    writer.name("changeGlucoseValue")
    glucoseValueAdapter.toJson(writer, value_.changeGlucoseValue)
    writer.endObject()
  }
}

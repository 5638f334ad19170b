/*
 * Converts GlucoseAnalysis to and from JSON, reading keys in any order into local vars and
 * building the object after endObject. Only title and changeTitle are mandatory; the two detail
 * parts, both labels and message may be absent or null. Each nested detail is decoded by Moshi's
 * adapter for GlucoseAnalysisDetail, so a nested object missing one of its own keys fails the
 * whole parse.
 */
package com.meldano.feature.lifelog.data.dto

import com.meldano.foundation.retrofit2.adapter.StyledString
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GlucoseAnalysisJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GlucoseAnalysis>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "my", "peer",
      "changeTitle", "changeMyLabel", "changePeerLabel", "message")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * my and peer share this adapter; its nullable type lets an explicit JSON null land as null
   * instead of throwing.
   */
  private val nullableGlucoseAnalysisDetailAdapter: JsonAdapter<GlucoseAnalysisDetail?> =
      moshi.adapter(GlucoseAnalysisDetail::class.java, emptySet(), "my")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "changeMyLabel")

  /**
   * message is decoded as StyledString by whatever adapter Moshi has registered for that type.
   */
  private val nullableStyledStringAdapter: JsonAdapter<StyledString?> =
      moshi.adapter(StyledString::class.java, emptySet(), "message")

  /**
   * 37 = 21 prefix chars + 15 for GlucoseAnalysis + 1 closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("GlucoseAnalysis").append(')') }

  override fun fromJson(reader: JsonReader): GlucoseAnalysis {
    var title: String? = null
    var my: GlucoseAnalysisDetail? = null
    var peer: GlucoseAnalysisDetail? = null
    var changeTitle: String? = null
    var changeMyLabel: String? = null
    var changePeerLabel: String? = null
    var message: StyledString? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        // No null check here: a missing key and a JSON null both leave my as null, so the two
        // cases cannot be told apart afterwards.
        1 -> my = nullableGlucoseAnalysisDetailAdapter.fromJson(reader)
        2 -> peer = nullableGlucoseAnalysisDetailAdapter.fromJson(reader)
        // changeTitle reuses the non-null string adapter, so unlike the two labels it rejects JSON
        // null.
        3 -> changeTitle = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("changeTitle", "changeTitle", reader)
        4 -> changeMyLabel = nullableStringAdapter.fromJson(reader)
        5 -> changePeerLabel = nullableStringAdapter.fromJson(reader)
        6 -> message = nullableStyledStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With {"title":"t"} alone this throws missingProperty for changeTitle; the five optional
    // fields need no check.
    return GlucoseAnalysis(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        my = my,
        peer = peer,
        changeTitle = changeTitle ?: throw Util.missingProperty("changeTitle", "changeTitle",
            reader),
        changeMyLabel = changeMyLabel,
        changePeerLabel = changePeerLabel,
        message = message
    )
  }

  override fun toJson(writer: JsonWriter, value_: GlucoseAnalysis?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("my")
    nullableGlucoseAnalysisDetailAdapter.toJson(writer, value_.my)
    writer.name("peer")
    nullableGlucoseAnalysisDetailAdapter.toJson(writer, value_.peer)
    writer.name("changeTitle")
    stringAdapter.toJson(writer, value_.changeTitle)
    writer.name("changeMyLabel")
    // Nullable fields still get their name written; whether a null value appears in the output
    // depends on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.changeMyLabel)
    writer.name("changePeerLabel")
    nullableStringAdapter.toJson(writer, value_.changePeerLabel)
    writer.name("message")
    nullableStyledStringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}

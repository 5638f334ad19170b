/*
 * Converts GmiDto to and from a JSON object with Moshi. The constructor gets one delegate adapter
 * per field type from the given Moshi. fromJson matches each key against a fixed options table and
 * hands the value to the matching delegate. Null and missing required fields are checked only
 * after the object closes. toJson writes all six keys in a fixed order. Nested Message and Gmi
 * values go through whatever adapters that Moshi instance supplies for those types.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GmiDtoJsonAdapter(moshi: Moshi) : JsonAdapter<GmiDto>() {
  /**
   * The indices 0 to 5 that selectName returns follow this order, so the when branches in fromJson
   * must stay aligned with it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("currentEndAt",
      "nextEndAt", "prevEndAt", "date", "detailDescriptions", "gmi")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "currentEndAt")

  /**
   * One instance serves both nextEndAt and prevEndAt.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "nextEndAt")

  private val listOfMessageAdapter: JsonAdapter<List<Message>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Message::class.java), emptySet(),
      "detailDescriptions")

  private val listOfGmiAdapter: JsonAdapter<List<Gmi>> = moshi.adapter(Types.newParameterizedType(
      List::class.java, Gmi::class.java), emptySet(), "gmi")

  override fun fromJson(reader: JsonReader): GmiDto {
    // Locals start as null, so a key that appears twice is simply overwritten by its later value,
    // and a missing key can be detected after the loop.
    var currentEndAt: String? = null
    var nextEndAt: String? = null
    var prevEndAt: String? = null
    var date: String? = null
    var detailDescriptions: List<Message>? = null
    var gmi: List<Gmi>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> currentEndAt = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("currentEndAt", "currentEndAt", reader)
        // An explicit JSON null is accepted here and stays null in the result.
        1 -> nextEndAt = nullableStringAdapter.fromJson(reader)
        2 -> prevEndAt = nullableStringAdapter.fromJson(reader)
        3 -> date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
            reader)
        4 -> detailDescriptions = listOfMessageAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("detailDescriptions", "detailDescriptions", reader)
        5 -> gmi = listOfGmiAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("gmi", "gmi", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any required field still null here was absent from the object. For example, JSON with no
    // date key fails with missingProperty rather than unexpectedNull.
    return GmiDto(currentEndAt
        ?: throw Util.missingProperty("currentEndAt", "currentEndAt", reader), nextEndAt,
        prevEndAt, date ?: throw Util.missingProperty("date", "date", reader),
        detailDescriptions
            ?: throw Util.missingProperty("detailDescriptions", "detailDescriptions", reader),
        gmi ?: throw Util.missingProperty("gmi", "gmi", reader))
  }

  override fun toJson(writer: JsonWriter, value_: GmiDto?) {
    if (value_ == null) {
      // Null values must go through a nullSafe wrapper, because this method only writes objects.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("currentEndAt")
    stringAdapter.toJson(writer, value_.currentEndAt)
    writer.name("nextEndAt")
    nullableStringAdapter.toJson(writer, value_.nextEndAt)
    writer.name("prevEndAt")
    nullableStringAdapter.toJson(writer, value_.prevEndAt)
    writer.name("date")
    stringAdapter.toJson(writer, value_.date)
    writer.name("detailDescriptions")
    listOfMessageAdapter.toJson(writer, value_.detailDescriptions)
    writer.name("gmi")
    listOfGmiAdapter.toJson(writer, value_.gmi)
    writer.endObject()
  }

  override fun toString(): String = buildString(28) {
    append("GeneratedJsonAdapter(").append("GmiDto").append(')') }
}

/*
 * Converts TirDto to and from JSON, passing each field to a Moshi adapter that the constructor
 * looks up once. fromJson reads keys in any order into nullable locals and skips unknown keys. It
 * builds the object only after the closing brace, so a required field can fail in two ways: as an
 * explicit null or as an absent key. toJson writes all seven keys in a fixed order. The options
 * table and the when branches share index positions, so they must change together.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TirDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TirDto>() {
  /**
   * The order here is the index selectName returns: currentEndAt is 0 and timeInRange is 6.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("currentEndAt", "nextEndAt",
      "prevEndAt", "date", "standard", "detailDescriptions", "timeInRange")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "currentEndAt")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "nextEndAt")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
      "standard")

  private val listOfMessageAdapter: JsonAdapter<List<Message>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Message::class.java), emptySet(),
      "detailDescriptions")

  private val listOfTirAdapter: JsonAdapter<List<Tir>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Tir::class.java), emptySet(),
      "timeInRange")

  override fun fromJson(reader: JsonReader): TirDto {
    reader.beginObject()
    var currentEndAt: String? = null
    var nextEndAt: String? = null
    var prevEndAt: String? = null
    var date: String? = null
    var standard: Float? = null
    var detailDescriptions: List<Message>? = null
    var timeInRange: List<Tir>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // For a key not in options, both the name and its value are consumed, so extra fields
          // don't break parsing.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null for a required field fails here at once, before the loop ends.
        0 -> currentEndAt = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("currentEndAt", "currentEndAt", reader)
        // An explicit null and an absent key both leave nextEndAt null, so the two cases can't be
        // told apart later.
        1 -> nextEndAt = nullableStringAdapter.fromJson(reader)
        2 -> prevEndAt = nullableStringAdapter.fromJson(reader)
        3 -> date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
            reader)
        4 -> standard = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("standard",
            "standard", reader)
        5 -> detailDescriptions = listOfMessageAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("detailDescriptions", "detailDescriptions", reader)
        6 -> timeInRange = listOfTirAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeInRange",
            "timeInRange", reader)
      }
    }
    reader.endObject()
    // A required key never seen in the loop fails here with missingProperty. For example, an
    // object lacking standard throws even when every other key is present. If a key appears twice,
    // the last value read wins.
    var result = TirDto(
        currentEndAt = currentEndAt ?: throw Util.missingProperty("currentEndAt", "currentEndAt",
            reader),
        nextEndAt = nextEndAt,
        prevEndAt = prevEndAt,
        date = date ?: throw Util.missingProperty("date", "date", reader),
        standard = standard ?: throw Util.missingProperty("standard", "standard", reader),
        detailDescriptions = detailDescriptions ?: throw
            Util.missingProperty("detailDescriptions", "detailDescriptions", reader),
        timeInRange = timeInRange ?: throw Util.missingProperty("timeInRange", "timeInRange", reader)
    )

    return result
  }

  override fun toJson(writer: JsonWriter, value_: TirDto?) {
    // Callers that need null output must wrap this adapter with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("currentEndAt")
    stringAdapter.toJson(writer, value_.currentEndAt)
    // A null end is passed to the adapter rather than skipped, so whether the key appears depends
    // on the writer's serializeNulls setting.
    writer.name("nextEndAt")
    nullableStringAdapter.toJson(writer, value_.nextEndAt)
    writer.name("prevEndAt")
    nullableStringAdapter.toJson(writer, value_.prevEndAt)
    writer.name("date")
    stringAdapter.toJson(writer, value_.date)
    writer.name("standard")
    floatAdapter.toJson(writer, value_.standard)
    writer.name("detailDescriptions")
    listOfMessageAdapter.toJson(writer, value_.detailDescriptions)
    writer.name("timeInRange")
    listOfTirAdapter.toJson(writer, value_.timeInRange)
    writer.endObject()
  }

  /**
   * The capacity of 28 equals the text length: 21 for the prefix, 6 for TirDto and 1 for the
   * bracket.
   */
  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("TirDto").append(')') }
}

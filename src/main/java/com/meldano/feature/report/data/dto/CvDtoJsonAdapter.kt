/*
 * Converts between JSON objects and CvDto with Moshi, using delegate adapters built once from the
 * Moshi passed in. fromJson matches each key against a fixed options table, keeps values in local
 * nullable variables and skips unknown keys. It builds CvDto only after the object closes, so
 * required keys that never appeared are reported at that point. toJson writes the same seven keys
 * in a fixed order, and only nextEndAt and prevEndAt may be null when reading.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class CvDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CvDto>() {
  /**
   * The position of each name is its branch number in fromJson: selectName returns 0 for
   * currentEndAt through 6 for cv, and -1 for any other key, so reordering names means renumbering
   * the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("currentEndAt", "nextEndAt",
      "prevEndAt", "date", "standard", "detailDescriptions", "cv")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "currentEndAt")

  /**
   * This is the same String type as stringAdapter, but fromJson keeps its null results instead of
   * turning them into an error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "nextEndAt")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
      emptySet(), "standard")

  /**
   * Types.newParameterizedType keeps the Message element type at runtime, which a plain List class
   * literal would lose.
   */
  private val listOfMessageAdapter: JsonAdapter<List<Message>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Message::class.java), emptySet(),
      "detailDescriptions")

  private val listOfCVAdapter: JsonAdapter<List<CV>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CV::class.java), emptySet(), "cv")

  /**
   * The locals start as null so the end of the method can tell an absent key from a present one; a
   * repeated key keeps its last value, because each branch only reassigns.
   */
  override fun fromJson(reader: JsonReader): CvDto {
    var currentEndAt: String? = null
    var nextEndAt: String? = null
    var prevEndAt: String? = null
    var date: String? = null
    var standard: Float? = null
    var detailDescriptions: List<Message>? = null
    var cv: List<CV>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field fails here with unexpectedNull, while a key
        // that never appears fails later with missingProperty.
        0 -> currentEndAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentEndAt",
            "currentEndAt", reader)
        1 -> nextEndAt = nullableStringAdapter.fromJson(reader)
        2 -> prevEndAt = nullableStringAdapter.fromJson(reader)
        3 -> date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
            reader)
        4 -> standard = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("standard",
            "standard", reader)
        5 -> detailDescriptions = listOfMessageAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("detailDescriptions", "detailDescriptions", reader)
        6 -> cv = listOfCVAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cv", "cv", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Named arguments are evaluated in source order, so {"date":"x"} fails first on currentEndAt.
    return CvDto(
        currentEndAt = currentEndAt ?: throw Util.missingProperty("currentEndAt", "currentEndAt",
            reader),
        nextEndAt = nextEndAt,
        prevEndAt = prevEndAt,
        date = date ?: throw Util.missingProperty("date", "date", reader),
        standard = standard ?: throw Util.missingProperty("standard", "standard", reader),
        detailDescriptions = detailDescriptions ?: throw Util.missingProperty("detailDescriptions",
            "detailDescriptions", reader),
        cv = cv ?: throw Util.missingProperty("cv", "cv", reader)
    )
  }

  /**
   * Every key is always written, in options order; whether a null nextEndAt or prevEndAt keeps its
   * key depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: CvDto?) {
    if (value_ == null) {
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
    writer.name("standard")
    floatAdapter.toJson(writer, value_.standard)
    writer.name("detailDescriptions")
    listOfMessageAdapter.toJson(writer, value_.detailDescriptions)
    writer.name("cv")
    listOfCVAdapter.toJson(writer, value_.cv)
    writer.endObject()
  }

  /**
   * A capacity of 27 equals the length of GeneratedJsonAdapter(CvDto), which is 21 + 5 + 1
   * characters.
   */
  public override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("CvDto").append(')') }
}

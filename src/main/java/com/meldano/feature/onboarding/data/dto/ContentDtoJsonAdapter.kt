/*
 * Reads and writes ContentDto as a JSON object with Moshi. The options table gives each field name
 * an index, and fromJson branches on that index. Adapters built once in the constructor parse each
 * field's value. Fields may come in any order and go into nullable locals, and the object is built
 * only after endObject, when the required fields are checked.
 */
package com.meldano.feature.onboarding.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ContentDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ContentDto>() {
  /**
   * This order must match branches 0 to 6 in fromJson, and selectName returns -1 for any name not
   * listed.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("diabetesTypes",
      "babyDueYear",
      "babyDueMonth",
      "babyDueDay",
      "initialDiagnosisYear",
      "initialDiagnosisMonth",
      "diabetesComplications")

  private val listOfDiagnosisTypeDtoAdapter: JsonAdapter<List<DiagnosisTypeDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DiagnosisTypeDto::class.java),
      emptySet(), "diabetesTypes")

  /**
   * Boxed Int type, so JSON null reads as null. All three due-date parts share it.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "babyDueYear")

  /**
   * Primitive int type, used for the two required diagnosis fields.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "initialDiagnosisYear")

  private val listOfDiabetesComplicationDtoAdapter:
      JsonAdapter<List<DiabetesComplicationDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DiabetesComplicationDto::class.java),
      emptySet(), "diabetesComplications")

  public override fun fromJson(reader: JsonReader): ContentDto {
    // All locals start null, so after the loop a null required local means its key never appeared.
    var diabetesTypes: List<DiagnosisTypeDto>? = null
    var babyDueYear: Int? = null
    var babyDueMonth: Int? = null
    var babyDueDay: Int? = null
    var initialDiagnosisYear: Int? = null
    var initialDiagnosisMonth: Int? = null
    var diabetesComplications: List<DiabetesComplicationDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for a required field fails at once with unexpectedNull, which
          // names the field and the reader path.
          diabetesTypes = listOfDiagnosisTypeDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("diabetesTypes", "diabetesTypes", reader)
        }
        1 -> {
          // Null is accepted here. If a key repeats, its later value overwrites the earlier one,
          // and this holds in every branch.
          babyDueYear = nullableIntAdapter.fromJson(reader)
        }
        2 -> {
          babyDueMonth = nullableIntAdapter.fromJson(reader)
        }
        3 -> {
          babyDueDay = nullableIntAdapter.fromJson(reader)
        }
        4 -> {
          initialDiagnosisYear = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("initialDiagnosisYear", "initialDiagnosisYear", reader)
        }
        5 -> {
          initialDiagnosisMonth = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("initialDiagnosisMonth", "initialDiagnosisMonth", reader)
        }
        6 -> {
          diabetesComplications = listOfDiabetesComplicationDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("diabetesComplications", "diabetesComplications", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Drops the unknown key and its whole value, even a nested one, so extra fields from the
          // server are ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required field that never appeared throws missingProperty. The checks run in argument
    // order, so a body holding only diabetesTypes fails on initialDiagnosisYear first.
    return ContentDto(
        diabetesTypes = diabetesTypes ?: throw Util.missingProperty("diabetesTypes",
            "diabetesTypes", reader),
        babyDueYear = babyDueYear,
        babyDueMonth = babyDueMonth,
        babyDueDay = babyDueDay,
        initialDiagnosisYear = initialDiagnosisYear ?:
            throw Util.missingProperty("initialDiagnosisYear", "initialDiagnosisYear", reader),
        initialDiagnosisMonth = initialDiagnosisMonth ?:
            throw Util.missingProperty("initialDiagnosisMonth", "initialDiagnosisMonth", reader),
        diabetesComplications = diabetesComplications ?:
            throw Util.missingProperty("diabetesComplications", "diabetesComplications", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: ContentDto?) {
    if (value == null) {
      // A null value is refused rather than written as JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // All seven fields are written every time, in the same order as the options table.
    writer.name("diabetesTypes")
    listOfDiagnosisTypeDtoAdapter.toJson(writer, value.diabetesTypes)
    writer.name("babyDueYear")
    // A null due-date part goes to the writer as null, and the writer's serializeNulls setting
    // decides whether the name is kept.
    nullableIntAdapter.toJson(writer, value.babyDueYear)
    writer.name("babyDueMonth")
    nullableIntAdapter.toJson(writer, value.babyDueMonth)
    writer.name("babyDueDay")
    nullableIntAdapter.toJson(writer, value.babyDueDay)
    writer.name("initialDiagnosisYear")
    intAdapter.toJson(writer, value.initialDiagnosisYear)
    writer.name("initialDiagnosisMonth")
    intAdapter.toJson(writer, value.initialDiagnosisMonth)
    writer.name("diabetesComplications")
    listOfDiabetesComplicationDtoAdapter.toJson(writer, value.diabetesComplications)
    writer.endObject()
  }

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ContentDto").append(')') }
}

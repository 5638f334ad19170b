/*
 * Converts between JSON objects and DiagnosisTypeDto using Moshi. fromJson reads the object once,
 * matching each name against a fixed option list and holding values in local variables. It builds
 * the DTO only after the object closes, so a required property that is absent fails at that point.
 * toJson writes all seven properties in one fixed order, and the instance keeps only lookup tables
 * and delegate adapters between calls.
 */
package com.meldano.feature.onboarding.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DiagnosisTypeDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DiagnosisTypeDto>() {
  /**
   * selectName returns the index of the matched name in this list, so the order here must stay in
   * step with the branches numbered 0 to 6 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("medicalKeyword",
      "questionnaire", "isExists", "type", "byHospital", "diabetesRange", "isExposeBabyDue")

  /**
   * This one String adapter serves every non-null string property; the last argument only names
   * the property that is reported if the lookup fails.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "medicalKeyword")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isExists")

  /**
   * This has the same String type as stringAdapter but is typed nullable, because byHospital is
   * the only string property allowed to be null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "byHospital")

  override fun fromJson(reader: JsonReader): DiagnosisTypeDto {
    // The locals start as null so that a null after the loop means the name never appeared; if a
    // name repeats, the last value wins.
    var medicalKeyword: String? = null
    var questionnaire: String? = null
    var isExists: Boolean? = null
    var type: String? = null
    var byHospital: String? = null
    var diabetesRange: String? = null
    var isExposeBabyDue: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null for a required property fails here, naming the property and path,
        // while an absent one fails only when the DTO is built.
        0 -> medicalKeyword = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("medicalKeyword", "medicalKeyword", reader)
        1 -> questionnaire = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("questionnaire", "questionnaire", reader)
        2 -> isExists = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isExists", "isExists", reader)
        3 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        // The DTO gets null for byHospital whether its name is absent or explicitly null.
        4 -> byHospital = nullableStringAdapter.fromJson(reader)
        5 -> diabetesRange = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("diabetesRange", "diabetesRange", reader)
        6 -> isExposeBabyDue = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isExposeBabyDue", "isExposeBabyDue", reader)
      }
    }
    reader.endObject()
    return DiagnosisTypeDto(
        medicalKeyword = medicalKeyword ?: throw Util.missingProperty("medicalKeyword", "medicalKeyword", reader),
        questionnaire = questionnaire ?: throw Util.missingProperty("questionnaire", "questionnaire", reader),
        isExists = isExists ?: throw Util.missingProperty("isExists", "isExists", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        byHospital = byHospital,
        diabetesRange = diabetesRange ?: throw Util.missingProperty("diabetesRange", "diabetesRange", reader),
        isExposeBabyDue = isExposeBabyDue ?: throw Util.missingProperty("isExposeBabyDue", "isExposeBabyDue", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: DiagnosisTypeDto?) {
    // A null DTO is rejected rather than written as JSON null; a caller who needs that must wrap
    // this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("medicalKeyword")
    stringAdapter.toJson(writer, value.medicalKeyword)
    writer.name("questionnaire")
    stringAdapter.toJson(writer, value.questionnaire)
    writer.name("isExists")
    booleanAdapter.toJson(writer, value.isExists)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("byHospital")
    nullableStringAdapter.toJson(writer, value.byHospital)
    writer.name("diabetesRange")
    stringAdapter.toJson(writer, value.diabetesRange)
    writer.name("isExposeBabyDue")
    booleanAdapter.toJson(writer, value.isExposeBabyDue)
    writer.endObject()
  }

  /**
   * The capacity 38 is the exact length of the result: 21 characters of prefix, 16 of type name
   * and 1 closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("DiagnosisTypeDto").append(')')
    }
}

/*
 * Converts DiabetesComplicationDto to and from JSON through Moshi, with one reader pass and one
 * writer pass. fromJson matches each key against a fixed name table, collects values in local
 * nullable slots, and builds the object only after the closing brace. An explicit JSON null fails
 * at once, and an absent key fails at construction. Other keys are skipped.
 */
package com.meldano.feature.onboarding.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

public class DiabetesComplicationDtoJsonAdapter(
  moshi: com.squareup.moshi.Moshi
) : JsonAdapter<DiabetesComplicationDto>() {
  /**
   * Index order here must match the when branches in fromJson, where 0 is medicalKeyword and 3 is
   * type; selectName returns -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("medicalKeyword", "diseaseName",
      "isExists", "type")

  /**
   * The three String fields share this one adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "medicalKeyword")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isExists")

  public override fun fromJson(reader: JsonReader): DiabetesComplicationDto {
    var medicalKeyword: String? = null
    var diseaseName: String? = null
    var isExists: Boolean? = null
    var type: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null throws here at once, while an absent key passes the loop and fails
        // later in the constructor call.
        0 -> medicalKeyword = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("medicalKeyword",
            "medicalKeyword", reader)

        1 -> diseaseName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("diseaseName",
            "diseaseName", reader)

        2 -> isExists = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isExists",
            "isExists", reader)

        3 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName does not consume an unmatched name, so skipName must run before skipValue
          // moves past the value.
          reader.skipValue()
        }
      }
    }
    // A duplicated key overwrites its slot, so the last occurrence wins.
    reader.endObject()
    // Missing keys are checked in declaration order; for example,
    // {"medicalKeyword":"a","diseaseName":"b","type":"c"} fails with missingProperty for isExists.
    return DiabetesComplicationDto(
        medicalKeyword = medicalKeyword ?: throw Util.missingProperty("medicalKeyword",
            "medicalKeyword", reader),
        diseaseName = diseaseName ?: throw Util.missingProperty("diseaseName", "diseaseName",
            reader),
        isExists = isExists ?: throw Util.missingProperty("isExists", "isExists", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: DiabetesComplicationDto?) {
    if (value_ == null) {
      // A null value is rejected here; callers must use nullSafe() to write a nullable value.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written with the same names and in the same order as the options table, so output
    // reads back through fromJson.
    writer.beginObject()
    writer.name("medicalKeyword")
    stringAdapter.toJson(writer, value_.medicalKeyword)
    writer.name("diseaseName")
    stringAdapter.toJson(writer, value_.diseaseName)
    writer.name("isExists")
    booleanAdapter.toJson(writer, value_.isExists)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }

  /**
   * The capacity is 45, which is 21 characters of prefix, plus 23 for the class name, plus 1 for
   * the closing parenthesis.
   */
  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("DiabetesComplicationDto").append(')')
  }
}

/*
 * Reads and writes TermsDto as a JSON object of nine named fields. fromJson walks the object once,
 * matches each name against the options table by index and stores each value in a nullable local.
 * Only after endObject does it check that every field except deepLink and targetId was seen.
 * toJson writes all nine names in one fixed order through the same per-type adapters, which are
 * built once from the Moshi instance.
 */
package com.meldano.global.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class TermsDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TermsDto>() {
  /**
   * Positions here must match the when branches in fromJson: 0 is id, 5 is recentVersion and 8 is
   * isUserSet.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "termsCode", "title",
      "required", "hasAgreed", "recentVersion", "deepLink", "targetId", "isUserSet")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "termsCode")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "required")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "recentVersion")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "deepLink")

  /**
   * Uses the boxed Int type so that targetId can hold null, unlike recentVersion.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "targetId")

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): TermsDto {
    // Null in these locals means the name has not appeared yet; a repeated name simply overwrites
    // the earlier value.
    var id: Long? = null
    var termsCode: String? = null
    var title: String? = null
    var required: Boolean? = null
    var hasAgreed: Boolean? = null
    var recentVersion: Int? = null
    var deepLink: String? = null
    var targetId: Int? = null
    var isUserSet: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the position in options, or -1 for a name not in the table.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for a required field fails here, with a different error than a field that
          // is absent altogether.
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          termsCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("termsCode", "termsCode",
              reader)
        }
        2 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
        }
        3 -> {
          required = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("required", "required",
              reader)
        }
        4 -> {
          hasAgreed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasAgreed",
              "hasAgreed", reader)
        }
        5 -> {
          recentVersion = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recentVersion",
              "recentVersion", reader)
        }
        6 -> {
          // deepLink and targetId accept null and may be left out, so they have no check here or
          // in the constructor call.
          deepLink = nullableStringAdapter.fromJson(reader)
        }
        7 -> {
          targetId = nullableIntAdapter.fromJson(reader)
        }
        8 -> {
          isUserSet = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isUserSet",
              "isUserSet", reader)
        }
      }
    }
    reader.endObject()
    // Absence checks run only after the whole object is consumed, so the first missing required
    // field in this argument order, starting with id, is the one reported.
    return TermsDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        termsCode = termsCode ?: throw Util.missingProperty("termsCode", "termsCode", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        required = required ?: throw Util.missingProperty("required", "required", reader),
        hasAgreed = hasAgreed ?: throw Util.missingProperty("hasAgreed", "hasAgreed", reader),
        recentVersion = recentVersion ?: throw Util.missingProperty("recentVersion",
            "recentVersion", reader),
        deepLink = deepLink,
        targetId = targetId,
        isUserSet = isUserSet ?: throw Util.missingProperty("isUserSet", "isUserSet", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TermsDto?) {
    if (value_ == null) {
      // Null input is rejected instead of being written as JSON null; callers that need null
      // output wrap the adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("termsCode")
    stringAdapter.toJson(writer, value_.termsCode)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("required")
    booleanAdapter.toJson(writer, value_.required)
    writer.name("hasAgreed")
    booleanAdapter.toJson(writer, value_.hasAgreed)
    writer.name("recentVersion")
    intAdapter.toJson(writer, value_.recentVersion)
    writer.name("deepLink")
    nullableStringAdapter.toJson(writer, value_.deepLink)
    writer.name("targetId")
    nullableIntAdapter.toJson(writer, value_.targetId)
    writer.name("isUserSet")
    booleanAdapter.toJson(writer, value_.isUserSet)
    writer.endObject()
  }

  /**
   * Capacity 30 is the exact length of the result: 21 characters of prefix, 8 of the type name and
   * 1 closing parenthesis.
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("TermsDto").append(')') }
}

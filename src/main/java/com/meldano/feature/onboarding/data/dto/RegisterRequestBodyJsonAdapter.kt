/*
 * Maps RegisterRequestBody to and from JSON with Moshi. fromJson reads keys in any order and
 * dispatches each by its index in options to one of three shared adapters. It builds the object
 * only after the closing brace is consumed, while toJson writes all eight fields in declaration
 * order. Required fields reject both a JSON null and a missing key, and the three nullable ones
 * take either as null.
 */
package com.meldano.feature.onboarding.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class RegisterRequestBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RegisterRequestBody>() {
  /**
   * Indices 0 to 7 follow this order and must stay aligned with the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("fcmToken", "accessToken",
      "birth", "gender", "height", "weight", "mdlToken", "appVersionCode")

  /**
   * Used for fcmToken, mdlToken and appVersionCode; its nullable type lets a JSON null through as
   * null instead of throwing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "fcmToken")

  /**
   * Shared by accessToken, birth and gender; each call site turns a null result into
   * unexpectedNull.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accessToken")

  /**
   * Shared by height and weight, which are both read as Float.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
      "height")

  /**
   * 41 is the exact result length: 21 prefix characters, 19 for the class name and one closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("RegisterRequestBody").append(')') }

  public override fun fromJson(reader: JsonReader): RegisterRequestBody {
    var fcmToken: String? = null
    var accessToken: String? = null
    var birth: String? = null
    var gender: String? = null
    var height: Float? = null
    var weight: Float? = null
    var mdlToken: String? = null
    var appVersionCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            fcmToken = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
            accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken",
                "accessToken", reader)
        }
        2 -> {
            birth = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("birth", "birth",
                reader)
        }
        3 -> {
            gender = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gender", "gender",
                reader)
        }
        4 -> {
            height = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height",
                reader)
        }
        5 -> {
            weight = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("weight", "weight",
                reader)
        }
        6 -> {
            mdlToken = nullableStringAdapter.fromJson(reader)
        }
        7 -> {
            appVersionCode = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name leaves the reader at the next key, so unknown
          // fields are ignored rather than failing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required local that is still null here means its key never appeared, which throws
    // missingProperty; for example, a body without weight fails even when height is present.
    return RegisterRequestBody(
        fcmToken = fcmToken,
        accessToken = accessToken ?: throw Util.missingProperty("accessToken", "accessToken",
            reader),
        birth = birth ?: throw Util.missingProperty("birth", "birth", reader),
        gender = gender ?: throw Util.missingProperty("gender", "gender", reader),
        height = height ?: throw Util.missingProperty("height", "height", reader),
        weight = weight ?: throw Util.missingProperty("weight", "weight", reader),
        mdlToken = mdlToken,
        appVersionCode = appVersionCode
        )
  }

  public override fun toJson(writer: JsonWriter, value_: RegisterRequestBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fcmToken")
    nullableStringAdapter.toJson(writer, value_.fcmToken)
    writer.name("accessToken")
    stringAdapter.toJson(writer, value_.accessToken)
    writer.name("birth")
    stringAdapter.toJson(writer, value_.birth)
    writer.name("gender")
    stringAdapter.toJson(writer, value_.gender)
    writer.name("height")
    floatAdapter.toJson(writer, value_.height)
    writer.name("weight")
    floatAdapter.toJson(writer, value_.weight)
    writer.name("mdlToken")
    nullableStringAdapter.toJson(writer, value_.mdlToken)
    writer.name("appVersionCode")
    nullableStringAdapter.toJson(writer, value_.appVersionCode)
    writer.endObject()
  }
}

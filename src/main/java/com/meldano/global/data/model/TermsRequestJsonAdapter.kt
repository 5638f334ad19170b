/*
 * Converts TermsRequest to and from a JSON object with three required fields. fromJson matches
 * names against the options table, keeps each value in a nullable local and skips unknown names.
 * It builds the request only after endObject and throws if any field is absent, while toJson
 * writes the three fields in a fixed order.
 */
package com.meldano.global.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class TermsRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TermsRequest>() {
  /**
   * The order here fixes the indexes used in fromJson: 0 termsCode, 1 recentVersion, 2
   * isAgreement.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("termsCode", "recentVersion",
      "isAgreement")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "termsCode")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "recentVersion")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isAgreement")

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): TermsRequest {
    var termsCode: String? = null
    var recentVersion: Int? = null
    var isAgreement: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An unrecognized name returns -1, and both the name and its whole value, even a nested
      // object, are skipped.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A field that is present but null fails here; an absent field fails later, when the
          // constructor arguments are checked.
          termsCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("termsCode",
              "termsCode", reader)
        }
        1 -> {
          recentVersion = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recentVersion",
              "recentVersion", reader)
        }
        2 -> {
          isAgreement = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isAgreement",
              "isAgreement", reader)
        }
      }
    }
    reader.endObject()
    return TermsRequest(
        termsCode = termsCode ?: throw Util.missingProperty("termsCode", "termsCode", reader),
        recentVersion = recentVersion ?: throw Util.missingProperty("recentVersion",
            "recentVersion", reader),
        isAgreement = isAgreement ?: throw Util.missingProperty("isAgreement", "isAgreement",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TermsRequest?) {
    if (value_ == null) {
      // Null is refused; wrapping this adapter with nullSafe() handles null values.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("termsCode")
    stringAdapter.toJson(writer, value_.termsCode)
    writer.name("recentVersion")
    intAdapter.toJson(writer, value_.recentVersion)
    writer.name("isAgreement")
    booleanAdapter.toJson(writer, value_.isAgreement)
    writer.endObject()
  }

  /**
   * 34 equals 21 prefix characters plus 12 for the type name plus the closing parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("TermsRequest").append(')') }
}

/*
 * Reads and writes SignInRequestBody as a JSON object through Moshi. Keys are matched by position
 * in a fixed name list and parsed into locals. The object is constructed only after the closing
 * brace. Only token is required; the other three fields become null when absent or null. Unknown
 * keys are skipped.
 */
package com.meldano.feature.onboarding.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SignInRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<SignInRequestBody>() {
  /**
   * Branch numbers in fromJson are indexes into this list, so its order must match them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("token", "forceLoginKey",
      "fcmToken", "appVersionCode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  /**
   * One nullable String adapter serves forceLoginKey, fcmToken and appVersionCode alike; the field
   * name passed here is only used in error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "forceLoginKey")

  override fun fromJson(reader: JsonReader): SignInRequestBody {
    var token: String? = null
    var forceLoginKey: String? = null
    var fcmToken: String? = null
    var appVersionCode: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
          // A JSON null token throws immediately instead of being stored.
          0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token",
              "token", reader)
          1 -> forceLoginKey = nullableStringAdapter.fromJson(reader)
          2 -> fcmToken = nullableStringAdapter.fromJson(reader)
          3 -> appVersionCode = nullableStringAdapter.fromJson(reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
      }
    }
    reader.endObject()
    // A missing token throws missingProperty, while the optional fields simply stay null.
    return SignInRequestBody(
        token = token ?: throw Util.missingProperty("token", "token", reader),
        forceLoginKey = forceLoginKey,
        fcmToken = fcmToken,
        appVersionCode = appVersionCode
    )
  }

  override fun toJson(writer: JsonWriter, value_: SignInRequestBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options list.
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.name("forceLoginKey")
    nullableStringAdapter.toJson(writer, value_.forceLoginKey)
    writer.name("fcmToken")
    nullableStringAdapter.toJson(writer, value_.fcmToken)
    writer.name("appVersionCode")
    nullableStringAdapter.toJson(writer, value_.appVersionCode)
    writer.endObject()
  }

  /**
   * Capacity 39 is the length of "GeneratedJsonAdapter(SignInRequestBody)", which is 21 + 17 + 1
   * characters.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("SignInRequestBody").append(')')
    }
}

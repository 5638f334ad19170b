/*
 * Converts SignInDto to and from JSON with Moshi. Reading matches each key against a fixed name
 * list and hands the value to a per-type adapter. Values are kept in local variables until the
 * object closes, and only then is the DTO built. id, state and tokenInfo must be present and
 * non-null, while status may be absent or null. Unknown keys are skipped, and writing emits the
 * four keys in one fixed order.
 */
package com.meldano.feature.onboarding.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SignInDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SignInDto>() {
  /**
   * selectName returns the index in this list, so the when branches 0 to 3 rely on this exact
   * order; reordering names without renumbering branches would store values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "state", "status",
      "tokenInfo")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "state")

  /**
   * Same String type as stringAdapter, but its result gets no null check, so a JSON null for
   * status is kept as null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "status")

  private val tokenInfoAdapter: JsonAdapter<TokenInfo> = moshi.adapter(TokenInfo::class.java,
      emptySet(), "tokenInfo")

  override fun fromJson(reader: JsonReader): SignInDto {
    // Locals start as null so that a key absent from the input can be told apart after endObject
    // and reported as missing.
    var id: Int? = null
    var state: String? = null
    var status: String? = null
    var tokenInfo: TokenInfo? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
          // An explicit JSON null for a required field fails here with the reader's path, before
          // the object is finished.
          0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
              "id", reader)
          1 -> state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state",
              "state", reader)
          2 -> status = nullableStringAdapter.fromJson(reader)
          3 -> tokenInfo = tokenInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenInfo",
              "tokenInfo", reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
      }
    }
    reader.endObject()
    // A repeated key keeps its last value, since each read overwrites the local.
    return SignInDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        state = state ?: throw Util.missingProperty("state", "state", reader),
        status = status,
        tokenInfo = tokenInfo ?: throw Util.missingProperty("tokenInfo", "tokenInfo", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SignInDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("state")
    stringAdapter.toJson(writer, value_.state)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("tokenInfo")
    tokenInfoAdapter.toJson(writer, value_.tokenInfo)
    writer.endObject()
  }

  /**
   * Initial capacity 31 is the length of "GeneratedJsonAdapter(SignInDto)", which is 21 + 9 + 1
   * characters.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("SignInDto").append(')')
    }
}

/*
 * Reads and writes CreateInvitationResponse as a JSON object with one required string,
 * "invitationCode". Reading scans every name and skips unknown ones. It then checks for a missing
 * code only after endObject, so the whole object has been consumed first. Writing emits that
 * single field.
 */
package com.meldano.feature.friend.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreateInvitationResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CreateInvitationResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("invitationCode")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "invitationCode")

  override fun fromJson(reader: JsonReader): CreateInvitationResponse {
    var invitationCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // If the key appears more than once, the last value wins. An explicit null throws here
          // instead of at the missing-property check.
          invitationCode = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("invitationCode", "invitationCode", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CreateInvitationResponse(
        invitationCode = invitationCode ?: throw Util.missingProperty("invitationCode",
            "invitationCode", reader)
    )
  }

  /**
   * A null value throws rather than writing JSON null. Callers that need nullable output must wrap
   * this adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: CreateInvitationResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("invitationCode")
    stringAdapter.toJson(writer, value_.invitationCode)
    writer.endObject()
  }

  /**
   * The capacity of 46 is 21 for the prefix, 24 for the type name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("CreateInvitationResponse").append(')') }
}

/*
 * Converts between CheckSharingStatusResponse and a JSON object with a single "userId" key, using
 * a Moshi adapter for boxed Long values. fromJson walks the object's keys, matches each against
 * the options table, and skips any key it does not know. toJson always writes that one key back.
 */
package com.meldano.feature.friend.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JsonAdapter for [CheckSharingStatusResponse].
 */
public class CheckSharingStatusResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CheckSharingStatusResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("userId")

  /**
   * javaObjectType asks Moshi for the boxed Long adapter, which accepts JSON null. So {"userId":
   * null} yields a null userId instead of an error.
   */
  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "userId")

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("CheckSharingStatusResponse").append(')') }

  public override fun fromJson(reader: JsonReader): CheckSharingStatusResponse {
    var userId: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // No missing-property check follows the loop, so an empty object {} also produces
        // CheckSharingStatusResponse(userId = null).
        0 -> userId = longAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CheckSharingStatusResponse(
      userId = userId,
    )
  }

  public override fun toJson(writer: JsonWriter, value: CheckSharingStatusResponse?) {
    if (value == null) {
      // Only a null top-level value is rejected here; a null userId inside a non-null value is
      // still written through longAdapter.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    longAdapter.toJson(writer, value.userId)
    writer.endObject()
  }
}

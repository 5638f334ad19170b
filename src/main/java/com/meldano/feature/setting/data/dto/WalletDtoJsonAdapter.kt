/*
 * Converts WalletDto to and from a JSON object with the keys id, userId and currentPastaPoint
 * through Moshi. fromJson matches each key against a prebuilt name table, keeps the values in
 * local nullable variables, and builds the DTO only after the object has closed. toJson writes all
 * three keys in a fixed order. id and currentPastaPoint must be present and non-null, while userId
 * may be null.
 */
package com.meldano.feature.setting.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WalletDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WalletDto>() {
  /**
   * selectName returns each name's position in this table, so this order must match the when
   * branches in fromJson: 0 is id, 1 is userId and 2 is currentPastaPoint.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "userId",
      "currentPastaPoint")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "id")

  /**
   * Asking for the boxed Integer type yields an adapter that reads JSON null as Kotlin null
   * instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "userId")

  override fun toString(): String = "GeneratedJsonAdapter(${"WalletDto"})"

  override fun fromJson(reader: JsonReader): WalletDto {
    var id: Int? = null
    var userId: Int? = null
    var currentPastaPoint: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails right here, while a key that never appears is caught after
        // the loop.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> userId = nullableIntAdapter.fromJson(reader)
        2 -> currentPastaPoint = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentPastaPoint", "currentPastaPoint", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name and its whole value are both skipped, so extra fields in the payload, even
          // nested ones, do not break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"id":1,"currentPastaPoint":5} yields userId null, while {"id":1} throws for
    // the missing currentPastaPoint.
    return WalletDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        userId = userId,
        currentPastaPoint = currentPastaPoint ?: throw Util.missingProperty("currentPastaPoint",
            "currentPastaPoint", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: WalletDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("userId")
    nullableIntAdapter.toJson(writer, value_.userId)
    writer.name("currentPastaPoint")
    intAdapter.toJson(writer, value_.currentPastaPoint)
    writer.endObject()
  }
}

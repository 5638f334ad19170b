/*
 * Reads and writes FavoriteRecordSet as a JSON object in which favoriteRecordId and
 * favoriteRecordTitle are both required and non-null. While scanning the object, fromJson collects
 * each field into a nullable local and skips unknown keys. Only after endObject does it check that
 * both fields were seen, and then it builds the data class. toJson writes both fields in a fixed
 * order and rejects a null record.
 */
package com.meldano.shared_feature.lifelog.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FavoriteRecordSetJsonAdapter(moshi: Moshi) : JsonAdapter<FavoriteRecordSet>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("favoriteRecordId", "favoriteRecordTitle")

  /**
   * The primitive long type is used because the id is non-nullable, so a JSON null for it is
   * rejected rather than defaulted.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "favoriteRecordId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "favoriteRecordTitle")

  override fun fromJson(reader: JsonReader): FavoriteRecordSet {
    var favoriteRecordId: Long? = null
    var favoriteRecordTitle: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null value fails here at its key, while an absent key fails later at construction. For
        // example, {"favoriteRecordTitle":"Lunch"} passes the loop and then throws missingProperty
        // for favoriteRecordId.
        0 -> favoriteRecordId = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("favoriteRecordId", "favoriteRecordId", reader)
        1 -> favoriteRecordTitle = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("favoriteRecordTitle", "favoriteRecordTitle", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FavoriteRecordSet(
        favoriteRecordId = favoriteRecordId ?: throw
            Util.missingProperty("favoriteRecordId", "favoriteRecordId", reader),
        favoriteRecordTitle = favoriteRecordTitle ?: throw
            Util.missingProperty("favoriteRecordTitle", "favoriteRecordTitle", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: FavoriteRecordSet?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("favoriteRecordId")
    longAdapter.toJson(writer, value_.favoriteRecordId)
    writer.name("favoriteRecordTitle")
    stringAdapter.toJson(writer, value_.favoriteRecordTitle)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("FavoriteRecordSet").append(')') }
}

/*
 * Converts FavoriteRecordRequest to and from a JSON object with Moshi, and all four properties are
 * required. fromJson matches each key against options by index and hands its value to one of three
 * child adapters, which are built once in the constructor. Unknown keys are skipped. Absent keys
 * are only checked after the whole object is read, so an explicit null and a missing key raise
 * different errors. toJson writes the same four keys in a fixed order.
 */
package com.meldano.feature.lifelog.data.dto

import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * A `JsonAdapter` for [FavoriteRecordRequest] with Moshi.
 */
class FavoriteRecordRequestJsonAdapter(moshi: Moshi) : JsonAdapter<FavoriteRecordRequest>() {
  /**
   * The order of keys here fixes the indices that selectName returns, and the when branches in
   * fromJson depend on those indices. Reordering one without the other puts values into the wrong
   * fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("apiVersion", "type", "title",
      "pghdCreateRequest")

  /**
   * One adapter serves both apiVersion and title, and the name passed is the first property that
   * uses it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "apiVersion")

  private val feedItemDataTypeAdapter: JsonAdapter<FeedItemDataType> =
      moshi.adapter(FeedItemDataType::class.java, emptySet(), "type")

  private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Any::class.java), emptySet(), "pghdCreateRequest")

  override fun fromJson(reader: JsonReader): FavoriteRecordRequest {
    var apiVersion: String? = null
    var type: FeedItemDataType? = null
    var title: String? = null
    var pghdCreateRequest: Map<String, Any>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here at once with unexpectedNull. It never reaches the
        // missingProperty checks, and if a key appears twice, the last value wins.
        0 ->
            apiVersion = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("apiVersion", "apiVersion", reader)
        1 ->
            type = feedItemDataTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        2 ->
            title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                reader)
        3 ->
            pghdCreateRequest = mapOfStringAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pghdCreateRequest", "pghdCreateRequest", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // These checks run only after endObject, so a key absent from the object surfaces here, and
    // the first absent one in this order is the one reported.
    if (apiVersion == null) {
      throw Util.missingProperty("apiVersion", "apiVersion", reader)
    }
    if (type == null) {
      throw Util.missingProperty("type", "type", reader)
    }
    if (title == null) {
      throw Util.missingProperty("title", "title", reader)
    }
    if (pghdCreateRequest == null) {
      throw Util.missingProperty("pghdCreateRequest", "pghdCreateRequest", reader)
    }
    return FavoriteRecordRequest(
        apiVersion = apiVersion,
        type = type,
        title = title,
        pghdCreateRequest = pghdCreateRequest
    )
  }

  override fun toJson(writer: JsonWriter, value_: FavoriteRecordRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("apiVersion")
    stringAdapter.toJson(writer, value_.apiVersion)
    writer.name("type")
    feedItemDataTypeAdapter.toJson(writer, value_.type)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("pghdCreateRequest")
    mapOfStringAnyAdapter.toJson(writer, value_.pghdCreateRequest)
    writer.endObject()
  }

  /**
   * The capacity of 43 is the exact length: 21 for the prefix, 21 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("FavoriteRecordRequest").append(')')
  }
}

/*
 * Reads and writes PlacesDto as a JSON object with Moshi, using one Boolean adapter for both flags
 * and a List adapter for the places. fromJson fills nullable local slots by the index selectName
 * returns and skips unknown keys. After the object closes, it requires all three values to be
 * present. toJson writes the three keys in a fixed order and rejects a null value.
 */
package com.meldano.feature.diary.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PlacesDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PlacesDto>() {
  /**
   * Indices 0 to 2 here match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isConnectedPlaceAndReceivedMessages",
      "hasUnreadAnyMessages", "connectedPlaces")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isConnectedPlaceAndReceivedMessages")

  /**
   * Types.newParameterizedType builds the List<DirectNoticeResponse> type at runtime, since
   * List::class.java alone would lose the element type; Moshi then resolves the element adapter
   * for DirectNoticeResponse.
   */
  private val listOfDirectNoticeResponseAdapter: JsonAdapter<List<DirectNoticeResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DirectNoticeResponse::class.java),
      emptySet(), "connectedPlaces")

  override fun fromJson(reader: JsonReader): PlacesDto {
    var isConnectedPlaceAndReceivedMessages: Boolean? = null
    var hasUnreadAnyMessages: Boolean? = null
    var connectedPlaces: List<DirectNoticeResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> isConnectedPlaceAndReceivedMessages = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("isConnectedPlaceAndReceivedMessages",
            "isConnectedPlaceAndReceivedMessages", reader)
        1 -> hasUnreadAnyMessages = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("hasUnreadAnyMessages", "hasUnreadAnyMessages",
                reader)
        // An explicit null list throws, but an empty array is accepted and gives an empty list.
        2 -> connectedPlaces = listOfDirectNoticeResponseAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("connectedPlaces", "connectedPlaces", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName does not consume an unmatched name, so the name is skipped before its
          // value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PlacesDto(
        isConnectedPlaceAndReceivedMessages = isConnectedPlaceAndReceivedMessages ?:
            throw Util.missingProperty("isConnectedPlaceAndReceivedMessages",
            "isConnectedPlaceAndReceivedMessages", reader),
        hasUnreadAnyMessages = hasUnreadAnyMessages ?: throw Util.missingProperty("hasUnreadAnyMessages",
            "hasUnreadAnyMessages", reader),
        connectedPlaces = connectedPlaces ?: throw Util.missingProperty("connectedPlaces",
            "connectedPlaces", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PlacesDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isConnectedPlaceAndReceivedMessages")
    booleanAdapter.toJson(writer, value_.isConnectedPlaceAndReceivedMessages)
    writer.name("hasUnreadAnyMessages")
    booleanAdapter.toJson(writer, value_.hasUnreadAnyMessages)
    writer.name("connectedPlaces")
    listOfDirectNoticeResponseAdapter.toJson(writer, value_.connectedPlaces)
    writer.endObject()
  }

  /**
   * Capacity 31 is the label length: 21 prefix characters, 9 for the type name and one for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(31) {
    append("GeneratedJsonAdapter(").append("PlacesDto").append(')')
  }
}

/*
 * Converts FavoriteRecordResponse to and from JSON with Moshi, and every property is optional.
 * fromJson reads the four list keys through one shared adapter and records in a bit mask which
 * keys it saw. That mask chooses between the primary constructor and Kotlin's defaults
 * constructor, which is found by reflection and cached in constructorRef. toJson always emits all
 * four keys.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A `JsonAdapter` for [FavoriteRecordResponse] with Moshi.
 */
class FavoriteRecordResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<FavoriteRecordResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("medication", "meal",
      "workout", "insulin")

  private val nullableListOfFavoriteFeedAdapter: JsonAdapter<List<FavoriteFeed>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FavoriteFeed::class.java),
      emptySet(), "medication")

  @Volatile
  private var constructorRef: Constructor<FavoriteRecordResponse>? = null

  override fun fromJson(reader: JsonReader): FavoriteRecordResponse {
    var medication: List<FavoriteFeed>? = null
    var meal: List<FavoriteFeed>? = null
    var workout: List<FavoriteFeed>? = null
    var insulin: List<FavoriteFeed>? = null
    // Each cleared bit marks a property that was read from the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            medication = nullableListOfFavoriteFeedAdapter.fromJson(reader)
            mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
            meal = nullableListOfFavoriteFeedAdapter.fromJson(reader)
            mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
            workout = nullableListOfFavoriteFeedAdapter.fromJson(reader)
            mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
            insulin = nullableListOfFavoriteFeedAdapter.fromJson(reader)
            mask0 = mask0 and (1 shl 3).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bits 0 to 3 cleared is binary ...11110000, which is -16, meaning all four keys were
    // read.
    if (mask0 == -16) {
      // All properties were present; call the primary constructor directly.
      return FavoriteRecordResponse(
          medication = medication,
          meal = meal,
          workout = workout,
          insulin = insulin
      )
    }
    // Some properties were missing; use the defaults constructor with the mask.
    val localConstructor: Constructor<FavoriteRecordResponse> = this.constructorRef
        ?: FavoriteRecordResponse::class.java.getDeclaredConstructor(List::class.java, List::class.java,
            List::class.java, List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // For example, if only meal and insulin are read, the mask is -1 & ~2 & ~8 = -11. Bits 0 and 2
    // stay set, so the constructor uses the defaults for medication and workout. The trailing null
    // fills the marker parameter.
    return localConstructor.newInstance(medication, meal, workout, insulin, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: FavoriteRecordResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("medication")
    nullableListOfFavoriteFeedAdapter.toJson(writer, value_.medication)
    writer.name("meal")
    nullableListOfFavoriteFeedAdapter.toJson(writer, value_.meal)
    writer.name("workout")
    nullableListOfFavoriteFeedAdapter.toJson(writer, value_.workout)
    writer.name("insulin")
    nullableListOfFavoriteFeedAdapter.toJson(writer, value_.insulin)
    writer.endObject()
  }

  /**
   * 44 is the exact length of the resulting string: 21 for the prefix, 22 for the class name and 1
   * for the parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("FavoriteRecordResponse").append(')')
  }
}

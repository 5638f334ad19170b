/*
 * Converts FoodRequest to and from a JSON object with six nullable keys using Moshi. fromJson
 * reads the keys in any order into nullable locals and records in a bit mask which of the first
 * three keys appeared. When all three appeared it calls the plain constructor; otherwise it calls
 * a reflective constructor that fills the absent ones from their declared defaults. toJson writes
 * each property under its key in a fixed order, through the same per-type adapters.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FoodRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FoodRequest>() {
    /**
     * The key order here fixes the indices that selectName returns and that the branches in
     * fromJson match, so reordering one without the other sends values to the wrong field.
     */
    private val options: JsonReader.Options =
      JsonReader.Options.of("foodId", "manualFoodId", "foodShot", "amount", "amountUnit",
              "servingTypeQuantity")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "foodId")

    private val nullableFoodShotResultIndexDtoAdapter: JsonAdapter<FoodShotResultIndexDto?> =
      moshi.adapter(FoodShotResultIndexDto::class.java, emptySet(), "foodShot")

    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
        emptySet(), "amount")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "amountUnit")

    @Volatile
    private var constructorRef: Constructor<FoodRequest>? = null

    /**
     * The capacity of 33 is exactly the length of the resulting text,
     * GeneratedJsonAdapter(FoodRequest).
     */
    override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("FoodRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): FoodRequest {
      var foodId: Long? = null
      var manualFoodId: Long? = null
      var foodShot: FoodShotResultIndexDto? = null
      var amount: Float? = null
      var amountUnit: String? = null
      var servingTypeQuantity: Float? = null
      // The mask starts with every bit set, and bits 0, 1 and 2 are cleared when foodId,
      // manualFoodId and foodShot are read, so a set bit means that key was absent. An explicit
      // JSON null still clears the bit, which passes null instead of the default.
      var mask0 = -1

      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> {
            foodId = nullableLongAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffe.toInt()
          }
          1 -> {
            manualFoodId = nullableLongAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffd.toInt()
          }
          2 -> {
            foodShot = nullableFoodShotResultIndexDtoAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffb.toInt()
          }
          // amount, amountUnit and servingTypeQuantity touch no mask bit, so when absent they stay
          // null and are passed as null on both construction paths.
          3 -> amount = nullableFloatAdapter.fromJson(reader)
          4 -> amountUnit = nullableStringAdapter.fromJson(reader)
          5 -> servingTypeQuantity = nullableFloatAdapter.fromJson(reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // 0xfffffff8 is -1 with only the low three bits cleared, meaning all three defaulted keys
      // were present. For example, JSON with only foodId leaves 0xfffffffe, bits 1 and 2 stay set,
      // and the reflective branch runs.
      return if (mask0 == 0xfffffff8.toInt()) {
        // All parameters with defaults are set, invoke the constructor directly
        FoodRequest(
          foodId = foodId,
          manualFoodId = manualFoodId,
          foodShot = foodShot,
          amount = amount,
          amountUnit = amountUnit,
          servingTypeQuantity = servingTypeQuantity
        )
      } else {
        // Reflectively invoke the synthetic defaults constructor.
        val localConstructor: Constructor<FoodRequest> = this.constructorRef ?:
            FoodRequest::class.java.getDeclaredConstructor(Long::class.javaObjectType,
            Long::class.javaObjectType, FoodShotResultIndexDto::class.java,
            Float::class.javaObjectType, String::class.java, Float::class.javaObjectType,
            Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
        // The arguments follow Kotlin's synthetic defaults constructor: the six properties, then
        // the mask, where each set bit makes it substitute the declared default, then a null
        // DefaultConstructorMarker.
        localConstructor.newInstance(
          foodId,
          manualFoodId,
          foodShot,
          amount,
          amountUnit,
          servingTypeQuantity,
          mask0,
          /* DefaultConstructorMarker */ null
        )
      }
    }

    override fun toJson(writer: JsonWriter, value_: FoodRequest?) {
      // Only non-null values are accepted here; Moshi's nullSafe() wrapper handles null before
      // this method is reached.
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("foodId")
      nullableLongAdapter.toJson(writer, value_.foodId)
      writer.name("manualFoodId")
      nullableLongAdapter.toJson(writer, value_.manualFoodId)
      writer.name("foodShot")
      nullableFoodShotResultIndexDtoAdapter.toJson(writer, value_.foodShot)
      writer.name("amount")
      nullableFloatAdapter.toJson(writer, value_.amount)
      writer.name("amountUnit")
      nullableStringAdapter.toJson(writer, value_.amountUnit)
      writer.name("servingTypeQuantity")
      nullableFloatAdapter.toJson(writer, value_.servingTypeQuantity)
      writer.endObject()
    }
}

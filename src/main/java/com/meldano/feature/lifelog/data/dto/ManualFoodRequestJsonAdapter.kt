/*
 * Converts ManualFoodRequest to and from a JSON object with the keys
 * isRequestOfMasterFoodRegistration, name, nutrition and type. Each value is handed to an adapter
 * obtained from the Moshi instance at construction. fromJson collects the fields into nullable
 * locals, in any key order, and then builds the object. It uses the plain constructor when type
 * was present; otherwise it uses Kotlin's defaults constructor, found by reflection and cached in
 * constructorRef. toJson writes all four keys in that fixed order. A JSON null for any key, or a
 * missing key other than type, ends in a thrown exception.
 */
package com.meldano.feature.lifelog.data.dto

import com.meldano.shared_feature.lifelog.data.model.Nutrition
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ManualFoodRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ManualFoodRequest>() {
  /**
   * selectName returns the position of a key in this list, so the when branches 0 to 3 in fromJson
   * depend on this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isRequestOfMasterFoodRegistration",
      "name", "nutrition", "type")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "isRequestOfMasterFoodRegistration")

  /**
   * One adapter serves both the name and the type values.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "name")

  private val nutritionAdapter: JsonAdapter<Nutrition> =
      moshi.adapter(Nutrition::class.java, emptySet(), "nutrition")

  @Volatile
  private var constructorRef: Constructor<ManualFoodRequest>? = null

  public override fun fromJson(reader: JsonReader): ManualFoodRequest {
    var isRequestOfMasterFoodRegistration: Boolean? = null
    var name: String? = null
    var nutrition: Nutrition? = null
    var type: String? = null
    // Bit mask of parameters that should take their defaults: -1 has every bit set, and reading
    // type clears bit 3 (value 8), which leaves 0xfffffff7.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          isRequestOfMasterFoodRegistration = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isRequestOfMasterFoodRegistration",
              "isRequestOfMasterFoodRegistration", reader)
        }
        1 -> {
          // A repeated key overwrites the earlier value, and an explicit JSON null throws instead
          // of being ignored.
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        2 -> {
          nutrition = nutritionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nutrition",
              "nutrition", reader)
        }
        3 -> {
          type = stringAdapter.fromJson(reader)
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader)
          }
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals this value only when type was read, so all four values can go to the plain
    // constructor; otherwise bit 3 stays set and type takes its declared default.
    return if (mask0 == 0xfffffff7.toInt()) {
      ManualFoodRequest(
        isRequestOfMasterFoodRegistration = isRequestOfMasterFoodRegistration ?: throw
            Util.missingProperty("isRequestOfMasterFoodRegistration",
            "isRequestOfMasterFoodRegistration", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        nutrition = nutrition ?: throw Util.missingProperty("nutrition", "nutrition", reader),
        type = type as String
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ManualFoodRequest> = this.constructorRef ?:
          ManualFoodRequest::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          String::class.java, Nutrition::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          isRequestOfMasterFoodRegistration ?: throw
              Util.missingProperty("isRequestOfMasterFoodRegistration",
              "isRequestOfMasterFoodRegistration", reader),
          name ?: throw Util.missingProperty("name", "name", reader),
          nutrition ?: throw Util.missingProperty("nutrition", "nutrition", reader),
          type,
          mask0,
          /* DefaultConstructorMarker */ null) as ManualFoodRequest
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ManualFoodRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isRequestOfMasterFoodRegistration")
    booleanAdapter.toJson(writer, value_.isRequestOfMasterFoodRegistration)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("nutrition")
    nutritionAdapter.toJson(writer, value_.nutrition)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ManualFoodRequest").append(')') }
}

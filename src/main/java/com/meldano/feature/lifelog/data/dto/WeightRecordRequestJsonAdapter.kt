/*
 * Converts WeightRecordRequest to and from JSON with Moshi, passing each field to an adapter
 * fetched once at construction. Reading fills five locals in any key order and tracks in an
 * integer mask which defaulted parameters appeared. It then calls either the plain constructor or
 * a cached synthetic one that applies the declared defaults. Writing emits all five keys in a
 * fixed order.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WeightRecordRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WeightRecordRequest>() {
  /**
   * The position in this list is what selectName returns, so the when branches below depend on
   * this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("measuredAt", "weight", "uuid",
      "memo", "deleteImage")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "measuredAt")

  private val weightAdapter: JsonAdapter<Weight> = moshi.adapter(Weight::class.java, emptySet(),
      "weight")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "uuid")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "deleteImage")

  /**
   * Set on the first read that lacks a defaulted key. If two threads race, both do the lookup and
   * store an equal constructor.
   */
  @Volatile
  private var constructorRef: Constructor<WeightRecordRequest>? = null

  override fun fromJson(reader: JsonReader): WeightRecordRequest {
    var measuredAt: String? = null
    var weight: Weight? = null
    var uuid: String? = null
    var memo: String? = null
    var deleteImage: Boolean? = null
    // Every bit starts set. Bits 2, 3 and 4 belong to uuid, memo and deleteImage, and each is
    // cleared when its key appears, even with a null value, so an explicit null overrides the
    // default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          measuredAt = stringAdapter.fromJson(reader)
          // This rejects an explicit JSON null for a required field; a key that is missing
          // altogether is caught after the object ends.
          if (measuredAt == null) {
            throw Util.unexpectedNull("measuredAt", "measuredAt", reader)
          }
        }
        1 -> {
          weight = weightAdapter.fromJson(reader)
          if (weight == null) {
            throw Util.unexpectedNull("weight", "weight", reader)
          }
        }
        2 -> {
          uuid = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          memo = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          deleteImage = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe3 is -1 with bits 2 to 4 cleared, meaning all three defaulted keys were read. For
    // example, if only uuid is present the mask is 0xfffffffb, so this test fails and the
    // synthetic constructor fills memo and deleteImage from their defaults.
    if (mask0 == 0xffffffe3.toInt()) {
      // All parameters with defaults are present.
      return WeightRecordRequest(
          measuredAt = measuredAt ?: throw Util.missingProperty("measuredAt", "measuredAt", reader),
          weight = weight ?: throw Util.missingProperty("weight", "weight", reader),
          uuid = uuid,
          memo = memo,
          deleteImage = deleteImage
      )
    }
    else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WeightRecordRequest> = this.constructorRef ?:
          WeightRecordRequest::class.java.getDeclaredConstructor(String::class.java,
          Weight::class.java, String::class.java, String::class.java,
          Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Set bits in the passed mask select defaults, and the trailing null fills the
      // DefaultConstructorMarker slot.
      return localConstructor.newInstance(
          measuredAt ?: throw Util.missingProperty("measuredAt", "measuredAt", reader),
          weight ?: throw Util.missingProperty("weight", "weight", reader),
          uuid,
          memo,
          deleteImage,
          mask0,
          null
      )
    }
  }

  /**
   * Null fields go to the nullable adapters instead of being skipped, so the uuid, memo and
   * deleteImage names are always written.
   */
  override fun toJson(writer: JsonWriter, value_: WeightRecordRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("measuredAt")
    stringAdapter.toJson(writer, value_.measuredAt)
    writer.name("weight")
    weightAdapter.toJson(writer, value_.weight)
    writer.name("uuid")
    nullableStringAdapter.toJson(writer, value_.uuid)
    writer.name("memo")
    nullableStringAdapter.toJson(writer, value_.memo)
    writer.name("deleteImage")
    nullableBooleanAdapter.toJson(writer, value_.deleteImage)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("WeightRecordRequest").append(')')
    }
}

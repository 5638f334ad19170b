/*
 * Converts RecordInsulinRequest to and from JSON with Moshi, using child adapters that are
 * obtained once from the Moshi instance when the adapter is built. Reading goes through the object
 * key by key and records in a bitmask which optional keys appeared. The request is then built
 * either through the primary constructor or through a cached default-arguments constructor, so
 * absent optional fields take their declared defaults. Writing emits all six properties in a fixed
 * order.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class RecordInsulinRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RecordInsulinRequest>() {
  /**
   * The order of these keys fixes the indices that selectName returns below, so reordering them
   * would assign values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "injectedAt",
      "injectionType",
      "smartCapId",
      "insulins",
      "deleteImage",
      "memo",
  )

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "injectedAt")

  /**
   * Shared by injectionType, smartCapId and memo, and a JSON null is accepted for all three.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "injectionType")

  private val listOfInsulinDoseDtoAdapter: JsonAdapter<List<InsulinDoseDto>> =
      moshi.adapter(
          Types.newParameterizedType(List::class.java, InsulinDoseDto::class.java),
          emptySet(),
          "insulins",
      )

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "deleteImage")

  /**
   * Looked up on first need and then reused; it is volatile so that a lookup made by one thread is
   * seen by others, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<RecordInsulinRequest>? = null

  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("RecordInsulinRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): RecordInsulinRequest {
    var injectedAt: String? = null
    var injectionType: String? = null
    var smartCapId: String? = null
    var insulins: List<InsulinDoseDto>? = null
    var deleteImage: Boolean? = null
    var memo: String? = null
    // A cleared bit marks an optional property that was present in the JSON.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives -1 for a key that is not in options, and that key's name and value are
      // skipped, so unknown keys are ignored.
      when (reader.selectName(options)) {
        // An explicit null fails here, while a missing key is only caught when the object is
        // built.
        0 -> injectedAt = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("injectedAt", "injectedAt", reader)
        1 -> {
          injectionType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          smartCapId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> insulins = listOfInsulinDoseDtoAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("insulins", "insulins", reader)
        4 -> {
          deleteImage = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          memo = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // All optional properties present: call the primary constructor directly.
    if (mask0 == -55) {
      // The four optional bits 0x2, 0x4, 0x10 and 0x20 sum to 54, and -1 with them cleared is -55;
      // the bits 0x1 and 0x8 for the required fields stay set either way.
      return RecordInsulinRequest(
          injectedAt = injectedAt ?: throw Util.missingProperty("injectedAt", "injectedAt", reader),
          injectionType = injectionType,
          smartCapId = smartCapId,
          insulins = insulins ?: throw Util.missingProperty("insulins", "insulins", reader),
          deleteImage = deleteImage,
          memo = memo,
      )
    } else {
      // Kotlin's synthetic constructor takes the six values plus an int mask and a marker
      // argument, and a set bit tells it to use the declared default for that parameter.
      val localConstructor: Constructor<RecordInsulinRequest> = this.constructorRef
          ?: RecordInsulinRequest::class.java.getDeclaredConstructor(
              String::class.java,
              String::class.java,
              String::class.java,
              List::class.java,
              Boolean::class.javaObjectType,
              String::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER,
          ).also { this.constructorRef = it }
      // For example, a body without memo leaves bit 0x20 set, so memo takes its declared default
      // of null.
      return localConstructor.newInstance(
          injectedAt ?: throw Util.missingProperty("injectedAt", "injectedAt", reader),
          injectionType,
          smartCapId,
          insulins ?: throw Util.missingProperty("insulins", "insulins", reader),
          deleteImage,
          memo,
          mask0,
          null,
      )
    }
  }

  /**
   * A null value is rejected rather than written, and every property, required or optional, is
   * written in constructor order.
   */
  override fun toJson(writer: JsonWriter, value_: RecordInsulinRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("injectedAt")
    stringAdapter.toJson(writer, value_.injectedAt)
    writer.name("injectionType")
    nullableStringAdapter.toJson(writer, value_.injectionType)
    writer.name("smartCapId")
    nullableStringAdapter.toJson(writer, value_.smartCapId)
    writer.name("insulins")
    listOfInsulinDoseDtoAdapter.toJson(writer, value_.insulins)
    writer.name("deleteImage")
    nullableBooleanAdapter.toJson(writer, value_.deleteImage)
    writer.name("memo")
    nullableStringAdapter.toJson(writer, value_.memo)
    writer.endObject()
  }
}

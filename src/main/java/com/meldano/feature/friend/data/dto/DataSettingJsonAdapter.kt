/*
 * Reads and writes DataSetting as a JSON object of three boolean fields. While reading, mask0
 * records whether the optional isConnectShared key was present. Afterwards the adapter either
 * calls the constructor directly or, when the key was absent, uses a defaults constructor that is
 * found by reflection once and cached in constructorRef. toJson always writes all three names, and
 * writes null for an unset isConnectShared.
 */
package com.meldano.feature.friend.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DataSettingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DataSetting>() {
  private val options: JsonReader.Options = JsonReader.Options.of("isMealAndWorkoutShared",
      "isEtcShared", "isConnectShared")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isMealAndWorkoutShared")

  /**
   * This adapter is nullable because isConnectShared accepts JSON null, while booleanAdapter
   * rejects null for the two required flags.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isConnectShared")

  /**
   * Filled on the first use of the defaults path. It is volatile so other threads see the stored
   * reference. Threads that race may each look it up and store an equal constructor.
   */
  @Volatile
  private var constructorRef: Constructor<DataSetting>? = null

  override fun fromJson(reader: JsonReader): DataSetting {
    var isMealAndWorkoutShared: Boolean? = null
    var isEtcShared: Boolean? = null
    var isConnectShared: Boolean? = null
    // Each set bit marks a parameter that should take its default. The value -1 starts with every
    // bit set. Bit 2, with value 4, belongs to isConnectShared, the third parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          isMealAndWorkoutShared = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isMealAndWorkoutShared", "isMealAndWorkoutShared", reader)
        }
        1 -> {
          isEtcShared = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isEtcShared", "isEtcShared", reader)
        }
        2 -> {
          // The bit is cleared even when the value read is null, so an explicit null counts as
          // supplied.
          isConnectShared = nullableBooleanAdapter.fromJson(reader)
          // Clear the bit of isConnectShared: its default is not needed
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"isMealAndWorkoutShared":true,"isEtcShared":false,"isConnectShared":null} leaves
    // mask0 at -5 and takes this branch. Dropping the last key leaves mask0 at -1, which falls
    // through to the reflective branch.
    if (mask0 == 0xfffffffb.toInt()) {
      // Every parameter with a default was read, so the primary constructor is enough
      return DataSetting(
          isMealAndWorkoutShared = isMealAndWorkoutShared ?:
              throw Util.missingProperty("isMealAndWorkoutShared", "isMealAndWorkoutShared", reader),
          isEtcShared = isEtcShared ?:
              throw Util.missingProperty("isEtcShared", "isEtcShared", reader),
          isConnectShared = isConnectShared
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      var constructorRef = this.constructorRef
      if (constructorRef == null) {
        // The parameter types are the three properties in order, then the int mask, then the
        // marker type. newInstance below passes null for the marker.
        constructorRef = DataSetting::class.java.getDeclaredConstructor(
          Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType,
          Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
      }
      return constructorRef.newInstance(
          if (isMealAndWorkoutShared == null) {
            throw Util.missingProperty("isMealAndWorkoutShared", "isMealAndWorkoutShared", reader)
          } else {
            isMealAndWorkoutShared
          },
          if (isEtcShared == null) throw Util.missingProperty("isEtcShared", "isEtcShared", reader)
          else isEtcShared,
          isConnectShared,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DataSetting?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isMealAndWorkoutShared")
    booleanAdapter.toJson(writer, value_.isMealAndWorkoutShared)
    writer.name("isEtcShared")
    booleanAdapter.toJson(writer, value_.isEtcShared)
    writer.name("isConnectShared")
    nullableBooleanAdapter.toJson(writer, value_.isConnectShared)
    writer.endObject()
  }

  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("DataSetting").append(')') }
}

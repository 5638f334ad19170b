/*
 * Reads and writes UnitElement as a JSON object with the keys type, value, unit and display.
 * fromJson collects the fields and keeps a bitmask of which defaulted parameters it saw. When both
 * were present it calls the normal constructor; otherwise it uses the Kotlin defaults constructor,
 * found by reflection and cached.
 */
package com.meldano.shared_feature.lifelog.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST")
class UnitElementJsonAdapter(moshi: Moshi) : JsonAdapter<UnitElement>() {
  /**
   * Key order here sets the indices that selectName returns in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "value", "unit",
      "display")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "type")

  private val nullableFloatAdapter: JsonAdapter<Float?> =
      moshi.adapter(Float::class.javaObjectType, emptySet(), "value")

  @Volatile
  private var constructorRef: Constructor<UnitElement>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("UnitElement").append(')')
    }

  override fun fromJson(reader: JsonReader): UnitElement {
    var type: String? = null
    var value: Float? = null
    var unit: String? = null
    var display: String? = null
    // Starts with all bits set; clearing bit 0 marks type as present and bit 3 marks display, the
    // two parameters with defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys and their values are ignored.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0b1111_1111_1111_1111_1111_1111_1111_1110.toInt()
        }
        // value and unit have no defaults, so they leave the mask untouched, and a missing key
        // leaves them null.
        1 -> value = nullableFloatAdapter.fromJson(reader)
        2 -> unit = nullableStringAdapter.fromJson(reader)
        3 -> {
          display = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0b1111_1111_1111_1111_1111_1111_1111_0111.toInt()
        }
      }
    }
    reader.endObject()
    // Equals -1 with bits 0 and 3 cleared, meaning both type and display were read.
    if (mask0 == 0b1111_1111_1111_1111_1111_1111_1111_0110.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return UnitElement(
          type = type,
          value = value,
          unit = unit,
          display = display
      )
    }

    // Reflectively invoke the synthetic defaults constructor
    var localConstructor = this.constructorRef
    if (localConstructor == null) {
      val constructorParameterTypes = arrayOf<Class<*>>(
          String::class.java,
          Float::class.javaObjectType,
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType!!,
          Util.DEFAULT_CONSTRUCTOR_MARKER!!
      )
      localConstructor = UnitElement::class.java.getDeclaredConstructor(*constructorParameterTypes)
      this.constructorRef = localConstructor
    }
    // The mask tells the synthetic constructor which arguments to replace with defaults; for
    // example, with display absent, bit 3 stays set and display takes its default.
    return localConstructor.newInstance(
        type, value, unit, display,
        mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: UnitElement?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("value")
    nullableFloatAdapter.toJson(writer, value_.value)
    writer.name("unit")
    nullableStringAdapter.toJson(writer, value_.unit)
    writer.name("display")
    nullableStringAdapter.toJson(writer, value_.display)
    writer.endObject()
  }
}

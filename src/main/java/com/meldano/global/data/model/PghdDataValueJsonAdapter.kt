/*
 * Converts PghdDataValue to and from a seven-key JSON object in which every field is optional and
 * nullable. fromJson reads keys in any order and clears one mask bit per key seen. If all seven
 * keys appeared it calls the constructor directly. Otherwise it calls the defaults constructor,
 * looked up once by reflection and cached in constructorRef, so absent fields take their declared
 * defaults. toJson writes all seven keys in a fixed order.
 */
package com.meldano.global.data.model

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNUSED_ANONYMOUS_PARAMETER", "unused", "UNCHECKED_CAST")
public class PghdDataValueJsonAdapter(
  moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<PghdDataValue>() {
  private val options: com.squareup.moshi.JsonReader.Options =
      com.squareup.moshi.JsonReader.Options.of("type", "label", "value", "unit", "displayValue",
      "numberValue", "isWarning")

  private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<String?> =
      moshi.adapter(String::class.java, kotlin.collections.emptySet(), "type")

  /**
   * Boxed Float and Boolean types let a JSON null come back as null and match the boxed parameter
   * types used in the reflective constructor lookup.
   */
  private val nullableFloatAdapter: com.squareup.moshi.JsonAdapter<Float?> =
      moshi.adapter(Float::class.javaObjectType, kotlin.collections.emptySet(), "numberValue")

  private val nullableBooleanAdapter: com.squareup.moshi.JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, kotlin.collections.emptySet(), "isWarning")

  @Volatile
  private var constructorRef: Constructor<PghdDataValue>? = null

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("PghdDataValue").append(')') }

  public override fun fromJson(reader: com.squareup.moshi.JsonReader): PghdDataValue =
      reader.run {
    beginObject()
    var type: String? = null
    var label: String? = null
    var value: String? = null
    var unit: String? = null
    var displayValue: String? = null
    var numberValue: Float? = null
    var isWarning: Boolean? = null
    // Bit n (0x1 through 0x40) is cleared when the key at options index n appears, even with a
    // JSON null, so {"isWarning": null} gives null rather than the default false.
    var mask0 = -1
    // No field is required, so missing keys never throw, and unknown keys are skipped together
    // with their values.
    while (hasNext()) {
      when (selectName(options)) {
        0 -> {
          // type
          type = nullableStringAdapter.fromJson(this)
          mask0 = mask0 and (0x1.inv())
        }
        1 -> {
          // label
          label = nullableStringAdapter.fromJson(this)
          mask0 = mask0 and (0x2.inv())
        }
        2 -> {
          // value
          value = nullableStringAdapter.fromJson(this)
          mask0 = mask0 and (0x4.inv())
        }
        3 -> {
          // unit
          unit = nullableStringAdapter.fromJson(this)
          mask0 = mask0 and (0x8.inv())
        }
        4 -> {
          // displayValue
          displayValue = nullableStringAdapter.fromJson(this)
          mask0 = mask0 and (0x10.inv())
        }
        5 -> {
          // numberValue
          numberValue = nullableFloatAdapter.fromJson(this)
          mask0 = mask0 and (0x20.inv())
        }
        6 -> {
          // isWarning
          isWarning = nullableBooleanAdapter.fromJson(this)
          mask0 = mask0 and (0x40.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    // 0xffffff80 is -1 with all seven low bits cleared, so this holds only when every key
    // appeared.
    if (mask0 == 0xffffff80.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return@run PghdDataValue(
          type = type,
          label = label,
          value = value,
          unit = unit,
          displayValue = displayValue,
          numberValue = numberValue,
          isWarning = isWarning
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    val localConstructor: Constructor<PghdDataValue> = this@PghdDataValueJsonAdapter.constructorRef ?:
        PghdDataValue::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, Float::class.javaObjectType,
        Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this@PghdDataValueJsonAdapter.constructorRef = it }
    // Bits still set in mask0 make those parameters take their defaults: for
    // {"value":"118","unit":"mg/dL"} mask0 is 0xfffffff3, so type, label and displayValue become
    // "", numberValue 0f and isWarning false; the final null fills the marker slot.
    localConstructor.newInstance(
        type,
        label,
        value,
        unit,
        displayValue,
        numberValue,
        isWarning,
        mask0,
        null
    )
  }

  public override fun toJson(writer: com.squareup.moshi.JsonWriter, value: PghdDataValue?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.run {
      // Whether a null field keeps its key in the output depends on the writer's serializeNulls
      // setting.
      beginObject()
      name("type")
      nullableStringAdapter.toJson(this, value.type)
      name("label")
      nullableStringAdapter.toJson(this, value.label)
      name("value")
      nullableStringAdapter.toJson(this, value.value)
      name("unit")
      nullableStringAdapter.toJson(this, value.unit)
      name("displayValue")
      nullableStringAdapter.toJson(this, value.displayValue)
      name("numberValue")
      nullableFloatAdapter.toJson(this, value.numberValue)
      name("isWarning")
      nullableBooleanAdapter.toJson(this, value.isWarning)
      endObject()
    }
  }
}

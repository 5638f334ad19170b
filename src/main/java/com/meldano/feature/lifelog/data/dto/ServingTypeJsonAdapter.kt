/*
 * Converts between a JSON object with string fields "servingType" and "label" and a ServingType,
 * using Moshi's streaming reader and writer. fromJson accepts the fields in any order, skips
 * unknown names, rejects explicit nulls, and records in a bit mask which fields arrived. When both
 * arrived it calls the constructor directly. Otherwise it uses a constructor looked up by
 * reflection, cached in a volatile field that later calls share. toJson writes both fields in a
 * fixed order.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ServingTypeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ServingType>() {
  /**
   * The option order sets the indexes that selectName returns: 0 for "servingType" and 1 for
   * "label", matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("servingType", "label")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "servingType")

  /**
   * Filled on the first fallback read and reused afterwards; if two threads race, each simply
   * performs the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ServingType>? = null

  override fun fromJson(reader: JsonReader): ServingType {
    var servingType: String? = null
    var label: String? = null
    // All 32 bits start set, and each field read clears its bit (bit 0 for servingType, bit 1 for
    // label). With both fields the mask ends as 0xfffffffc; with only label it ends as 0xfffffffe.
    var mask: Int = 0xffffffff.toInt()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          servingType = stringAdapter.fromJson(reader)
          if (servingType == null) {
            throw Util.unexpectedNull("servingType", "servingType", reader)
          }
          mask = mask and (0xffffffff.toInt() - (1 shl 0))
        }
        1 -> {
          label = stringAdapter.fromJson(reader)
          if (label == null) {
            throw Util.unexpectedNull("label", "label", reader)
          }
          mask = mask and (0xffffffff.toInt() - (1 shl 1))
        }
      }
    }
    reader.endObject()
    if (mask == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return ServingType(
          servingType = servingType!!,
          label = label!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: ServingType::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Absent fields are passed as null, and their set bits in the mask mark them as not
      // supplied; the trailing null fills the marker parameter.
      return localConstructor.newInstance(servingType, label, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, `value`: ServingType?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("servingType")
    stringAdapter.toJson(writer, value.servingType)
    writer.name("label")
    stringAdapter.toJson(writer, value.label)
    writer.endObject()
  }

  /**
   * 33 is the exact capacity: "GeneratedJsonAdapter(" has 21 characters, "ServingType" has 11, and
   * ")" has 1.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ServingType").append(')') }
}

/*
 * Converts MedicationType to and from a JSON object keyed "type", "label" and "productName". One
 * non-null string adapter serves both type and label, and a nullable one serves productName.
 * fromJson accepts the keys in any order and skips unknown ones. It tracks in a bit mask whether
 * productName appeared, and that mask decides between the plain constructor and Kotlin's
 * default-arguments constructor, which is cached after its first reflective lookup.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GeneratedJsonAdapter for [MedicationType]
 */
class MedicationTypeJsonAdapter(moshi: Moshi) :
    JsonAdapter<com.meldano.feature.lifelog.data.dto.MedicationType>() {
  /**
   * The index order here is what selectName returns: 0 for type, 1 for label, 2 for productName.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "label", "productName")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "type")
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "productName")
  @Volatile
  private var constructorRef:
          Constructor<com.meldano.feature.lifelog.data.dto.MedicationType>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("MedicationType").append(')') }

  override
  fun fromJson(reader: JsonReader): com.meldano.feature.lifelog.data.dto.MedicationType {
      var type: String? = null
      var label: String? = null
      var productName: String? = null
      // All bits are set at the start; bit value 4 is productName, the third constructor
      // parameter, and it is cleared once that key is read.
      var mask: Int = -1
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              -1 -> {
                  reader.skipName()
                  reader.skipValue()
              }
              0 -> type = stringAdapter.fromJson(reader) ?:
                      throw Util.unexpectedNull("type", "type", reader)
              // Reuses the adapter obtained for type, since both are non-null strings; a JSON null
              // label throws at once.
              1 -> label = stringAdapter.fromJson(reader)?:
                      throw Util.unexpectedNull("label", "label", reader)
              2 -> {
                  productName = nullableStringAdapter.fromJson(reader)
                  // 4.inv() is -5, so -1 and -5 leaves mask -5 whether the value was a string or
                  // an explicit null.
                  mask = mask and (4.inv())
              }
          }
      }
      reader.endObject()
      // -5 means every defaulted parameter was supplied; {"type":"a","label":"b"} keeps mask -1
      // and takes the reflective path.
      if (mask == -5) {
          if (type == null) {
              throw Util.missingProperty("type", "type", reader)
          }

          if (label == null) {
              throw Util.missingProperty("label", "label", reader)
          }

          return com.meldano.feature.lifelog.data.dto.MedicationType(
                  type = type,
                  label = label,
                  productName = productName
                  )
      } else {
          // The mask tells this constructor which parameters take their declared default; with bit
          // 4 set, productName becomes null.
          val localConstructor: Constructor<com.meldano.feature.lifelog.data.dto.MedicationType> =
              constructorRef ?: com.meldano.feature.lifelog.data.dto.MedicationType::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                  String::class.java, Int::class.javaPrimitiveType,
                  Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
          if (type == null) {
              throw Util.missingProperty("type", "type", reader)
          }

          if (label == null) {
              throw Util.missingProperty("label", "label", reader)
          }

          return localConstructor.newInstance(
              type,
              label,
              productName,
              mask,
              null
              )
      }
  }

  override fun toJson(writer: JsonWriter,
          value_: com.meldano.feature.lifelog.data.dto.MedicationType?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("type")
      stringAdapter.toJson(writer, value_.type)
      writer.name("label")
      stringAdapter.toJson(writer, value_.label)
      // Whether a null productName is written or dropped depends on the writer's serializeNulls
      // setting.
      writer.name("productName")
      nullableStringAdapter.toJson(writer, value_.productName)
      writer.endObject()
  }
}

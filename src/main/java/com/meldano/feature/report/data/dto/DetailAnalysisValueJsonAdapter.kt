/*
 * Converts DetailAnalysisValue to and from a JSON object with Moshi, handing each field to an
 * adapter taken from the given Moshi instance. fromJson matches names against a fixed option list,
 * skips unknown names, rejects an explicit null for date or displayDate, and records in a bitmask
 * whether secondaryDisplayText appeared. If it appeared, the primary constructor is called;
 * otherwise a reflective constructor that takes the mask is looked up once and cached. toJson
 * always writes all five names in one fixed order, writing nulls instead of leaving names out.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.LocalDate

public class DetailAnalysisValueJsonAdapter(moshi: Moshi) :
    JsonAdapter<DetailAnalysisValue>() {
  /**
   * selectName returns a name's index in this list, so the order must match the numbered branches
   * in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("value", "date", "displayDate",
      "displayText", "secondaryDisplayText")

  /**
   * The boxed Float type lets an explicit JSON null be read into the nullable value field.
   */
  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "value")

  private val localDateAdapter: JsonAdapter<LocalDate> = moshi.adapter(LocalDate::class.java,
      emptySet(), "date")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "displayDate")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "displayText")

  @Volatile
  private var constructorRef: Constructor<DetailAnalysisValue>? = null

  public override fun fromJson(reader: JsonReader): DetailAnalysisValue {
    var value_: Float? = null
    var date: LocalDate? = null
    var displayDate: String? = null
    var displayText: String? = null
    var secondaryDisplayText: String? = null
    // Bit 4 is cleared when secondaryDisplayText is present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> value_ = nullableFloatAdapter.fromJson(reader)
        // A present but null date throws here, while an absent date throws missingProperty once
        // the object ends.
        1 -> date = localDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date",
            "date", reader)
        2 -> displayDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayDate",
            "displayDate", reader)
        3 -> displayText = nullableStringAdapter.fromJson(reader)
        4 -> {
          secondaryDisplayText = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
      }
    }
    reader.endObject()
    // The mask equals -17 only when secondaryDisplayText was read, so no parameter needs its
    // default.
    if (mask0 == (1 shl 4).inv()) {
      return DetailAnalysisValue(
          value_,
          date ?: throw Util.missingProperty("date", "date", reader),
          displayDate ?: throw Util.missingProperty("displayDate", "displayDate", reader),
          displayText,
          secondaryDisplayText
      )
    }
    // Missing secondaryDisplayText: use the synthetic constructor so its default value applies.
    val localConstructor: Constructor<DetailAnalysisValue> = this.constructorRef
        ?: DetailAnalysisValue::class.java.getDeclaredConstructor(Float::class.javaObjectType,
            LocalDate::class.java, String::class.java, String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
    // mask0 is still -1, so bit 4 tells the constructor to use the default secondaryDisplayText;
    // the trailing null fills the marker parameter.
    return localConstructor.newInstance(
        value_,
        date ?: throw Util.missingProperty("date", "date", reader),
        displayDate ?: throw Util.missingProperty("displayDate", "displayDate", reader),
        displayText,
        secondaryDisplayText,
        mask0,
        null
    )
  }

  /**
   * A null value throws at once; nullable fields holding null are still written as JSON null.
   */
  public override fun toJson(writer: JsonWriter, value_: DetailAnalysisValue?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    nullableFloatAdapter.toJson(writer, value_.value)
    writer.name("date")
    localDateAdapter.toJson(writer, value_.date)
    writer.name("displayDate")
    stringAdapter.toJson(writer, value_.displayDate)
    writer.name("displayText")
    nullableStringAdapter.toJson(writer, value_.displayText)
    writer.name("secondaryDisplayText")
    nullableStringAdapter.toJson(writer, value_.secondaryDisplayText)
    writer.endObject()
  }

  /**
   * 41 is only the builder's starting capacity for the fixed label.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("DetailAnalysisValue").append(')')
  }
}

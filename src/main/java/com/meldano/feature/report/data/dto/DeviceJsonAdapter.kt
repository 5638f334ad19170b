/*
 * Reads and writes Device as a JSON object through Moshi, and shares one adapter between fields of
 * the same type: companyName and name use one, and startAt and expireAt use another. fromJson
 * collects values into nullable locals and builds the Device only after the object closes. Every
 * field is required, so an explicit null fails at once and an absent name fails after endObject.
 * Unknown names are skipped, and when a name repeats, the later value overwrites the earlier one.
 * toJson writes all six names in a fixed order.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

public class DeviceJsonAdapter(moshi: Moshi) : JsonAdapter<Device>() {
  /**
   * The index of each name is the selectName result that the when branches in fromJson dispatch
   * on, so this order and those branches must stay in step.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "ordinalNumber",
      "companyName", "name", "startAt", "expireAt")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "ordinalNumber")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "companyName")

  /**
   * The JSON form of both dates depends on the Date adapter the supplied Moshi instance provides.
   */
  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java,
      emptySet(), "startAt")

  public override fun fromJson(reader: JsonReader): Device {
    var id: Long? = null
    var ordinalNumber: Int? = null
    var companyName: String? = null
    var name: String? = null
    var startAt: Date? = null
    var expireAt: Date? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // Each branch throws unexpectedNull for a present JSON null, so none of the locals can
        // hold null from the input, only from absence.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> ordinalNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ordinalNumber", "ordinalNumber", reader)
        2 -> companyName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("companyName", "companyName", reader)
        3 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        4 -> startAt = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startAt", "startAt", reader)
        5 -> expireAt = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expireAt", "expireAt", reader)
      }
    }
    reader.endObject()
    // Any field still null here was never in the object and throws missingProperty, naming the
    // first missing field in parameter order.
    return Device(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        ordinalNumber = ordinalNumber ?: throw Util.missingProperty("ordinalNumber", "ordinalNumber", reader),
        companyName = companyName ?: throw Util.missingProperty("companyName", "companyName", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        startAt = startAt ?: throw Util.missingProperty("startAt", "startAt", reader),
        expireAt = expireAt ?: throw Util.missingProperty("expireAt", "expireAt", reader)
    )
  }

  /**
   * Passing null throws instead of writing JSON null; callers needing that must wrap the adapter
   * with nullSafe.
   */
  public override fun toJson(writer: JsonWriter, value_: Device?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("ordinalNumber")
    intAdapter.toJson(writer, value_.ordinalNumber)
    writer.name("companyName")
    stringAdapter.toJson(writer, value_.companyName)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("startAt")
    dateAdapter.toJson(writer, value_.startAt)
    writer.name("expireAt")
    dateAdapter.toJson(writer, value_.expireAt)
    writer.endObject()
  }

  /**
   * 28 is the builder's starting capacity for the fixed label.
   */
  public override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Device").append(')')
  }
}

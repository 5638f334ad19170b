/*
 * Converts SmartCapDrugResponse to and from JSON objects with Moshi. Reading collects each known
 * key into a nullable local and builds the data class only after the object closes, failing if any
 * key was absent or null. Writing emits all eight keys in a fixed order. Int, String and Float
 * delegate adapters are fetched from the Moshi instance once at construction and shared by both
 * directions.
 */
package com.meldano.feature.smartcap.domain.smartcap.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SmartCapDrugResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SmartCapDrugResponse>() {
  /**
   * The order here must match the when branches in fromJson: selectName returns 0 for
   * drugLaboratory through 7 for simpleName, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("drugLaboratory", "drugType",
      "drugUnit", "fullName", "id", "imageUrl", "ratioDosePerIncrement", "simpleName")

  /**
   * Shared by drugLaboratory and id; the name argument only feeds Moshi's error messages, so
   * reusing it for id is harmless.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "drugLaboratory")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "drugType")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
      emptySet(), "ratioDosePerIncrement")

  public override fun fromJson(reader: JsonReader): SmartCapDrugResponse {
    // Null marks a key not yet seen; a key that appears twice simply overwrites the earlier value.
    var drugLaboratory: Int? = null
    var drugType: String? = null
    var drugUnit: String? = null
    var fullName: String? = null
    var id: Int? = null
    var imageUrl: String? = null
    var ratioDosePerIncrement: Float? = null
    var simpleName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws here at once instead of leaving the local unset for the
        // later missing check.
        0 -> drugLaboratory = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "drugLaboratory", "drugLaboratory", reader)
        1 -> drugType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("drugType",
            "drugType", reader)
        2 -> drugUnit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("drugUnit",
            "drugUnit", reader)
        3 -> fullName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fullName",
            "fullName", reader)
        4 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        5 -> imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl",
            "imageUrl", reader)
        6 -> ratioDosePerIncrement = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "ratioDosePerIncrement", "ratioDosePerIncrement", reader)
        7 -> simpleName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("simpleName",
            "simpleName", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any key never seen leaves its local null and missingProperty throws; a payload without
    // imageUrl fails even when the other seven keys are valid.
    return SmartCapDrugResponse(
        drugLaboratory = drugLaboratory ?: throw Util.missingProperty("drugLaboratory",
            "drugLaboratory", reader),
        drugType = drugType ?: throw Util.missingProperty("drugType", "drugType", reader),
        drugUnit = drugUnit ?: throw Util.missingProperty("drugUnit", "drugUnit", reader),
        fullName = fullName ?: throw Util.missingProperty("fullName", "fullName", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader),
        imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "imageUrl", reader),
        ratioDosePerIncrement = ratioDosePerIncrement ?: throw Util.missingProperty("ratioDosePerIncrement", "ratioDosePerIncrement", reader),
        simpleName = simpleName ?: throw Util.missingProperty("simpleName", "simpleName", reader)
    )
  }

  /**
   * Rejects a null value unless wrapped with nullSafe(); otherwise writes all eight properties
   * unconditionally, using the same names as options.
   */
  public override fun toJson(writer: JsonWriter, value_: SmartCapDrugResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("drugLaboratory")
    intAdapter.toJson(writer, value_.drugLaboratory)
    writer.name("drugType")
    stringAdapter.toJson(writer, value_.drugType)
    writer.name("drugUnit")
    stringAdapter.toJson(writer, value_.drugUnit)
    writer.name("fullName")
    stringAdapter.toJson(writer, value_.fullName)
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("imageUrl")
    stringAdapter.toJson(writer, value_.imageUrl)
    writer.name("ratioDosePerIncrement")
    floatAdapter.toJson(writer, value_.ratioDosePerIncrement)
    writer.name("simpleName")
    stringAdapter.toJson(writer, value_.simpleName)
    writer.endObject()
  }

  /**
   * Returns a fixed label naming the model type.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("SmartCapDrugResponse").append(')') }
}

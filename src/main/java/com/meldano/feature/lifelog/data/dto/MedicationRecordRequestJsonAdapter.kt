/*
 * Converts MedicationRecordRequest to and from a JSON object, handing each value to an adapter
 * taken from the supplied Moshi at construction. Reading matches each key against a fixed options
 * table and collects the values into locals. It builds the request only after the closing brace,
 * so keys may arrive in any order. Writing always emits the same four keys in a fixed order.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class MedicationRecordRequestJsonAdapter(moshi: Moshi) : JsonAdapter<MedicationRecordRequest>() {
  /**
   * A name's position in this table is the number fromJson switches on, so reordering these names
   * means reordering the when branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("intakeAt", "medications",
      "memo", "deleteImage")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "intakeAt")

  private val listOfMedicationRecordTypeAdapter: JsonAdapter<List<MedicationRecordType>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MedicationRecordType::class.java),
      emptySet(), "medications")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "memo")

  /**
   * The boxed Boolean type lets an absent or JSON-null deleteImage stay null rather than becoming
   * false.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "deleteImage")

  @Suppress("UNCHECKED_CAST", "DEPRECATION")
  override fun fromJson(reader: JsonReader): MedicationRecordRequest = reader.run {
    var localIntakeAt: String? = null
    var localMedications: List<MedicationRecordType>? = null
    var localMemo: String? = null
    var localDeleteImage: Boolean? = null
    beginObject()
    while (hasNext()) {
      // selectName gives the option index, or -1 for any name not listed. A key seen twice keeps
      // its last value because the local is simply overwritten.
      when (selectName(options)) {
        0 -> localIntakeAt = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("intakeAt",
            "intakeAt", this)
        1 -> localMedications = listOfMedicationRecordTypeAdapter.fromJson(this) ?:
            throw Util.unexpectedNull("medications", "medications", this)
        2 -> localMemo = nullableStringAdapter.fromJson(this)
        3 -> localDeleteImage = nullableBooleanAdapter.fromJson(this)
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    // Required keys are checked only after the closing brace, so {"memo":"x"} is read in full and
    // then fails with intakeAt reported missing.
    endObject()
    return MedicationRecordRequest(
        localIntakeAt ?: throw Util.missingProperty("intakeAt", "intakeAt", reader),
        localMedications ?: throw Util.missingProperty("medications", "medications", reader),
        localMemo,
        localDeleteImage
    )
  }

  override fun toJson(writer: JsonWriter, value_: MedicationRecordRequest?): Unit = writer.run {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    beginObject()
    name("intakeAt")
    stringAdapter.toJson(writer, value_.intakeAt)
    name("medications")
    listOfMedicationRecordTypeAdapter.toJson(writer, value_.medications)
    name("memo")
    nullableStringAdapter.toJson(writer, value_.memo)
    name("deleteImage")
    nullableBooleanAdapter.toJson(writer, value_.deleteImage)
    endObject()
  }

  /**
   * The capacity of 45 is the exact length appended: 21 for the prefix, 23 for the class name and
   * 1 for the closing bracket.
   */
  override fun toString(): String = buildString(45) {
    append("GeneratedJsonAdapter(").append("MedicationRecordRequest").append(')')
  }
}

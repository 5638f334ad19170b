/*
 * Converts MedicationRecordResponse to and from JSON, using one delegate adapter per property type
 * built from the given Moshi. fromJson gathers the eight keys into nullable locals in whatever
 * order they arrive. Only after the whole object is consumed does it require id, recordType,
 * intakeAt and medications, while the other four may be absent or null. toJson writes every
 * property back under the same key names.
 */
package com.meldano.feature.lifelog.data.dto

import com.meldano.global.data.model.TargetValue
import com.meldano.shared_feature.lifelog.data.model.GlucoseWithMessage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class MedicationRecordResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<MedicationRecordResponse>() {
  /**
   * Indices 0 to 7 here match the when branches in fromJson, so names and branches must change
   * together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "recordType", "intakeAt",
      "medications", "memo", "medicationGlucoseInfo", "image", "preset")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  /**
   * One String adapter serves both recordType and intakeAt, and the label passed here names only
   * the first of them.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "recordType")

  private val listOfMedicationTypeAdapter: JsonAdapter<List<MedicationType>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MedicationType::class.java),
      emptySet(), "medications")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "memo")

  private val nullableGlucoseWithMessageAdapter: JsonAdapter<GlucoseWithMessage?> =
      moshi.adapter(GlucoseWithMessage::class.java, emptySet(), "medicationGlucoseInfo")

  private val nullableImageAdapter: JsonAdapter<Image?> = moshi.adapter(Image::class.java,
      emptySet(), "image")

  private val nullableTargetValueAdapter: JsonAdapter<TargetValue?> =
      moshi.adapter(TargetValue::class.java, emptySet(), "preset")

  @Suppress("UNCHECKED_CAST", "DEPRECATION")
  override fun fromJson(reader: JsonReader): MedicationRecordResponse = reader.run {
    var localId: Long? = null
    var localRecordType: String? = null
    var localIntakeAt: String? = null
    var localMedications: List<MedicationType>? = null
    var localMemo: String? = null
    var localMedicationGlucoseInfo: GlucoseWithMessage? = null
    var localImage: Image? = null
    var localPreset: TargetValue? = null
    beginObject()
    while (hasNext()) {
      // Keys not in options are skipped along with their values, so extra fields in the object do
      // not stop parsing.
      when (selectName(options)) {
        0 -> localId = longAdapter.fromJson(this) ?: throw Util.unexpectedNull("id", "id", this)
        1 -> localRecordType = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull(
            "recordType", "recordType", this)
        2 -> localIntakeAt = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("intakeAt",
            "intakeAt", this)
        3 -> localMedications = listOfMedicationTypeAdapter.fromJson(this) ?:
            throw Util.unexpectedNull("medications", "medications", this)
        // For these four properties, an absent key and an explicit null both leave the property
        // null.
        4 -> localMemo = nullableStringAdapter.fromJson(this)
        5 -> localMedicationGlucoseInfo = nullableGlucoseWithMessageAdapter.fromJson(this)
        6 -> localImage = nullableImageAdapter.fromJson(this)
        7 -> localPreset = nullableTargetValueAdapter.fromJson(this)
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    // Example: an object with id, recordType and intakeAt but no medications is read to its end,
    // and then missingProperty throws for medications. The checks run in argument order, so when
    // several keys are missing the error names the first of them, starting with id.
    return MedicationRecordResponse(
        localId ?: throw Util.missingProperty("id", "id", reader),
        localRecordType ?: throw Util.missingProperty("recordType", "recordType", reader),
        localIntakeAt ?: throw Util.missingProperty("intakeAt", "intakeAt", reader),
        localMedications ?: throw Util.missingProperty("medications", "medications", reader),
        localMemo,
        localMedicationGlucoseInfo,
        localImage,
        localPreset
    )
  }

  /**
   * A null value throws here. Callers that need to write null must wrap this adapter with
   * nullSafe, as the message says.
   */
  override fun toJson(writer: JsonWriter, value_: MedicationRecordResponse?): Unit = writer.run {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // The eight keys are written every time, in constructor order. For a null property, whether
    // its key appears in the output depends on the writer's serializeNulls setting.
    beginObject()
    name("id")
    longAdapter.toJson(writer, value_.id)
    name("recordType")
    stringAdapter.toJson(writer, value_.recordType)
    name("intakeAt")
    stringAdapter.toJson(writer, value_.intakeAt)
    name("medications")
    listOfMedicationTypeAdapter.toJson(writer, value_.medications)
    name("memo")
    nullableStringAdapter.toJson(writer, value_.memo)
    name("medicationGlucoseInfo")
    nullableGlucoseWithMessageAdapter.toJson(writer, value_.medicationGlucoseInfo)
    name("image")
    nullableImageAdapter.toJson(writer, value_.image)
    name("preset")
    nullableTargetValueAdapter.toJson(writer, value_.preset)
    endObject()
  }

  /**
   * 46 is the exact length of the appended text: 21 for the prefix, 24 for the class name and 1
   * for the closing bracket.
   */
  override fun toString(): String = buildString(46) {
    append("GeneratedJsonAdapter(").append("MedicationRecordResponse").append(')')
  }
}

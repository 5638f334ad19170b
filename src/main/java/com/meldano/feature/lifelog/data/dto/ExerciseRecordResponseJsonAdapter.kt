/*
 * Maps ExerciseRecordResponse to and from a JSON object through Moshi. The constructor asks the
 * given Moshi for one adapter per field type. fromJson matches each key against the options table,
 * hands the value to the matching adapter and keeps the result in a local. Required fields are
 * checked twice: a JSON null throws at its key, and an absent key throws after the object is
 * closed. toJson passes all 22 keys to the writer in a fixed order, nullable ones included.
 */
package com.meldano.feature.lifelog.data.dto

import com.meldano.global.data.model.TargetValue
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ExerciseRecordResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExerciseRecordResponse>() {
  /**
   * The position of each name is the number selectName returns, and the when branches in fromJson
   * depend on it: "duration" sits at index 4, so branch 4 reads it. Inserting or reordering a name
   * here without renumbering those branches would store values in the wrong locals.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("burnedCalories", "collectionMethod",
      "distance", "steps", "duration", "endedAt", "id", "recordType", "sourcePlatform",
      "sourceTypeMessage", "startedAt", "type", "subType", "typeName", "memo", "uuid",
      "avgHeartRate", "glucoseMapSimpleDto", "glucoseMessage", "workoutRecordGlucoseChart",
      "image", "preset")

  /**
   * One nullable Int adapter serves burnedCalories, distance and steps; the string argument is
   * just the first field it was requested for.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "burnedCalories")

  /**
   * Shared by every required String field; the null check after each read turns a null result into
   * an unexpectedNull error for that key.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "collectionMethod")

  /**
   * Requested as primitive long and shared by duration and id, which fromJson still holds in
   * nullable locals so that an absent key can be told apart from a present one.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "duration")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "sourceTypeMessage")

  private val nullableExerciseGlucoseInfoAdapter:
      JsonAdapter<ExerciseGlucoseInfo?> = moshi.adapter(ExerciseGlucoseInfo::class.java,
      emptySet(), "glucoseMapSimpleDto")

  private val nullableGlucoseMessageAdapter: JsonAdapter<GlucoseMessage?> =
      moshi.adapter(GlucoseMessage::class.java, emptySet(), "glucoseMessage")

  private val nullableWorkoutRecordGlucoseChartDtoAdapter:
      JsonAdapter<WorkoutRecordGlucoseChartDto?> =
      moshi.adapter(WorkoutRecordGlucoseChartDto::class.java, emptySet(),
      "workoutRecordGlucoseChart")

  private val nullableImageAdapter: JsonAdapter<Image?> = moshi.adapter(Image::class.java,
      emptySet(), "image")

  private val nullableTargetValueAdapter: JsonAdapter<TargetValue?> =
      moshi.adapter(TargetValue::class.java, emptySet(), "preset")

  /**
   * Every local starts as null, meaning the key has not been seen yet. Optional fields come back
   * as null when their key is absent, while required ones are checked once the object ends. A key
   * that appears twice keeps its later value, since each branch simply assigns.
   */
  override fun fromJson(reader: JsonReader): ExerciseRecordResponse {
    reader.beginObject()
    var burnedCalories: Int? = null
    var collectionMethod: String? = null
    var distance: Int? = null
    var steps: Int? = null
    var duration: Long? = null
    var endedAt: String? = null
    var id: Long? = null
    var recordType: String? = null
    var sourcePlatform: String? = null
    var sourceTypeMessage: String? = null
    var startedAt: String? = null
    var type: String? = null
    var subType: String? = null
    var typeName: String? = null
    var memo: String? = null
    var uuid: String? = null
    var avgHeartRate: String? = null
    var glucoseMapSimpleDto: ExerciseGlucoseInfo? = null
    var glucoseMessage: GlucoseMessage? = null
    var workoutRecordGlucoseChart: WorkoutRecordGlucoseChartDto? = null
    var image: Image? = null
    var preset: TargetValue? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> burnedCalories = nullableIntAdapter.fromJson(reader)
        1 -> {
          collectionMethod = stringAdapter.fromJson(reader)
          // A key that is present but null fails right here with unexpectedNull; for example
          // {"collectionMethod": null} stops parsing before any later key is read.
          if (collectionMethod == null) {
            throw Util.unexpectedNull("collectionMethod", "collectionMethod", reader)
          }
        }
        2 -> distance = nullableIntAdapter.fromJson(reader)
        3 -> steps = nullableIntAdapter.fromJson(reader)
        4 -> {
          duration = longAdapter.fromJson(reader)
          if (duration == null) {
            throw Util.unexpectedNull("duration", "duration", reader)
          }
        }
        5 -> {
          endedAt = stringAdapter.fromJson(reader)
          if (endedAt == null) {
            throw Util.unexpectedNull("endedAt", "endedAt", reader)
          }
        }
        6 -> {
          id = longAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        7 -> {
          recordType = stringAdapter.fromJson(reader)
          if (recordType == null) {
            throw Util.unexpectedNull("recordType", "recordType", reader)
          }
        }
        8 -> {
          sourcePlatform = stringAdapter.fromJson(reader)
          if (sourcePlatform == null) {
            throw Util.unexpectedNull("sourcePlatform", "sourcePlatform", reader)
          }
        }
        9 -> sourceTypeMessage = nullableStringAdapter.fromJson(reader)
        10 -> {
          startedAt = stringAdapter.fromJson(reader)
          if (startedAt == null) {
            throw Util.unexpectedNull("startedAt", "startedAt", reader)
          }
        }
        11 -> {
          type = stringAdapter.fromJson(reader)
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader)
          }
        }
        12 -> {
          subType = stringAdapter.fromJson(reader)
          if (subType == null) {
            throw Util.unexpectedNull("subType", "subType", reader)
          }
        }
        13 -> {
          typeName = stringAdapter.fromJson(reader)
          if (typeName == null) {
            throw Util.unexpectedNull("typeName", "typeName", reader)
          }
        }
        14 -> memo = nullableStringAdapter.fromJson(reader)
        15 -> uuid = nullableStringAdapter.fromJson(reader)
        16 -> avgHeartRate = nullableStringAdapter.fromJson(reader)
        17 -> glucoseMapSimpleDto = nullableExerciseGlucoseInfoAdapter.fromJson(reader)
        18 -> glucoseMessage = nullableGlucoseMessageAdapter.fromJson(reader)
        19 -> workoutRecordGlucoseChart =
            nullableWorkoutRecordGlucoseChartDtoAdapter.fromJson(reader)
        20 -> image = nullableImageAdapter.fromJson(reader)
        21 -> preset = nullableTargetValueAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName drops only the key, so the value has to be skipped as well, or the next
          // selectName would land on that value instead of the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required keys are checked only after the whole object is read, so an absent one raises
    // missingProperty rather than unexpectedNull; for example an object with every key except "id"
    // passes the loop and fails at the id check below.
    if (collectionMethod == null) {
      throw Util.missingProperty("collectionMethod", "collectionMethod", reader)
    }
    if (duration == null) {
      throw Util.missingProperty("duration", "duration", reader)
    }
    if (endedAt == null) {
      throw Util.missingProperty("endedAt", "endedAt", reader)
    }
    if (id == null) {
      throw Util.missingProperty("id", "id", reader)
    }
    if (recordType == null) {
      throw Util.missingProperty("recordType", "recordType", reader)
    }
    if (sourcePlatform == null) {
      throw Util.missingProperty("sourcePlatform", "sourcePlatform", reader)
    }
    if (startedAt == null) {
      throw Util.missingProperty("startedAt", "startedAt", reader)
    }
    if (type == null) {
      throw Util.missingProperty("type", "type", reader)
    }
    if (subType == null) {
      throw Util.missingProperty("subType", "subType", reader)
    }
    if (typeName == null) {
      throw Util.missingProperty("typeName", "typeName", reader)
    }
    // Each required local has passed a null check above, so Kotlin smart-casts it to its non-null
    // type for this constructor.
    return ExerciseRecordResponse(
        burnedCalories = burnedCalories,
        collectionMethod = collectionMethod,
        distance = distance,
        steps = steps,
        duration = duration,
        endedAt = endedAt,
        id = id,
        recordType = recordType,
        sourcePlatform = sourcePlatform,
        sourceTypeMessage = sourceTypeMessage,
        startedAt = startedAt,
        type = type,
        subType = subType,
        typeName = typeName,
        memo = memo,
        uuid = uuid,
        avgHeartRate = avgHeartRate,
        glucoseMapSimpleDto = glucoseMapSimpleDto,
        glucoseMessage = glucoseMessage,
        workoutRecordGlucoseChart = workoutRecordGlucoseChart,
        image = image,
        preset = preset
    )
  }

  /**
   * A null record is rejected outright instead of being written as JSON null; callers that need
   * null wrap this adapter with nullSafe(). Keys go out in the same order as the options table,
   * and each value goes through the same adapter that reads it.
   */
  override fun toJson(writer: JsonWriter, value_: ExerciseRecordResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("burnedCalories")
    nullableIntAdapter.toJson(writer, value_.burnedCalories)
    writer.name("collectionMethod")
    stringAdapter.toJson(writer, value_.collectionMethod)
    writer.name("distance")
    nullableIntAdapter.toJson(writer, value_.distance)
    writer.name("steps")
    nullableIntAdapter.toJson(writer, value_.steps)
    writer.name("duration")
    longAdapter.toJson(writer, value_.duration)
    writer.name("endedAt")
    stringAdapter.toJson(writer, value_.endedAt)
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("recordType")
    stringAdapter.toJson(writer, value_.recordType)
    writer.name("sourcePlatform")
    stringAdapter.toJson(writer, value_.sourcePlatform)
    writer.name("sourceTypeMessage")
    nullableStringAdapter.toJson(writer, value_.sourceTypeMessage)
    writer.name("startedAt")
    stringAdapter.toJson(writer, value_.startedAt)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("subType")
    stringAdapter.toJson(writer, value_.subType)
    writer.name("typeName")
    stringAdapter.toJson(writer, value_.typeName)
    writer.name("memo")
    nullableStringAdapter.toJson(writer, value_.memo)
    writer.name("uuid")
    nullableStringAdapter.toJson(writer, value_.uuid)
    writer.name("avgHeartRate")
    nullableStringAdapter.toJson(writer, value_.avgHeartRate)
    writer.name("glucoseMapSimpleDto")
    nullableExerciseGlucoseInfoAdapter.toJson(writer, value_.glucoseMapSimpleDto)
    writer.name("glucoseMessage")
    nullableGlucoseMessageAdapter.toJson(writer, value_.glucoseMessage)
    writer.name("workoutRecordGlucoseChart")
    nullableWorkoutRecordGlucoseChartDtoAdapter.toJson(writer, value_.workoutRecordGlucoseChart)
    writer.name("image")
    nullableImageAdapter.toJson(writer, value_.image)
    writer.name("preset")
    nullableTargetValueAdapter.toJson(writer, value_.preset)
    writer.endObject()
  }

  /**
   * The capacity 44 equals the text's length: 21 characters for "GeneratedJsonAdapter(", 22 for
   * "ExerciseRecordResponse" and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ExerciseRecordResponse").append(')')
  }
}

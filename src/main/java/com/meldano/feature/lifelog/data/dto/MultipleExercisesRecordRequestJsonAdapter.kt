/*
 * Converts MultipleExercisesRecordRequest to and from a JSON object with the keys sourceType and
 * workoutRecords, handing each value to an adapter obtained from the Moshi instance. fromJson
 * reads the names in any order and records in a bitmask whether sourceType appeared. It then calls
 * either the plain constructor or a cached reflective one that fills in the default. toJson writes
 * the same two keys back.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MultipleExercisesRecordRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MultipleExercisesRecordRequest>() {
  /**
   * selectName returns 0 for sourceType, 1 for workoutRecords and -1 for any other name, matching
   * the branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sourceType",
      "workoutRecords")

  private val sourceTypeAdapter: JsonAdapter<SourceType> =
      moshi.adapter(SourceType::class.java, emptySet(), "sourceType")

  private val listOfExerciseRecordRequestAdapter:
      JsonAdapter<List<ExerciseRecordRequest>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ExerciseRecordRequest::class.java), emptySet(), "workoutRecords")

  @Volatile
  private var constructorRef: Constructor<MultipleExercisesRecordRequest>? = null

  override fun fromJson(reader: JsonReader): MultipleExercisesRecordRequest {
    var sourceType: SourceType? = null
    var workoutRecords: List<ExerciseRecordRequest>? = null
    // All bits start set, and only bit 0 is ever cleared: input without sourceType leaves -1,
    // input with it gives 0xfffffffe, which is -2.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for either field throws unexpectedNull at once, while a missing
          // workoutRecords key only throws missingProperty after the object ends.
          sourceType = sourceTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceType",
              "sourceType", reader)
          // Clear the default bit: sourceType was present.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> workoutRecords = listOfExerciseRecordRequestAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("workoutRecords", "workoutRecords", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Bit 0 is cleared only after a non-null sourceType was stored, so this cast cannot fail and
    // no default is needed.
    return if (mask0 == 0xfffffffe.toInt()) {
      @Suppress("UNCHECKED_CAST")
      MultipleExercisesRecordRequest(
        sourceType = sourceType as SourceType,
        workoutRecords = workoutRecords ?: throw Util.missingProperty("workoutRecords",
            "workoutRecords", reader)
      )
    } else {
      val localConstructor: Constructor<MultipleExercisesRecordRequest> =
          this.constructorRef ?:
          MultipleExercisesRecordRequest::class.java.getDeclaredConstructor(SourceType::class.java,
              List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          sourceType,
          workoutRecords ?: throw Util.missingProperty("workoutRecords", "workoutRecords", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MultipleExercisesRecordRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sourceType")
    sourceTypeAdapter.toJson(writer, value_.sourceType)
    writer.name("workoutRecords")
    listOfExerciseRecordRequestAdapter.toJson(writer, value_.workoutRecords)
    writer.endObject()
  }

  /**
   * The capacity 52 is the exact length of the text: 21 + 30 + 1 characters.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("MultipleExercisesRecordRequest").append(')') }
}

/*
 * Converts ExerciseRecordRequest to and from JSON with Moshi. fromJson matches each name against a
 * fixed option list, reads its value with a per-type adapter, and records in a bitmask which
 * parameters with default values were supplied. The mask decides whether to call the primary
 * constructor or the synthetic defaults constructor, whose Constructor handle is cached once
 * found. toJson writes every property in declaration order.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExerciseRecordRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExerciseRecordRequest>() {
  /**
   * The order here fixes the indices that selectName returns, and both the when branches in
   * fromJson and the mask bits depend on them, so reordering or renaming a name means updating
   * those as well.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("duration",
      "endedAt", "startedAt", "sourceType", "code", "memo", "uuid", "avgHeartRate", "burnedCalories",
      "sourcePlatform", "deleteImage")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "duration")

  /**
   * Shared by endedAt, startedAt, code and sourcePlatform.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "endedAt")

  private val nullableSourceTypeAdapter: JsonAdapter<SourceType?> =
      moshi.adapter(SourceType::class.java, emptySet(), "sourceType")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "memo")

  /**
   * Shared by avgHeartRate and burnedCalories, and uses the boxed Float type so that null can be
   * held.
   */
  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "avgHeartRate")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "deleteImage")

  @Volatile
  private var constructorRef: Constructor<ExerciseRecordRequest>? = null

  /**
   * A capacity of 43 is the exact length of the result: 21 characters for GeneratedJsonAdapter(,
   * 21 for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ExerciseRecordRequest").append(')') }

  override fun fromJson(reader: JsonReader): ExerciseRecordRequest {
    var duration: Long? = null
    var endedAt: String? = null
    var startedAt: String? = null
    var sourceType: SourceType? = null
    var code: String? = null
    var memo: String? = null
    var uuid: String? = null
    var avgHeartRate: Float? = null
    var burnedCalories: Float? = null
    var sourcePlatform: String? = null
    var deleteImage: Boolean? = null
    // Starts with all bits set. Bit n stands for constructor parameter n and is cleared when a
    // parameter that has a default is read, so a bit still set later means use the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the name in options, or -1 for a name not listed there.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for a required non-null field fails here, while an absent field
          // fails later through missingProperty.
          duration = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration", "duration",
              reader)
        }
        1 -> {
          endedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endedAt", "endedAt",
              reader)
        }
        2 -> {
          startedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startedAt",
              "startedAt", reader)
        }
        3 -> {
          sourceType = nullableSourceTypeAdapter.fromJson(reader)
          // sourceType is parameter 3, so bit 3 (value 8) is cleared; an explicit null still
          // counts as supplied.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
              reader)
        }
        5 -> {
          // memo has no default, so no bit is cleared, and an absent memo stays null without an
          // error.
          memo = nullableStringAdapter.fromJson(reader)
        }
        6 -> {
          uuid = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          avgHeartRate = nullableFloatAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          burnedCalories = nullableFloatAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          // An explicit null throws here, while an absent sourcePlatform leaves bit 9 set so the
          // constructor applies its ANDROID_SMARTPHONE default.
          sourcePlatform = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourcePlatform",
              "sourcePlatform", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          deleteImage = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffff837 is -1 with bits 3, 6, 7, 8, 9 and 10 cleared (0x7C8), meaning every defaulted
    // parameter was present; bit 5 for memo stays set either way. Bit 9 is cleared only after a
    // non-null read, so sourcePlatform is non-null on this path.
    if (mask0 == 0xfffff837.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ExerciseRecordRequest(
          duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
          endedAt = endedAt ?: throw Util.missingProperty("endedAt", "endedAt", reader),
          startedAt = startedAt ?: throw Util.missingProperty("startedAt", "startedAt", reader),
          sourceType = sourceType,
          code = code ?: throw Util.missingProperty("code", "code", reader),
          memo = memo,
          uuid = uuid,
          avgHeartRate = avgHeartRate,
          burnedCalories = burnedCalories,
          sourcePlatform = sourcePlatform as String,
          deleteImage = deleteImage
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor for default arguments
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ExerciseRecordRequest> = this.constructorRef ?:
          ExerciseRecordRequest::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          String::class.java, String::class.java, SourceType::class.java, String::class.java,
          String::class.java, String::class.java, Float::class.javaObjectType,
          Float::class.javaObjectType, String::class.java, Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Example: JSON without uuid and sourcePlatform leaves bits 6 and 9 set, giving a mask of
      // 0xfffffa77, so the constructor fills uuid with null and sourcePlatform with its default.
      // The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          duration ?: throw Util.missingProperty("duration", "duration", reader),
          endedAt ?: throw Util.missingProperty("endedAt", "endedAt", reader),
          startedAt ?: throw Util.missingProperty("startedAt", "startedAt", reader),
          sourceType,
          code ?: throw Util.missingProperty("code", "code", reader),
          memo,
          uuid,
          avgHeartRate,
          burnedCalories,
          sourcePlatform,
          deleteImage,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ExerciseRecordRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all eleven names in declaration order; whether entries with null values appear
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("duration")
    longAdapter.toJson(writer, value_.duration)
    writer.name("endedAt")
    stringAdapter.toJson(writer, value_.endedAt)
    writer.name("startedAt")
    stringAdapter.toJson(writer, value_.startedAt)
    writer.name("sourceType")
    nullableSourceTypeAdapter.toJson(writer, value_.sourceType)
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("memo")
    nullableStringAdapter.toJson(writer, value_.memo)
    writer.name("uuid")
    nullableStringAdapter.toJson(writer, value_.uuid)
    writer.name("avgHeartRate")
    nullableFloatAdapter.toJson(writer, value_.avgHeartRate)
    writer.name("burnedCalories")
    nullableFloatAdapter.toJson(writer, value_.burnedCalories)
    writer.name("sourcePlatform")
    stringAdapter.toJson(writer, value_.sourcePlatform)
    writer.name("deleteImage")
    nullableBooleanAdapter.toJson(writer, value_.deleteImage)
    writer.endObject()
  }
}

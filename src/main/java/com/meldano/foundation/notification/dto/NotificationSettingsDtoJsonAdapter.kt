/*
 * Converts NotificationSettingsDto to and from a JSON object with Moshi, using one key per
 * constructor parameter. Each field is read or written through one of five delegate adapters, all
 * obtained from the Moshi instance when this adapter is built. fromJson collects the values into
 * locals and tracks in mask0 which defaulted parameters appeared. It then builds the object
 * through the primary constructor, or, when any of those keys was absent, through a reflectively
 * found constructor that takes the mask; that lookup is cached in constructorRef. toJson writes
 * all twenty-one keys in a fixed order.
 */
package com.meldano.foundation.notification.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance must be able to supply adapters for NotificationRingtoneMode,
 * GlucoseNotificationDto and GlucoseNotificationNightMode. The lookups happen here, so a missing
 * adapter fails when this class is built, not on the first parse.
 */
class NotificationSettingsDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NotificationSettingsDto>() {
  /**
   * The position of a name in this list is the index that selectName returns, so the order must
   * match the when branches in fromJson. A new key needs both an appended name here and a matching
   * branch there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isNewsOn", "isSocialCheeringOn",
      "isSocialGlucoseOn", "socialLowNotificationMode", "socialVeryLowNotificationMode", "high",
      "low", "veryLow", "lowSoon", "isPghdMealRecordOn", "isRealtimeAnalysisOn",
      "isAfterMealWalkingNoticeOn", "nightMode", "isSensorOn", "isCommunityOn", "isMissionOn",
      "isDailyMissionAlarmOn", "isChallengeOn", "isDirectNoticeOn", "isInsulinRecordOn",
      "isFavoriteRoutineOn")

  /**
   * One instance is shared by every non-nullable Boolean field. The third argument only names a
   * field for Moshi's messages and does not tie the adapter to isNewsOn.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isNewsOn")

  private val notificationRingtoneModeAdapter: JsonAdapter<NotificationRingtoneMode> =
      moshi.adapter(NotificationRingtoneMode::class.java, emptySet(), "socialLowNotificationMode")

  private val nullableGlucoseNotificationDtoAdapter: JsonAdapter<GlucoseNotificationDto?> =
      moshi.adapter(GlucoseNotificationDto::class.java, emptySet(), "high")

  private val glucoseNotificationNightModeAdapter: JsonAdapter<GlucoseNotificationNightMode> =
      moshi.adapter(GlucoseNotificationNightMode::class.java, emptySet(), "nightMode")

  /**
   * javaObjectType asks for boxed Boolean, so a JSON null decodes to null instead of failing,
   * which the nullable fields need.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isSensorOn")

  @Volatile
  private var constructorRef: Constructor<NotificationSettingsDto>? = null

  /**
   * Returns a fixed label that names the target type and includes no data; 45 is only the starting
   * buffer capacity.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("NotificationSettingsDto").append(')')
  }

  /**
   * Throws when a required key is missing or holds null. Unknown keys are skipped, and a repeated
   * key keeps its last value.
   */
  override fun fromJson(reader: JsonReader): NotificationSettingsDto {
    reader.beginObject()
    var isNewsOn: Boolean? = null
    var isSocialCheeringOn: Boolean? = null
    var isSocialGlucoseOn: Boolean? = null
    var socialLowNotificationMode: NotificationRingtoneMode? = null
    var socialVeryLowNotificationMode: NotificationRingtoneMode? = null
    var high: GlucoseNotificationDto? = null
    var low: GlucoseNotificationDto? = null
    var veryLow: GlucoseNotificationDto? = null
    var lowSoon: GlucoseNotificationDto? = null
    var isPghdMealRecordOn: Boolean? = null
    var isRealtimeAnalysisOn: Boolean? = null
    var isAfterMealWalkingNoticeOn: Boolean? = null
    var nightMode: GlucoseNotificationNightMode? = null
    var isSensorOn: Boolean? = null
    var isCommunityOn: Boolean? = null
    var isMissionOn: Boolean? = null
    var isDailyMissionAlarmOn: Boolean? = null
    var isChallengeOn: Boolean? = null
    var isDirectNoticeOn: Boolean? = null
    var isInsulinRecordOn: Boolean? = null
    var isFavoriteRoutineOn: Boolean? = null
    // There is one bit per constructor parameter, with bit n for parameter n. Every bit starts
    // set, meaning "use the default", and a branch clears its bit when it reads that key. Only the
    // branches for parameters 13, 19 and 20 clear bits.
    var mask0 = -1
    while (reader.hasNext()) {
      // selectName gives the index into options, or -1 for a name not in the list.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested objects and arrays, so extra keys
          // in the payload do not break parsing.
          reader.skipValue()
        }
        // A JSON null for a required Boolean fails at once, and the error carries the key and the
        // reader's path; the missing-key check after the loop would not catch it.
        0 -> isNewsOn = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNewsOn",
            "isNewsOn", reader)
        1 -> isSocialCheeringOn = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isSocialCheeringOn", "isSocialCheeringOn", reader)
        2 -> isSocialGlucoseOn = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isSocialGlucoseOn", "isSocialGlucoseOn", reader)
        3 -> socialLowNotificationMode =
            notificationRingtoneModeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("socialLowNotificationMode", "socialLowNotificationMode", reader)
        4 -> socialVeryLowNotificationMode =
            notificationRingtoneModeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("socialVeryLowNotificationMode",
            "socialVeryLowNotificationMode", reader)
        // These four fields accept null, so an explicit JSON null and an absent key both leave the
        // local as null.
        5 -> high = nullableGlucoseNotificationDtoAdapter.fromJson(reader)
        6 -> low = nullableGlucoseNotificationDtoAdapter.fromJson(reader)
        7 -> veryLow = nullableGlucoseNotificationDtoAdapter.fromJson(reader)
        8 -> lowSoon = nullableGlucoseNotificationDtoAdapter.fromJson(reader)
        9 -> isPghdMealRecordOn = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isPghdMealRecordOn", "isPghdMealRecordOn", reader)
        10 -> isRealtimeAnalysisOn = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isRealtimeAnalysisOn",
            "isRealtimeAnalysisOn", reader)
        11 -> isAfterMealWalkingNoticeOn = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isAfterMealWalkingNoticeOn",
            "isAfterMealWalkingNoticeOn", reader)
        12 -> nightMode = glucoseNotificationNightModeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("nightMode", "nightMode", reader)
        // Bit 13 is cleared even when the value read is null. An explicit null therefore overrides
        // the parameter's default, while an absent key does not.
        13 -> {
          isSensorOn = nullableBooleanAdapter.fromJson(reader)
          // Clear the default-value bit for this parameter
          mask0 = mask0 and 0xFFFFDFFF.toInt()
        }
        14 -> isCommunityOn = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isCommunityOn", "isCommunityOn", reader)
        15 -> isMissionOn = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isMissionOn",
            "isMissionOn", reader)
        16 -> isDailyMissionAlarmOn = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isDailyMissionAlarmOn", "isDailyMissionAlarmOn", reader)
        17 -> isChallengeOn = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isChallengeOn",
            "isChallengeOn", reader)
        // Unlike branches 13, 19 and 20, this branch leaves mask0 unchanged, so the presence of
        // this key never changes which constructor path is taken.
        18 -> isDirectNoticeOn = nullableBooleanAdapter.fromJson(reader)
        19 -> {
          isInsulinRecordOn = nullableBooleanAdapter.fromJson(reader)
          // Clear the default-value bit for this parameter
          mask0 = mask0 and 0xFFF7FFFF.toInt()
        }
        20 -> {
          isFavoriteRoutineOn = nullableBooleanAdapter.fromJson(reader)
          // Clear the default-value bit for this parameter
          mask0 = mask0 and 0xFFEFFFFF.toInt()
        }
      }
    }
    // This call consumes the object's closing brace, so the reader sits after this object before
    // any value is built from it.
    reader.endObject()
    // 0xFFE7DFFF is -1 with bits 13, 19 and 20 cleared, meaning all three defaulted keys were
    // seen. For example, if only isSensorOn and isInsulinRecordOn appeared, mask0 is 0xFFF7DFFF.
    // The test then fails, and the reflective path below lets isFavoriteRoutineOn take its
    // default.
    if (mask0 == 0xFFE7DFFF.toInt()) {
      // All parameters with defaults were present, so the primary constructor can be used.
      return NotificationSettingsDto(
        isNewsOn = isNewsOn ?: throw Util.missingProperty("isNewsOn", "isNewsOn", reader),
        isSocialCheeringOn = isSocialCheeringOn ?: throw Util.missingProperty("isSocialCheeringOn", "isSocialCheeringOn", reader),
        isSocialGlucoseOn = isSocialGlucoseOn ?: throw Util.missingProperty("isSocialGlucoseOn", "isSocialGlucoseOn", reader),
        socialLowNotificationMode = socialLowNotificationMode ?: throw Util.missingProperty("socialLowNotificationMode", "socialLowNotificationMode", reader),
        socialVeryLowNotificationMode = socialVeryLowNotificationMode ?: throw Util.missingProperty("socialVeryLowNotificationMode", "socialVeryLowNotificationMode", reader),
        high = high,
        low = low,
        veryLow = veryLow,
        lowSoon = lowSoon,
        isPghdMealRecordOn = isPghdMealRecordOn ?: throw Util.missingProperty("isPghdMealRecordOn", "isPghdMealRecordOn", reader),
        isRealtimeAnalysisOn = isRealtimeAnalysisOn ?: throw Util.missingProperty("isRealtimeAnalysisOn", "isRealtimeAnalysisOn", reader),
        isAfterMealWalkingNoticeOn = isAfterMealWalkingNoticeOn ?: throw Util.missingProperty("isAfterMealWalkingNoticeOn", "isAfterMealWalkingNoticeOn", reader),
        nightMode = nightMode ?: throw Util.missingProperty("nightMode", "nightMode", reader),
        isSensorOn = isSensorOn,
        isCommunityOn = isCommunityOn ?: throw Util.missingProperty("isCommunityOn", "isCommunityOn", reader),
        isMissionOn = isMissionOn ?: throw Util.missingProperty("isMissionOn", "isMissionOn", reader),
        isDailyMissionAlarmOn = isDailyMissionAlarmOn ?: throw Util.missingProperty("isDailyMissionAlarmOn", "isDailyMissionAlarmOn", reader),
        isChallengeOn = isChallengeOn ?: throw Util.missingProperty("isChallengeOn", "isChallengeOn", reader),
        isDirectNoticeOn = isDirectNoticeOn,
        isInsulinRecordOn = isInsulinRecordOn,
        isFavoriteRoutineOn = isFavoriteRoutineOn
      )
    }
    // The parameter types must match the constructor in order. Non-null Booleans use primitives
    // and nullable ones use boxed Boolean, followed by the Int mask and the marker class that
    // Kotlin appends to constructors with defaults. Any change to the type or order of a property
    // in NotificationSettingsDto needs the same change here.
    val localConstructor: Constructor<NotificationSettingsDto> = this.constructorRef ?:
        NotificationSettingsDto::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, NotificationRingtoneMode::class.java, NotificationRingtoneMode::class.java, GlucoseNotificationDto::class.java, GlucoseNotificationDto::class.java, GlucoseNotificationDto::class.java, GlucoseNotificationDto::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, GlucoseNotificationNightMode::class.java, Boolean::class.javaObjectType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // For each parameter whose mask bit is still set, Kotlin's defaults constructor ignores the
    // value passed here and computes the default instead. The missing-property checks still run
    // first, and the trailing null fills the marker slot.
    return localConstructor.newInstance(
        isNewsOn ?: throw Util.missingProperty("isNewsOn", "isNewsOn", reader),
        isSocialCheeringOn ?: throw Util.missingProperty("isSocialCheeringOn", "isSocialCheeringOn", reader),
        isSocialGlucoseOn ?: throw Util.missingProperty("isSocialGlucoseOn", "isSocialGlucoseOn",
            reader),
        socialLowNotificationMode ?: throw Util.missingProperty("socialLowNotificationMode", "socialLowNotificationMode", reader),
        socialVeryLowNotificationMode ?: throw Util.missingProperty("socialVeryLowNotificationMode", "socialVeryLowNotificationMode", reader),
        high,
        low,
        veryLow,
        lowSoon,
        isPghdMealRecordOn ?: throw Util.missingProperty("isPghdMealRecordOn",
            "isPghdMealRecordOn", reader),
        isRealtimeAnalysisOn ?: throw Util.missingProperty("isRealtimeAnalysisOn",
            "isRealtimeAnalysisOn", reader),
        isAfterMealWalkingNoticeOn ?: throw Util.missingProperty("isAfterMealWalkingNoticeOn",
            "isAfterMealWalkingNoticeOn", reader),
        nightMode ?: throw Util.missingProperty("nightMode", "nightMode", reader),
        isSensorOn,
        isCommunityOn ?: throw Util.missingProperty("isCommunityOn", "isCommunityOn", reader),
        isMissionOn ?: throw Util.missingProperty("isMissionOn", "isMissionOn", reader),
        isDailyMissionAlarmOn ?: throw Util.missingProperty("isDailyMissionAlarmOn", "isDailyMissionAlarmOn", reader),
        isChallengeOn ?: throw Util.missingProperty("isChallengeOn", "isChallengeOn", reader),
        isDirectNoticeOn,
        isInsulinRecordOn,
        isFavoriteRoutineOn,
        mask0,
        null
    )
  }

  /**
   * Writes every key, including those whose value is null; the writer's serializeNulls setting
   * decides whether a null pair is emitted or dropped. A null DTO is rejected, not written as JSON
   * null, so callers that need JSON null must wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: NotificationSettingsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All keys are written in constructor order. If nulls are serialized, reading the output back
    // clears bits 13, 19 and 20 and takes the primary-constructor path in fromJson.
    writer.beginObject()
    writer.name("isNewsOn")
    booleanAdapter.toJson(writer, value_.isNewsOn)
    writer.name("isSocialCheeringOn")
    booleanAdapter.toJson(writer, value_.isSocialCheeringOn)
    writer.name("isSocialGlucoseOn")
    booleanAdapter.toJson(writer, value_.isSocialGlucoseOn)
    writer.name("socialLowNotificationMode")
    notificationRingtoneModeAdapter.toJson(writer, value_.socialLowNotificationMode)
    writer.name("socialVeryLowNotificationMode")
    notificationRingtoneModeAdapter.toJson(writer, value_.socialVeryLowNotificationMode)
    writer.name("high")
    nullableGlucoseNotificationDtoAdapter.toJson(writer, value_.high)
    writer.name("low")
    nullableGlucoseNotificationDtoAdapter.toJson(writer, value_.low)
    writer.name("veryLow")
    nullableGlucoseNotificationDtoAdapter.toJson(writer, value_.veryLow)
    writer.name("lowSoon")
    nullableGlucoseNotificationDtoAdapter.toJson(writer, value_.lowSoon)
    writer.name("isPghdMealRecordOn")
    booleanAdapter.toJson(writer, value_.isPghdMealRecordOn)
    writer.name("isRealtimeAnalysisOn")
    booleanAdapter.toJson(writer, value_.isRealtimeAnalysisOn)
    writer.name("isAfterMealWalkingNoticeOn")
    booleanAdapter.toJson(writer, value_.isAfterMealWalkingNoticeOn)
    writer.name("nightMode")
    glucoseNotificationNightModeAdapter.toJson(writer, value_.nightMode)
    writer.name("isSensorOn")
    nullableBooleanAdapter.toJson(writer, value_.isSensorOn)
    writer.name("isCommunityOn")
    booleanAdapter.toJson(writer, value_.isCommunityOn)
    writer.name("isMissionOn")
    booleanAdapter.toJson(writer, value_.isMissionOn)
    writer.name("isDailyMissionAlarmOn")
    booleanAdapter.toJson(writer, value_.isDailyMissionAlarmOn)
    writer.name("isChallengeOn")
    booleanAdapter.toJson(writer, value_.isChallengeOn)
    writer.name("isDirectNoticeOn")
    nullableBooleanAdapter.toJson(writer, value_.isDirectNoticeOn)
    writer.name("isInsulinRecordOn")
    nullableBooleanAdapter.toJson(writer, value_.isInsulinRecordOn)
    writer.name("isFavoriteRoutineOn")
    nullableBooleanAdapter.toJson(writer, value_.isFavoriteRoutineOn)
    writer.endObject()
  }
}

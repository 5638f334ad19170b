/*
 * Reads and writes CheerMessageDetailResponse as a JSON object with six keys: sender, message,
 * glucose, createdAt, isAbleMutualCheer and sharingId. fromJson matches each key against the
 * options table and sends its value to the adapter for that type. Each local variable stays null
 * until its key is read. After the object closes, the four required fields are checked. glucose
 * and sharingId may be absent or null. toJson writes all six keys in the same fixed order.
 */
package com.meldano.feature.friend.data.dto

import com.meldano.global.data.model.OptionalGlucoseValue
import com.meldano.global.data.model.UserInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [CheerMessageDetailResponse].
 */
public class CheerMessageDetailResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CheerMessageDetailResponse>() {
  /**
   * The position of each name here is the index that selectName returns, so the order must match
   * the branches in fromJson. For example, "glucose" is at index 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sender", "message", "glucose",
      "createdAt", "isAbleMutualCheer", "sharingId")

  private val userInfoAdapter: JsonAdapter<UserInfo> = moshi.adapter(UserInfo::class.java,
      emptySet(), "sender")

  /**
   * One String adapter is shared by message and createdAt. Both are required, so both get the same
   * null checks.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  private val optionalGlucoseValueAdapter: JsonAdapter<OptionalGlucoseValue?> =
      moshi.adapter(OptionalGlucoseValue::class.java, emptySet(), "glucose")

  /**
   * isAbleMutualCheer is declared as a non-null Boolean, so fromJson reads it into a nullable
   * local and checks it explicitly.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isAbleMutualCheer")

  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "sharingId")

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("CheerMessageDetailResponse").append(')') }

  public override fun fromJson(reader: JsonReader): CheerMessageDetailResponse {
    var sender: UserInfo? = null
    var message: String? = null
    var glucose: OptionalGlucoseValue? = null
    var createdAt: String? = null
    var isAbleMutualCheer: Boolean? = null
    var sharingId: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present but has a null value fails here with unexpectedNull, before the
        // rest of the object is read. A key that never appears fails later with missingProperty.
        0 -> {
          sender = userInfoAdapter.fromJson(reader)
          if (sender == null) {
            throw Util.unexpectedNull("sender", "sender", reader)
          }
        }
        1 -> {
          message = stringAdapter.fromJson(reader)
          if (message == null) {
            throw Util.unexpectedNull("message", "message", reader)
          }
        }
        // glucose and sharingId have no null or presence checks. If they are omitted, or given as
        // JSON null, the constructor receives null.
        2 -> glucose = optionalGlucoseValueAdapter.fromJson(reader)
        3 -> {
          createdAt = stringAdapter.fromJson(reader)
          if (createdAt == null) {
            throw Util.unexpectedNull("createdAt", "createdAt", reader)
          }
        }
        4 -> {
          isAbleMutualCheer = booleanAdapter.fromJson(reader)
          if (isAbleMutualCheer == null) {
            throw Util.unexpectedNull("isAbleMutualCheer", "isAbleMutualCheer", reader)
          }
        }
        5 -> sharingId = longAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // These checks run only after the whole object has been read. For example, {"message":"hi"}
    // gets through the loop and then fails here because sender is missing.
    if (sender == null) {
      throw Util.missingProperty("sender", "sender", reader)
    }
    if (message == null) {
      throw Util.missingProperty("message", "message", reader)
    }
    if (createdAt == null) {
      throw Util.missingProperty("createdAt", "createdAt", reader)
    }
    if (isAbleMutualCheer == null) {
      throw Util.missingProperty("isAbleMutualCheer", "isAbleMutualCheer", reader)
    }
    return CheerMessageDetailResponse(
      sender = sender,
      message = message,
      glucose = glucose,
      createdAt = createdAt,
      isAbleMutualCheer = isAbleMutualCheer,
      sharingId = sharingId,
    )
  }

  /**
   * The keys are emitted in the same order as the options table. glucose and sharingId are passed
   * to their adapters even when they are null.
   */
  public override fun toJson(writer: JsonWriter, value: CheerMessageDetailResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sender")
    userInfoAdapter.toJson(writer, value.sender)
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.name("glucose")
    optionalGlucoseValueAdapter.toJson(writer, value.glucose)
    writer.name("createdAt")
    stringAdapter.toJson(writer, value.createdAt)
    writer.name("isAbleMutualCheer")
    booleanAdapter.toJson(writer, value.isAbleMutualCheer)
    writer.name("sharingId")
    longAdapter.toJson(writer, value.sharingId)
    writer.endObject()
  }
}

/*
 * Converts FriendDiaryResponse to and from JSON. fromJson accepts the keys in any order and sends
 * each one, by its index in options, to an adapter for that field's type. It then requires the
 * five non-null properties, while preset may be missing or null. toJson writes all six keys in the
 * order the class declares them, and it writes the preset key even when preset has no value.
 */
package com.meldano.feature.friend.data.dto

import com.meldano.global.data.cgm.model.dto.DiaryCgmDto
import com.meldano.global.data.model.Pghd
import com.meldano.global.data.model.TargetValue
import com.meldano.global.data.model.UserInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FriendDiaryResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FriendDiaryResponse>() {
  /**
   * Every local starts as null, so a null after the loop means that key never appeared. sharingId
   * and hasActiveDevice are boxed as Long? and Boolean? for this reason.
   */
  public override fun fromJson(reader: JsonReader): FriendDiaryResponse {
    var sharingId: Long? = null
    var giver: UserInfo? = null
    var cgm: DiaryCgmDto? = null
    var pghd: Pghd? = null
    var hasActiveDevice: Boolean? = null
    var preset: TargetValue? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Indices 0 to 5 follow the order in options, from sharingId to preset. An unlisted key
      // gives -1 and is skipped.
      when (reader.selectName(options)) {
        0 -> sharingId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sharingId",
            "sharingId", reader)

        1 -> giver = userInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("giver", "giver",
            reader)

        2 -> cgm = diaryCgmDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cgm", "cgm",
            reader)

        3 -> pghd = pghdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pghd", "pghd",
            reader)

        4 -> hasActiveDevice = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("hasActiveDevice", "hasActiveDevice", reader)

        // Unlike the other keys, an explicit null here is stored without error. A later duplicate
        // key still overwrites it.
        5 -> preset = nullableTargetValueAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: a body with sharingId 7 but no hasActiveDevice key throws missingProperty for
    // hasActiveDevice. A body missing only preset builds a response with preset = null.
    return FriendDiaryResponse(
        sharingId = sharingId ?: throw Util.missingProperty("sharingId", "sharingId", reader),
        giver = giver ?: throw Util.missingProperty("giver", "giver", reader),
        cgm = cgm ?: throw Util.missingProperty("cgm", "cgm", reader),
        pghd = pghd ?: throw Util.missingProperty("pghd", "pghd", reader),
        hasActiveDevice = hasActiveDevice ?: throw Util.missingProperty("hasActiveDevice",
            "hasActiveDevice", reader),
        preset = preset
    )
  }

  /**
   * A null response is rejected here; nullSafe() is the way to accept one.
   */
  public override fun toJson(writer: JsonWriter, value_: FriendDiaryResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sharingId")
    longAdapter.toJson(writer, value_.sharingId)
    writer.name("giver")
    userInfoAdapter.toJson(writer, value_.giver)
    writer.name("cgm")
    diaryCgmDtoAdapter.toJson(writer, value_.cgm)
    writer.name("pghd")
    pghdAdapter.toJson(writer, value_.pghd)
    writer.name("hasActiveDevice")
    booleanAdapter.toJson(writer, value_.hasActiveDevice)
    writer.name("preset")
    nullableTargetValueAdapter.toJson(writer, value_.preset)
    writer.endObject()
  }

  public override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("FriendDiaryResponse").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("sharingId", "giver", "cgm", "pghd",
      "hasActiveDevice", "preset")

  /**
   * sharingId must be a whole JSON number that fits in a Long, or this adapter throws.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "sharingId")

  private val userInfoAdapter: JsonAdapter<UserInfo> = moshi.adapter(UserInfo::class.java,
      emptySet(), "giver")

  private val diaryCgmDtoAdapter: JsonAdapter<DiaryCgmDto> = moshi.adapter(DiaryCgmDto::class.java,
      emptySet(), "cgm")

  private val pghdAdapter: JsonAdapter<Pghd> = moshi.adapter(Pghd::class.java, emptySet(), "pghd")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "hasActiveDevice")

  /**
   * The type is declared as TargetValue?, so a null result is kept instead of rejected.
   */
  private val nullableTargetValueAdapter: JsonAdapter<TargetValue?> =
      moshi.adapter(TargetValue::class.java, emptySet(), "preset")
}

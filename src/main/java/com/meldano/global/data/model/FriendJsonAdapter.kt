/*
 * Reads and writes Friend as a JSON object with four keys. fromJson collects each field into a
 * local and tracks in mask0 whether recentGlucose, the only parameter with a default, appeared.
 * When it did, the plain constructor runs. Otherwise a reflected constructor that applies Kotlin
 * defaults is looked up once, cached in constructorRef and invoked.
 */
package com.meldano.global.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FriendJsonAdapter(moshi: Moshi) : JsonAdapter<Friend>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("id", "friend", "recentGlucose", "diabetesPresetTarget")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val userInfoAdapter: JsonAdapter<UserInfo> = moshi.adapter(UserInfo::class.java,
      emptySet(), "friend")

  private val nullableBloodGlucoseInfoAdapter: JsonAdapter<BloodGlucoseInfo?> =
      moshi.adapter(BloodGlucoseInfo::class.java, emptySet(), "recentGlucose")

  private val nullableTargetValueAdapter: JsonAdapter<TargetValue?> =
      moshi.adapter(TargetValue::class.java, emptySet(), "diabetesPresetTarget")

  /**
   * Cached after the first lookup so later reads that omit recentGlucose skip
   * getDeclaredConstructor; volatile makes the stored reference visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<Friend>? = null

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): Friend {
    var id: Long? = null
    var friend: UserInfo? = null
    var recentGlucose: BloodGlucoseInfo? = null
    var diabetesPresetTarget: TargetValue? = null
    // All bits start set, meaning every defaultable parameter takes its default; bit 2 (0x4)
    // stands for recentGlucose, the third parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> friend = userInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("friend",
            "friend", reader)
        2 -> {
          recentGlucose = nullableBloodGlucoseInfoAdapter.fromJson(reader)
          // $mask 0xfffffffb
          mask0 = mask0 and (0xFFFFFFFB).toInt()
        }
        // diabetesPresetTarget has no default, so when the key is absent it stays null and no mask
        // bit changes.
        3 -> {
          diabetesPresetTarget = nullableTargetValueAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"id":1,"friend":{...}} leaves mask0 at -1, which differs from -5, so the default
    // path runs; adding "recentGlucose" gives -1 and -5 = -5 and takes this branch.
    if (mask0 == (0xFFFFFFFB).toInt()) {
      // $mask 0xfffffffb
      // Call fast ctor
      return Friend(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          friend = friend ?: throw Util.missingProperty("friend", "friend", reader),
          recentGlucose = recentGlucose,
          diabetesPresetTarget = diabetesPresetTarget
      )
    }
    var localConstructor = constructorRef
    if (localConstructor == null) {
      @Suppress("UNCHECKED_CAST")
      localConstructor = Friend::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          UserInfo::class.java, BloodGlucoseInfo::class.java, TargetValue::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      constructorRef = localConstructor
    }
    // The mask tells the constructor which arguments to replace with defaults, and the trailing
    // null fills the marker parameter.
    return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        friend ?: throw Util.missingProperty("friend", "friend", reader),
        recentGlucose,
        diabetesPresetTarget,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: Friend?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, including null ones; whether null entries reach the output depends on
    // the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("friend")
    userInfoAdapter.toJson(writer, value_.friend)
    writer.name("recentGlucose")
    nullableBloodGlucoseInfoAdapter.toJson(writer, value_.recentGlucose)
    writer.name("diabetesPresetTarget")
    nullableTargetValueAdapter.toJson(writer, value_.diabetesPresetTarget)
    writer.endObject()
  }

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Friend").append(')')
    }
}

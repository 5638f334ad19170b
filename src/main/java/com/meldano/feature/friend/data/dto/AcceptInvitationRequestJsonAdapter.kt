/*
 * Converts AcceptInvitationRequest to and from JSON with Moshi. fromJson matches keys against
 * options, skips unknown ones, and records in mask0 whether mySharingSetting appeared. That mask
 * picks either the plain constructor or the defaults constructor, which is found by reflection and
 * cached in constructorRef. toJson writes both properties through the same two delegate adapters.
 */
package com.meldano.feature.friend.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class AcceptInvitationRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AcceptInvitationRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("friendAlarmSetting",
        "mySharingSetting")

    private val alarmSettingAdapter: JsonAdapter<AlarmSetting> =
        moshi.adapter(AlarmSetting::class.java, emptySet(), "friendAlarmSetting")

    private val nullableSharingDataSettingAdapter: JsonAdapter<SharingDataSetting?> =
        moshi.adapter(SharingDataSetting::class.java, emptySet(), "mySharingSetting")

    /**
     * Set after the first reflective lookup; concurrent first calls may each repeat the same
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AcceptInvitationRequest>? = null

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("AcceptInvitationRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): AcceptInvitationRequest {
        var friendAlarmSetting: AlarmSetting? = null
        var mySharingSetting: SharingDataSetting? = null
        // With all bits set, every defaulted parameter counts as missing; bit 1 (value 2) stands
        // for mySharingSetting.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // friendAlarmSetting is non-null
                    friendAlarmSetting = alarmSettingAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here, separately from an absent key, which
                    // fails after the loop.
                    if (friendAlarmSetting == null) {
                        throw Util.unexpectedNull("friendAlarmSetting", "friendAlarmSetting",
                                reader)
                    }
                }
                1 -> {
                    mySharingSetting = nullableSharingDataSettingAdapter.fromJson(reader)
                    // The bit is cleared even for a JSON null, so an explicit null stays distinct
                    // from an omitted key.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffd is -3, so this holds only when mySharingSetting was present, even as null.
        if (mask0 == 0xfffffffd.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return AcceptInvitationRequest(
                friendAlarmSetting = friendAlarmSetting ?: throw
                        Util.missingProperty("friendAlarmSetting", "friendAlarmSetting", reader),
                mySharingSetting = mySharingSetting
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<AcceptInvitationRequest> =
                this.constructorRef ?:
                    AcceptInvitationRequest::class.java.getDeclaredConstructor(AlarmSetting::class.java,
                        SharingDataSetting::class.java,
                        Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // When the key was omitted, bit 1 is still set, so the constructor applies its default
            // of null. The trailing null fills the marker parameter.
            return localConstructor.newInstance(
                friendAlarmSetting ?: throw Util.missingProperty("friendAlarmSetting",
                    "friendAlarmSetting", reader),
                mySharingSetting,
                mask0,
                null
            )
        }
    }

    /**
     * Both names are always written; a null mySharingSetting goes through the nullable delegate.
     */
    override fun toJson(writer: JsonWriter, value_: AcceptInvitationRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("friendAlarmSetting")
        alarmSettingAdapter.toJson(writer, value_.friendAlarmSetting)
        writer.name("mySharingSetting")
        nullableSharingDataSettingAdapter.toJson(writer, value_.mySharingSetting)
        writer.endObject()
    }
}

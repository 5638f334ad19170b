/*
 * Converts InvitationResponse to and from JSON with Moshi. fromJson reads the object's keys one by
 * one, matches each against the options table by index, hands the value to a per-type adapter
 * built once in the constructor, and builds the object only after all eight properties have
 * arrived non-null. toJson writes the same eight keys in a fixed order through the same adapters.
 * One UserInfo adapter serves both inviter and invitee, and one String adapter serves both
 * expirationDatetime and invitationStatus.
 */
package com.meldano.feature.friend.data.dto

import com.meldano.global.data.model.UserInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

// @JsonClass(generateAdapter = true)가 붙은 클래스에 대해 
// 아래와 같이 Moshi에 의해 자동생성된 JSON 변환 코드가 컴파일 과정에서 생성됨
class InvitationResponseJsonAdapter(moshi: Moshi): JsonAdapter<InvitationResponse>() {
    /**
     * Each name's position in this list is the index selectName returns, so the order must match
     * the when branches in fromJson; for example "alarmThreshold" is fifth, hence branch 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "inviter", "invitee", "dataSetting", "alarmSetting" ,"alarmThreshold", 
        "expirationDatetime", "invitationStatus", "canShareMutually"
    )
    /**
     * Shared by inviter and invitee because both are UserInfo; the "inviter" argument only labels
     * this lookup.
     */
    private val userInfoAdapter: JsonAdapter<UserInfo> = moshi.adapter(UserInfo::class.java,
        emptySet(), "inviter")
    private val dataSettingAdapter: JsonAdapter<DataSetting> = moshi.adapter(DataSetting::class.java,
        emptySet(), "dataSetting")
    private val alarmSettingAdapter: JsonAdapter<AlarmSetting> = moshi.adapter(AlarmSetting::class.java,
        emptySet(), "alarmSetting")
    private val alarmThresholdAdapter: JsonAdapter<AlarmThreshold> = moshi.adapter(AlarmThreshold::class.java,
        emptySet(), "alarmThreshold")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "expirationDatetime")
    /**
     * javaPrimitiveType is nullable in Kotlin, hence the !!, although Boolean always has a
     * primitive class.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
        emptySet(), "canShareMutually")

    override fun fromJson(reader: JsonReader): InvitationResponse {

        // Each slot starts null, so after the loop a null means the key never appeared; a key
        // present with a JSON null value is already rejected inside the loop by unexpectedNull.
        var inviter: UserInfo? = null
        var invitee: UserInfo? = null
        var dataSetting: DataSetting? = null
        var alarmSetting: AlarmSetting? = null
        var alarmThreshold: AlarmThreshold? = null
        var expirationDatetime: String? = null
        var invitationStatus: String? = null
        var canShareMutually: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A matched name is consumed and the reader sits on its value; a name not in options
            // yields -1 and is left unread.
            when (reader.selectName(options)) {
                // If a key repeats, the later value overwrites the earlier one.
                0 -> inviter = userInfoAdapter.fromJson(reader) 
                    ?: throw Util.unexpectedNull("inviter", "inviter", reader)
                1 -> invitee = userInfoAdapter.fromJson(reader) 
                    ?: throw Util.unexpectedNull("invitee", "invitee", reader)
                2 -> dataSetting = dataSettingAdapter.fromJson(reader) 
                    ?: throw Util.unexpectedNull("dataSetting", "dataSetting", reader)
                3 -> alarmSetting = alarmSettingAdapter.fromJson(reader) 
                    ?: throw Util.unexpectedNull("alarmSetting", "alarmSetting", reader)
                4 -> alarmThreshold = alarmThresholdAdapter.fromJson(reader) 
                    ?: throw Util.unexpectedNull("alarmThreshold", "alarmThreshold", reader)
                5 -> expirationDatetime = stringAdapter.fromJson(reader) 
                    ?: throw Util.unexpectedNull("expirationDatetime", "expirationDatetime", reader)
                6 -> invitationStatus = stringAdapter.fromJson(reader) 
                    ?: throw Util.unexpectedNull("invitationStatus", "invitationStatus", reader)
                7 -> canShareMutually = booleanAdapter.fromJson(reader) 
                    ?: throw Util.unexpectedNull("canShareMutually", "canShareMutually", reader)
                -1 -> {
                    // The name and then its value are skipped, so extra keys in the payload do not
                    // stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Closes the object before validating, so the missing-property errors are raised with the
        // reader past the closing brace.
        reader.endObject()
        // Checked in this fixed order, so only the first gap is reported; a payload lacking both
        // invitee and invitationStatus fails naming invitee.
        if (inviter == null) { throw Util.missingProperty("inviter", "inviter", reader) }
        if (invitee == null) { throw Util.missingProperty("invitee", "invitee", reader) }
        if (dataSetting == null) {
            throw Util.missingProperty("dataSetting", "dataSetting", reader) }
        if (alarmSetting == null) {
            throw Util.missingProperty("alarmSetting", "alarmSetting", reader) }
        if (alarmThreshold == null) {
            throw Util.missingProperty("alarmThreshold", "alarmThreshold", reader) }
        if (expirationDatetime == null) {
            throw Util.missingProperty("expirationDatetime", "expirationDatetime", reader) }
        if (invitationStatus == null) { 
            throw Util.missingProperty("invitationStatus", "invitationStatus", reader) }
        if (canShareMutually == null) {
            throw Util.missingProperty("canShareMutually", "canShareMutually", reader) }
        // After the null checks above, every local is smart-cast to non-null, which the non-null
        // constructor parameters require.
        return InvitationResponse(
            inviter = inviter,
            invitee = invitee,
            dataSetting = dataSetting ,
            alarmSetting = alarmSetting,
            alarmThreshold = alarmThreshold,
            expirationDatetime = expirationDatetime,
            invitationStatus = invitationStatus,
            canShareMutually = canShareMutually,
        )
    }

    override fun toJson(writer: JsonWriter, value: InvitationResponse?) {
        if (value == null) { throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.") }

        // All eight keys are always written, in the same order as options, since none of the
        // properties can be null.
        writer.beginObject()
        writer.name("inviter")
        userInfoAdapter.toJson(writer, value.inviter)
        writer.name("invitee")
        userInfoAdapter.toJson(writer, value.invitee)
        writer.name("dataSetting")
        dataSettingAdapter.toJson(writer, value.dataSetting)
        writer.name("alarmSetting")
        alarmSettingAdapter.toJson(writer, value.alarmSetting)
        writer.name("alarmThreshold")
        alarmThresholdAdapter.toJson(writer, value.alarmThreshold)
        writer.name("expirationDatetime")
        stringAdapter.toJson(writer, value.expirationDatetime)
        writer.name("invitationStatus")
        stringAdapter.toJson(writer, value.invitationStatus)
        writer.name("canShareMutually")
        booleanAdapter.toJson(writer, value.canShareMutually)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(InvitationResponse)"
}

package com.meldano.feature.friend.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

// InvitationForPickerRequest의 Moshi JsonAdapter를 자동생성
class InvitationForPickerRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InvitationForPickerRequest>() {
    // JSON 필드의 이름을 함께 정의
    private val options: JsonReader.Options = JsonReader.Options.of("invitee", "dataSetting", "alarmSetting")
    
    // 각 필드 타입(FriendInfo, DataSetting, AlarmSetting)에 대한 Moshi Adapter
    private val friendInfoAdapter: JsonAdapter<FriendInfo> = moshi.adapter(FriendInfo::class.java,
        emptySet(), "invitee")
    private val dataSettingAdapter: JsonAdapter<DataSetting> = moshi.adapter(DataSetting::class.java,
        emptySet(), "dataSetting")
    private val alarmSettingAdapter: JsonAdapter<AlarmSetting> = moshi.adapter(AlarmSetting::class.java,
        emptySet(), "alarmSetting")

    // JsonAdapter를 구현 -> JSON 문자열을 JsonReader로 읽고, 이것을 JsonAdapter의 필드 (FriendInfo, DataSetting, AlarmSetting 등)으로 변환해야 함
    override fun fromJson(reader: JsonReader): InvitationForPickerRequest {
        // 데이터 클래스의 각 필드를 담기 위한 변수 (nullable) 생성
        var invitee: FriendInfo? = null
        var dataSetting: DataSetting? = null
        var alarmSetting: AlarmSetting? = null
            // JSON 객체의 여는 괄호 {를 읽음
        reader.beginObject()
        // selectName returns the index of the key in options, or -1 if the key is not one of them.
        // The when branches must keep the order "invitee", "dataSetting", "alarmSetting" that
        // options uses.
        while (reader.hasNext()) { // 현재 객체에 읽을 항목이 남아 있으면 true
            // 1) reader의 현재 위치의 항목이 데이터 클래스의 어떤 필드에 해당하는지 selectName으로 판단 
            // 2) 어떤 필드에 해당하는지에 따라 그 필드에 대응하는 JSON 커스텀 파서(xxxAdapter)로 필드의 값을 읽음
            when (reader.selectName(options)) {
                // An explicit JSON null for a known key throws at once instead of being treated as
                // absent. If a key appears twice, the later value overwrites the earlier one.
                0 -> invitee = friendInfoAdapter.fromJson(reader) 
                    ?: throw Util.unexpectedNull("invitee", "invitee", reader)
                1 -> dataSetting = dataSettingAdapter.fromJson(reader) 
                    ?: throw Util.unexpectedNull("dataSetting", "dataSetting", reader)
                2 -> alarmSetting = alarmSettingAdapter.fromJson(reader) 
                    ?: throw Util.unexpectedNull("alarmSetting", "alarmSetting", reader)
                 -1 -> { // 위에 적은 3개의 이름 중 어느 것에도 해당하지 않으면
                     // skipName()으로 이름을 지나치고 skipValue() 메서드를 이용하여 값을 지나침
                     reader.skipName()
                     // Unknown keys are consumed and ignored, so extra fields from the server do
                     // not fail the parse.
                     reader.skipValue()
                }
            }
        }
        // 현재 객체의 읽기를 종료하여 닫는 괄호를 읽음
        reader.endObject()
        // 모든 생성자 인자가 null이 아닌 경우에만 객체를 생성할 수 있음
        if (invitee == null) { throw Util.missingProperty("invitee", "invitee", reader) }
        // These checks run after endObject, so the keys may come in any order, but all three are
        // required. A missing key throws with the reader's path.
        if (dataSetting == null) { throw Util.missingProperty("dataSetting", "dataSetting", reader) }
        if (alarmSetting == null) { throw Util.missingProperty("alarmSetting", "alarmSetting", reader) }

        return InvitationForPickerRequest(
            invitee = invitee,
            dataSetting = dataSetting ,
            alarmSetting = alarmSetting
        )
    }

    override fun toJson(writer: JsonWriter, value: InvitationForPickerRequest?) {
        // 직렬화 할 값이 null이면 오류 -> nullable 값을 쓰려면 
        // nullSafe()로 감싼 JsonAdapter를 사용해야 함
        if (value == null) {
            // A null request is rejected here. Callers that need null must use nullSafe() as the
            // message says.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // JsonWriter 객체가 가리키는 위치에서 객체 시작 태그 {를 JSON 데이터로 출력 
        writer.beginObject()
        // Keys are always written in this fixed order, and every field is written, because none of
        // them can be null.
        writer.name("invitee") // "이름:값"에서의 name 설정
        friendInfoAdapter.toJson(writer, value.invitee)
        writer.name("dataSetting")
        dataSettingAdapter.toJson(writer, value.dataSetting)
        writer.name("alarmSetting")
        alarmSettingAdapter.toJson(writer, value.alarmSetting)
        // 객체를 닫는 괄호 }를 출력
        writer.endObject()
    }

    /**
     * This label appears when the adapter is printed, for example in error output.
     */
    override fun toString(): String = "GeneratedJsonAdapter(InvitationForPickerRequest)"
}

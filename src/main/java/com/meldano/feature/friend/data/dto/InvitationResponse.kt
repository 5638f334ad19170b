package com.meldano.feature.friend.data.dto

import com.meldano.global.data.model.UserInfo
import com.squareup.moshi.JsonClass

/**
 * Every property is non-null, so the adapter rejects a response with any of these keys missing or
 * null.
 */
@JsonClass(generateAdapter = true)
data class InvitationResponse(
    val inviter : UserInfo, // 발신자
    val invitee : UserInfo, // 수신자
    val dataSetting: DataSetting, // 공개 설정
    val alarmSetting: AlarmSetting, // 알림 설정
    val alarmThreshold: AlarmThreshold, // 알림 기준값
    val expirationDatetime : String, // 만료 일시 문자열
    val invitationStatus : String, // 친구 신청 상태
    val canShareMutually : Boolean // 상호 공유 가능 여부
)

package com.meldano.feature.smartbgm.data.model

import com.meldano.feature.smartbgm.data.dto.BgmReadingRequest
import com.meldano.foundation.database.entity.BgmReadingEntity
import com.meldano.global.data.extension.millisToIso8601String

/**
 * BGM 엔티티를 전송 형식으로 변환합니다.
 *
 * BGM 엔티티를 측정 요청 객체로 변환합니다.
 * 엔티티의 정보를 요청 형식에 맞게 매핑합니다.
 * 엔티티의 glucoseValue 를 그대로 사용합니다.
 *
 * @return 변환된 측정 요청 객체
 */
fun BgmReadingEntity.toBgmReadingRequest(): BgmReadingRequest {
    // Serial number and model come from the entity itself, so unlike the BgmReading overload no
    // SmartBgm is needed. measuredAt is sent as an ISO-8601 string.
    return BgmReadingRequest(
        glucoseValue = this.glucoseValue.toFloat(),
        measuredAt = this.measuredAt.millisToIso8601String(),
        memo = null,
        serialNumber = this.serialNumber,
        modelName = this.model,
    )
}

/**
 * SmartBgm BgmReading 과 SmartBgm 정보를 통해 측정 요청 객체로 변환합니다.
 *
 * SmartBgm 측정 정보를 측정 요청 객체로 변환합니다.
 * 측정 정보와 SmartBgm 정보를 측정 요청 형식에 맞게 매핑합니다.
 * 측정 정보의 glucoseValue 를 그대로 사용합니다.
 *
 * @param smartBgm SmartBgm 정보
 * @return 변환된 측정 요청 객체
 */
fun BgmReading.toBgmReadingRequest(
    smartBgm: SmartBgm,
): BgmReadingRequest {
    // Device identity comes from smartBgm, so pass the meter this reading was read from. The
    // reading's sequence is not sent.
    return BgmReadingRequest(
        glucoseValue = this.glucoseValue.toFloat(),
        measuredAt = this.measuredAt.millisToIso8601String(),
        memo = null,
        serialNumber = smartBgm.serialNumber,
        modelName = smartBgm.model,
    )
}

/**
 * SmartBgm 측정 정보를 측정 정보 엔티티로 변환합니다.
 *
 * SmartBgm 측정 정보를 측정 정보 엔티티로 변환합니다.
 * 측정 정보와 SmartBgm 정보를 측정 정보 엔티티 형식에 맞게 매핑합니다.
 *
 * @param smartBgm SmartBgm 정보
 * @return 변환된 측정 정보 엔티티
 */
fun BgmReading.toBgmReadingEntity(
    smartBgm: SmartBgm,
): BgmReadingEntity {
    // The reading's sequence is not passed to the entity.
    return BgmReadingEntity(
        glucoseValue = this.glucoseValue,
        measuredAt = this.measuredAt,
        serialNumber = smartBgm.serialNumber,
        model = smartBgm.model,
    )
}

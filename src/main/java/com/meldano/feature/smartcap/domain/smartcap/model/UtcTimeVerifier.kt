package com.meldano.feature.smartcap.domain.smartcap.model

import com.meldano.feature.smartcap.domain.smartcap.TimeVerifier

/**
 * 스마트캡 UTC 시간 검증을 위한 데이터 클래스
 */
data class UtcTimeVerifier(
    val type: SmartCapType, // 스마트캡 유형
    val deviceUtcTime: Long, // 디바이스의 UTC 시간
    val verifier: TimeVerifier, // 시간 검증에 쓰이는 TimeVerifier 객체
)

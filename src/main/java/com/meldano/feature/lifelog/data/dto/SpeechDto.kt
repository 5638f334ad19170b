package com.meldano.feature.lifelog.data.dto

import kotlinx.serialization.json.Json

/**
 * 음성인식 응답 문자열을 파싱하여 [SpeechRecognitionResponse] 객체로 변환합니다.
 * 파싱에 실패할 경우 null을 반환합니다.
 */
public fun String.toSpeechRecognitionResponse(): SpeechRecognitionResponse? = 
  runCatching { Json.decodeFromString<SpeechRecognitionResponse>(this) }.getOrNull()

package com.meldano.foundation.wearable

/**
 * ## WearableMessagePaths
 * Mobile과의 통신 중 모바일에 메시지를 보내거나 모바일로부터 메시지를 받기 위해
 * 필요한 메시지 경로를 정의한다.
 *
 * 사용 예:
 * ```kotlin
 * // 모바일에 메시지 전송
 * wearableDataClient.sendMessageToMobile(GET_CGM_READINGS_PATH, "request")
 *
 * // 모바일로부터 메시지 수신
 * wearableDataClient.collectMessage<String>(GET_CGM_READINGS_PATH) { message ->
 *     // 메시지 처리 로직
 * }
 * ```
 */
object WearableMessagePaths {
    /**
     * collectMessage compares this by exact equality with the incoming event path.
     */
    const val GET_CGM_READINGS_PATH = "/get-cgm-readings"
}

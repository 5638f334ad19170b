package com.meldano.foundation.wearable

/**
 * ## [WearableDataPath]
 * Mobile과의 통신 중 모바일에 데이터를 put하거나 모바일의 데이터를 get하기 위해
 * 필요한 데이터 경로를 정의한다.
 * - [path] 속성을 가지고 있어 경로를 문자열로 변환할 수 있다.
 *
 * 사용 예:
 * ```kotlin
 * // 모바일에 데이터 저장
 * wearableDataClient.putData(RECENT_CGM_READINGS_PATH.path, readings.lastOrNull())
 * wearableDataClient.putData(CGM_READINGS_PATH.path, readings)
 *
 * // 모바일에서 데이터 가져오기
 * val isLoggedIn = wearableDataClient.getDataFromMobile<Boolean>(CHECK_IS_LOGGED_IN_PATH.path)
 * ```
 *
 * @property path Wearable 데이터 client를 통해 Mobile과 공유할 데이터의 경로
 */
enum class WearableDataPath(val path: String) {
    /**
     * Values must begin with "/" for PutDataRequest.create. They are matched exactly by item path,
     * so a changed string stops both reads and collectors.
     */
    CGM_READINGS_PATH("/cgm-readings"),
    RECENT_CGM_READINGS_PATH("/recent-cgm-readings"),
    CHECK_IS_LOGGED_IN_PATH("/check-is-logined"),
    USER_ID_PATH("/user-id"),
    GLUCOSE_TARGET_RANGE_PATH("/glucose-target-range")
}

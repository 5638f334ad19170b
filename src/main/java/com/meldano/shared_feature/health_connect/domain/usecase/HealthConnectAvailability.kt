package com.meldano.shared_feature.health_connect.domain.usecase

/**
 * 현재 디바이스에서 헬스 커넥트를 사용 할 수 있는지에 대한 상태
 */
enum class HealthConnectAvailability {
    CONNECTED,              // 액세스 권한 있는 상태
    REQUIRED_PERMISSION,    // 요청 되지 않은 권한들이 있는 상태
    NOT_INSTALLED,          // 헬스 커넥트 설치 되지 않은 상태
    NOT_SUPPORTED;          // 헬스 커넥트 지원 되지 않는 기기

    /**
     * NOT_SUPPORTED is not disconnected, because the device can never connect.
     */
    val disconnected: Boolean get() = this == REQUIRED_PERMISSION || this == NOT_INSTALLED
    /**
     * True only when the SDK reports available.
     */
    val isInstalled: Boolean get() = this == CONNECTED || this == REQUIRED_PERMISSION
}

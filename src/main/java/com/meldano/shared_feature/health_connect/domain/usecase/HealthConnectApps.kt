package com.meldano.shared_feature.health_connect.domain.usecase

/**
 * 헬스 커넥트와 연동하는 앱들에 대한 이름과 패키지이름
 */
enum class HealthConnectApps(
    val packageName: String
) {
    /**
     * Package names must match exactly, or checks by package name will fail.
     */
    SamsungHealth(
        packageName = "com.sec.android.app.shealth"
    ),
    HealthConnect(
        packageName = "com.google.android.apps.healthdata"
    )
}

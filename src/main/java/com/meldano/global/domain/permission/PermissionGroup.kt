package com.meldano.global.domain.permission

/**
 * 센서 연결을 위해 필요한 권한들
 */
val requiredPermissionGroupToConnectSensor = buildList {
    // The notification permission exists only from API 33, so nothing is added below that.
    PermissionManager.notificationPermission?.let { add(it) }
    addAll(BluetoothPermissions.bluetoothPermissionGroup)
}

/**
 * 센서 연결을 위해 필요한 모든 권한
 */
val allPermissionGroupToConnectSensor = buildList {
    PermissionManager.notificationPermission?.let { add(it) }
    add(PermissionManager.cameraPermission)
    addAll(BluetoothPermissions.bluetoothPermissionGroup)
}

/**
 * 온보딩 뷰에서 필요시 허용 해야할 선택적 권한들
 */
val onboardingOptionalPermissionGroup = buildList {
    add(PermissionManager.cameraPermission)
    add(PermissionManager.albumPermission)

    // Drops background location, which is non-null only on API 29 and 30. On other API levels the
    // filter removes nothing.
    addAll(BluetoothPermissions.bluetoothPermissionGroup.filter { it != PermissionManager.accessBackgroundLocationPermission })

    PermissionManager.stepCounterPermission?.let { add(it) }
}

/**
 * 걸음 수 추적을 위해 필요한 권한들
 */
val stepCounterPermissionGroup = buildList {
    PermissionManager.stepCounterPermission?.let { add(it) }
    PermissionManager.notificationPermission?.let { add(it) }
}

/**
 * 주변기기 검색과 연결에 필요한 권한들
 */
val nearByPermissionGroup = buildList {
    // Empty below API 31, where both values are null.
    PermissionManager.bluetoothScanPermission?.let { add(it) }
    PermissionManager.bluetoothConnectPermission?.let { add(it) }
}

/**
 * foreground 위치 권한들
 */
val locationPermissionsGroup = buildList {
    add(PermissionManager.accessCoarseLocationPermission)
    add(PermissionManager.accessFineLocationPermission)
}

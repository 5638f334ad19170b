package com.meldano.feature.smartcap.mallya.ble

/**
 * Starts as DISCOVERED until flagToConnect sets CONNECTION. Nothing here sets it back.
 */
internal enum class BleDeviceState {
    DISCOVERED, // 디바이스가 스캔되었을 시
    CONNECTION // 디바이스 커넥션이 시작되었을 시
}

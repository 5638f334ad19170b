package com.meldano.feature.smartcap.mallya.ble

import java.util.Date

@Suppress("unused")
internal class BleDeviceScanRefreshHandle {
    // 생성된 날짜
    private val creationDate = Date()

    // 새로 갱신하려는 날짜로 더 이상 스킵할 수 없는 상태
    private var refreshExpired = false

    // 해당 디바이스의 무선스캔 결과 값을 업데이트할지 말지에 대한 여부
    private var bleDeviceState = BleDeviceState.DISCOVERED

    // 연결상태로 설정
    fun flagToConnect() {
        bleDeviceState = BleDeviceState.CONNECTION
    }

    // 만료되었는지 체크
    fun isDiscoveryRefreshExpired() =
        bleDeviceState == BleDeviceState.DISCOVERED && refreshExpired

    // 업데이트를 사용하지 않는 상태
    fun isNotUsed() = bleDeviceState == BleDeviceState.DISCOVERED

    // 생성 후 10초가 지났는지로 만료 여부를 갱신함
    fun refresh() {
        // Whole seconds are compared: 10999 ms elapsed gives 10 and is not expired, while 11000 ms
        // gives 11 and is. The flag changes only when refresh() is called.
        refreshExpired = (Date().time - creationDate.time) / 1000 > 10
    }
}

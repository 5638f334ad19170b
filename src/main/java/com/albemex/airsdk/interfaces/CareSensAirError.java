package com.albemex.airsdk.interfaces;

/**
 * Error codes delivered through CareSensAirCallback.onError. Each constant carries a Korean and an
 * English description, so keep both in step when editing. DestroySDK logs the constant's name and
 * reports ERROR_BLUETOOTH_GATT_CALL_BACK_NULL when there is no GATT callback, for example before
 * any Init call.
 */
public enum CareSensAirError {
	/**
	 * Bluetooth 서비스를 검색하는데 실패.
	 * <pre>
	 * Bluetooth service discovery fail.
	 *</pre>
	 */
	ERROR_BLUETOOTH_SERVICE_DISCOVERY_FAIL,
	/**
	 * Bluetooth Device 정보가 null임.
	 * <pre>
	 * Bluetooth device is null.
	 *</pre>
	 */
	ERROR_BLUETOOTH_DEVICE_NULL,
	/**
	 * Bluetooth Device 가 connection에 실패.
	 * <pre>
	 * Bluetooth connection fail.
	 *</pre>
	 */
	ERROR_BLUETOOTH_CONNECTION_FAIL,
	/**
	 * Bluetooth GATT 정보가 null임.
	 * <pre>
	 * Bluetooth GATT is null.
	 *</pre>
	 */
	ERROR_BLUETOOTH_GATT_NULL,
	/**
	 * Bluetooth GATT CallBack 정보가 null임.
	 * <pre>
	 * Bluetooth GATT CallBack is null.
	 *</pre>
	 */
	ERROR_BLUETOOTH_GATT_CALL_BACK_NULL,
	/**
	 * Bluetooth Pairing에 실패.
	 * <pre>
	 * Bluetooth pairing fail.
	 *</pre>
	 */
	ERROR_BLUETOOTH_PAIRING_FAIL,
	/**
	 * Bluetooth Pairing에 실패. PIN Code 확인 필요함.
	 * <pre>
	 * Bluetooth pairing fail. (Need to check pincode)
	 *</pre>
	 */
	ERROR_BLUETOOTH_PAIRING_FAIL_PINCODE,
	/**
	 * SW 버전이 유효하지 않음.
	 * <pre>
	 * Invalid SW version.
	 *</pre>
	 */
	ERROR_INVALID_SW_VERSION,
	/**
	 * FW 버전이 유효하지 않음.
	 * <pre>
	 * Invalid FW version.
	 *</pre>
	 */
	ERROR_INVALID_FW_VERSION,
	/**
	 * 지원되지 않는 센서임.
	 * <pre>
	 * Unsupported device.
	 *</pre>
	 */
	ERROR_DEVICE_NOT_SUPPORTED,
	/**
	 * Sensor 가 이미 connection 되어 있음.
	 * <pre>
	 * The sensor is already connected.
	 *</pre>
	 */
	ERROR_DEVICE_ALREADY_CONNECTED,
	/**
	 * MTU 변경에 실패.
	 * <pre>
	 * MTU change failed.
	 *</pre>
	 */
	ERROR_MTU_CHANGED_FAIL,
	/**
	 * Sensor 의 유효기간이 만료 됨.
	 * <pre>
	 * The validity period of the sensor has expired.
	 *</pre>
	 */
	ERROR_SENSOR_EXPIRED,
	/**
	 * Sensor 의 Parameter 값이 유효하지 않음.
	 * <pre>
	 * The parameter value of the sensor is not valid.
	 *</pre>
	 */
	ERROR_SENSOR_PARAMETER,
	/**
	 * Sensor 의 안정화가 실패됨.
	 * <pre>
	 * The stabilization of the sensor failed.
	 *</pre>
	 */
	ERROR_SENSOR_STABILIZED_FAIL,
	/**
	 * Sensor 상태가 비정상임.
	 * <pre>
	 * The sensor is abnormal.
	 *</pre>
	 */
	ERROR_SENSOR_ABNORMAL,
	/**
	 * App update 필요함.
	 * <pre>
	 * App update is needed.
	 *</pre>
	 */
	ERROR_NEED_APP_UPDATE,
	/**
	 * Device 정보가 맞지 않음.
	 * <pre>
	 * Device match failed.
	 *</pre>
	 */
	ERROR_DEVICE_MATCH_FAIL,
	/**
	 * applicationID 정보가 맞지 않음.
	 * <pre>
	 * ApplicationID does not match.
	 *</pre>
	 */
	ERROR_APPID_MATCH_FAIL,
	/**
	 * Reconnect가 Fail 됨.
	 * <pre>
	 * Reconnection failed.
	 *</pre>
	 */
	ERROR_RECONNECT_FAIL,
}

package com.albemex.airsdk.interfaces;

import android.content.Context;

import java.util.List;

/**
 * Public SDK contract. InitSDK or InitSDKWithoutCallback must run first, because the other calls
 * read the context, database and GATT callback set there. A repeated Init keeps the database
 * opened by the first one. Every Init deletes CS logs older than 30 days, so getCSData cannot
 * return them. decodeBarcodeString reads only GS1 strings whose element strings are split by the
 * group separator. getSensorStatus gives STATUS_UNKNOWN when there is no current sensor.
 * Calibration values come back in the unit they were entered in.
 */
public interface CareSensAirInterface {
	/**
	 * SDK에서 database 생성하고 context 및 callback 인터페이스를 입력 받으며 데이터를 초기화 함.
	 * <p>
	 * Create a database in the SDK, receive context and callback interface, and initialize data.
	 *
	 * @param context context
	 * @param callback CareSensAirCallback interface
	 * @param databaseName database name
	 * @param deviceBrand device brand (e.g. barozenfit)
	 */
	void InitSDK(Context context, CareSensAirCallback callback, String databaseName, String deviceBrand);

	/**
	 * SDK에서 database 생성하고 context를 입력 받으며 콜백 없이 데이터를 초기화 함.
	 * <p>
	 * Create a database in the SDK, receive context, and initialize data without callback.
	 *
	 * @param context context
	 * @param databaseName database name
	 * @param deviceBrand device brand (e.g. barozenfit)
	 */
	void InitSDKWithoutCallback(Context context, String databaseName, String deviceBrand);

	/**
	 * SDK callback 인터페이스를 설정함.
	 * <p>
	 * Set the SDK callback interface and report the SDK version to it.
	 */
	void SetAirCallback(CareSensAirCallback callback);

	/**
	 * SDK를 destroy 함.
	 * <p>
	 * Unregister the Bluetooth receiver and release the GATT callback.
	 */
	void DestroySDK();

	/**
	 * 등록된 Sensor에 연결함.
	 * <p>
	 * Connect to a registered sensor.
	 *
	 * @param address Sensor의 Bluetooth 주소
	 * @param serial Sensor의 Serial Number
	 */
	void ConnectSensor(String address, String serial);

	/**
	 * Sensor와 Pairing 함.
	 * <p>
	 * Pair with the sensor.
	 *
	 * @param address Sensor의 Bluetooth 주소
	 * @param pinCode PIN Code
	 * @param serial Sensor의 Serial Number
	 */
	void PairSensor(String address, String pinCode, String serial);

	/**
	 * Sensor와 해제 함.
	 * <p>
	 * Unpair the sensor.
	 *
	 * @param address Sensor의 Bluetooth 주소
	 */
	void UnpairSensor(String address);

	/**
	 * 연결된 Sensor 연결을 해제 함.
	 * <p>
	 * Disconnect the connected sensor.
	 */
	void DisconnectSensor();

	/**
	 * 등록된 Sensor 리스트를 반환함.
	 * <p>
	 * Return the list of registered sensors.
	 *
	 * @see CareSensAirSensor
	 */
	List<CareSensAirSensor> getSensorList();

	/**
	 * 등록된 Sensor 중 현재 connection 된 Sensor 정보를 반환함.
	 * <p>
	 * Return sensor information currently connected among registered sensors.
	 *
	 * @see CareSensAirSensor
	 */
	CareSensAirSensor getConnectedSensor();

	/**
	 * 날짜/시간 범위의 CGM 데이터를 리턴함.
	 * <p>
	 * Return CGM data of the specified time range.
	 *
	 * @param startDateTime 날짜/시간 범위의 시작시간
	 * @param endDateTime 날짜/시간 범위의 끝시간
	 * @return List of CareSensAirCgm
	 */
	List<CareSensAirCgm> getCgmListByTime(int startDateTime, int endDateTime);

	/**
	 * 입력한 Serial Number에 따른 CGM 데이터를 리턴함.
	 * <p>
	 * Return CGM data of the given serial number.
	 *
	 * @param sensorSerial Sensor Serial Number
	 * @return List of CareSensAirCgm
	 */
	List<CareSensAirCgm> getCgmList(String sensorSerial);

	/**
	 * 저장된 데이터를 삭제 함.
	 * <p>
	 * Clear stored data.
	 */
	void ClearData();

	/**
	 * 입력한 Serial Number에 따른 저장된 데이터를 삭제 함.
	 * <p>
	 * Clear stored data of the given sensor.
	 */
	void ClearData(String sensorSerial);

	/**
	 * Sensor, CGM, Calibration 데이터를 복원 함.
	 * <p>
	 * Restore sensor, CGM and calibration data.
	 */
	void runRestore(CareSensAirSensor sensor, List<CareSensAirCgm> cgmList, List<CareSensAirCalibration> calList);

	/**
	 * Sensor, CGM, Calibration 데이터를 복원 함.
	 * <p>
	 * Restore sensor, CGM and calibration data.
	 */
	void runRestore(CareSensAirRestore restore);

	/**
	 *  GS1 Barcode 문자열을 해석함.
	 *  <pre>
	 *  AI 21  : Serial number (device name = prefix + last 4 characters of the serial)
	 *  AI 240 : PIN Code
	 *  AI 17  : Expiration date
	 *  AI 250 : Sensor code
	 *  AI 01  : GTIN
	 *  </pre>
	 *
	 *  @return CareSensAirBarcode
	 * @see CareSensAirBarcode
	 */
	CareSensAirBarcode decodeBarcodeString(String barcode);

	/**
	 * Sensor 의 Status 를 반환함.
	 * <p>
	 * Return sensor status.
	 *
	 * @see CareSensAirConst.SensorStatus
	 */
	CareSensAirConst.SensorStatus getSensorStatus();

	/**
	 * 연결 실패 무시 여부를 리턴함.
	 * <p>
	 * Returns the pass-connection-fail flag.
	 *
	 * @return boolean
	 */
	boolean getPassConnectionFail();

	/**
	 * 연결 실패 무시 여부를 설정함.
	 * <p>
	 * Sets the pass-connection-fail flag.
	 *
	 * @param passConnectionFail flag value
	 */
	void setPassConnectionFail(boolean passConnectionFail);

	/**
	 * 등록된 센서 인가에 대한 여부 (DB 존재 항목).
	 * <p>
	 * Whether it is a registered sensor (DB existing item).
	 *
	 * @return boolean (센서가 존재하는 경우 = true)
	 */
	boolean isRegisteredDevice(String sensorSerial);

	/**
	 * 보정 데이터를 입력.
	 * <p>
	 * Input calibration data.
	 *
	 * @param cal calibration data
	 */
	void insertCalibration(CareSensAirCalibration cal);

	/**
	 * 날짜/시간 범위의 Calibration 데이터를 리턴함.
	 * <p>
	 * Return calibration data of the specified time range.
	 *
	 * @param startDateTime 날짜/시간 범위의 시작시간
	 * @param endDateTime 날짜/시간 범위의 끝시간
	 * @return List of CareSensAirCalibration
	 */
	List<CareSensAirCalibration> getCalibrationListByTime(int startDateTime, int endDateTime);

	/**
	 * 입력한 Serial Number에 따른 Calibration 데이터를 리턴함.
	 * <p>
	 * Return calibration data of the given serial number.
	 *
	 * @param sensorSerial Sensor Serial Number
	 * @return List of CareSensAirCalibration
	 */
	List<CareSensAirCalibration> getCalibrationList(String sensorSerial);

	/**
	 * 사용 가능한 calibration 데이터 갯수를 리턴함.
	 * <p>
	 * Return the number of available calibration data.
	 *
	 * @return int
	 */
	int getCalibrationAvailable();

	/**
	 * 에러 로그 등 CSLog 데이터 반환함.
	 * <p>
	 * 1개의 입력된 날짜 범위에 대해서 모든 로그 데이터를 반환함.
	 * <p>
	 * Returns all log data for a range of input dates.
	 *
	 * @return CSLog 데이터
	 */
	CareSensAirCSData getCSData(int startDateTime, int endDateTime);

	/**
	 * SN으로 sensor 검색함.
	 * <p>
	 * Search sensor by serial number.
	 *
	 * @return CareSensAirSensor data
	 */
	CareSensAirSensor getSensorBySerial(String sensorSerial);
}

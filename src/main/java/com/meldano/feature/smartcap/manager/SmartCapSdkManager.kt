package com.meldano.feature.smartcap.manager

import com.meldano.feature.smartcap.domain.smartcap.model.DrugInjection
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCap
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapDrug
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapInjectionError
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapProcessingError
import com.meldano.feature.smartcap.domain.smartcap.model.UtcTimeVerifier
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * StateFlow members always hold a current value that a new reader gets at once. SharedFlow members
 * carry events, and a late subscriber may not see earlier ones.
 */
internal interface SmartCapSdkManager {
    val isSdkInitialized: StateFlow<Boolean>

    /** 연동에 사용된 key가 만료된 key여서 더이상 키가 유효하지 않을 때 */
    val isExpiredSdkLicenseKey: StateFlow<Boolean>

    /** 추가 슬롯 개수 */
    val extraSlotCount: StateFlow<Int>

    /** Bluetooth discovery started */
    val isScanning: StateFlow<Boolean>

    /** 현재 등록된 스마트캡 정보들 */
    val smartCaps: StateFlow<List<SmartCap>>

    /**
     * This is a plain property, not a flow. Reading it gives the value at that moment, with no
     * notice of later changes.
     */
    val allSmartCaps: List<SmartCap>

    /** 현재 연결된 스마트캡 정보들 */
    val connectedSmartCaps: StateFlow<List<SmartCap>>

    /** 최초 스마트캡 등록 */
    val newRegisteredSmartCap: StateFlow<SmartCap?>

    /** 스마트캡 이동 후 새로 붙여진 스마트캡 정보 */
    val newMountedSmartCap: SharedFlow<SmartCap>

    /** 새로 받은 Injection 정보 */
    val newInjections: SharedFlow<List<DrugInjection>>

    /** 약물 정보가 갱신된 Injection 정보 */
    val drugUpdatedInjections: SharedFlow<List<DrugInjection>>

    /** 스마트캡이 전송한 전체 데이터셋 리스트  */
    val injections: SharedFlow<List<DrugInjection>>

    /** UtcTimeVerifier 관련 정보 */
    val utcTimeVerifier: SharedFlow<UtcTimeVerifier>

    /** 스마트캡 Injection 오류 정보 */
    val smartCapInjectionErrors: SharedFlow<List<SmartCapInjectionError>>

    /** SmartCap 페어링 처리 실패 이벤트 */
    val smartCapPairingProcessingError: SharedFlow<SmartCapProcessingError?>

    /** SmartCap 재연결 처리 실패 이벤트 */
    val smartCapReconnectionProcessingError: SharedFlow<SmartCapProcessingError?>

    fun setDrug(smartCapId: String, drug: SmartCapDrug)

    /**
     * This overload takes the mounting id and duid as well as the smart cap id, unlike the
     * two-argument form above.
     */
    fun setDrug(
        smartCapId: String,
        mountingId: Int,
        duid: Long,
        drug: SmartCapDrug
    )

    /** Reads the cap's injections after [duid] (its last synced one) and publishes them as new injections. */
    fun setLastDUID(smartCapId: String, duid: Long)

    fun unregister(smartCap: SmartCap)

    fun unregisterAll()

    fun stopScan()

    fun initSdk()

    fun fetchSmartCaps()

    fun connect()
}

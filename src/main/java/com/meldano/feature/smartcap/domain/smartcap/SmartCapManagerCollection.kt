package com.meldano.feature.smartcap.domain.smartcap

import com.meldano.feature.smartcap.domain.smartcap.model.DrugInjection
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCap
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapDrug
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapExtraSlotCount
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapInjectionError
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapProcessingError
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapStateCategory
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapType
import com.meldano.feature.smartcap.domain.smartcap.model.UtcTimeVerifier

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * State that has a current value is exposed as StateFlow, so new collectors get it at once;
 * one-off events are SharedFlow and may emit nothing on subscription. List elements are nullable,
 * so consumers must handle null entries.
 */
interface SmartCapManagerCollection {
    /**
     * 전체 스마트캡 중 등록된 스마트캡 목록
     */
    val smartCaps: StateFlow<List<SmartCap>>

    /**
     * 전체 스마트캡 중 등록되고 연결된 스마트캡 목록
     */
    val connectedSmartCaps: StateFlow<List<SmartCap>>

    /**
     * 현재 등록된 스마트캡 목록
     */
    val currentRegisteredSmartCaps: List<SmartCap>

    /**
     * 새롭게 등록된 스마트캡
     */
    val newRegisteredSmartCap: SharedFlow<SmartCap>

    /**
     * 주입기에 새로 삽입된 스마트캡
     */
    val newMountedSmartCap: SharedFlow<SmartCap>

    /**
     * 약물 정보가 갱신된 주입 목록
     */
    val drugUpdatedInjections: SharedFlow<List<DrugInjection>>

    /**
     * 새롭게 발생한 주입 목록
     */
    val newInjections: SharedFlow<List<DrugInjection>>

    /**
     * progressState 를 관찰할 수 있는 injections
     */
    val injections: StateFlow<List<DrugInjection>>
    /**
     * SDK 라이센스 만료 여부
     */
    val isExpiredSdkLicenseKey: SharedFlow<Boolean>

    /**
     * 스마트 캡 스캔 상태
     */
    val isScanning: StateFlow<Boolean>

    /**
     * 스마트캡 재연결 처리 중 발생한 오류
     */
    val smartCapReconnectionProcessingErrors: SharedFlow<SmartCapProcessingError>

    /**
     * 스마트캡 페어링 처리 중 발생한 오류
     */
    val smartCapPairingProcessingError: SharedFlow<SmartCapProcessingError>

    /**
     * UTC 시간 검증을 위한 설정값과 결과
     */
    val utcTimeVerifier: SharedFlow<UtcTimeVerifier>

    /**
     * A StateFlow for a single type, so collectors always receive a current count; extraSlotCounts
     * carries the counts for every cap.
     */
    fun getExtraSlotCount(smartCapType: SmartCapType): StateFlow<Int>

    /**
     * Events emitted before collection starts may be missed, and an emitted value can be null.
     */
    fun getMountEventWithRegisteredSmartCap(type: SmartCapType): SharedFlow<SmartCap>

    /**
     * 전체 디바이스의 대표 상태값과 해당 SmartCapType 을 전달해주는 StateFlow
     */
    val generalDisplayState: StateFlow<Pair<SmartCapStateCategory, SmartCapType>>

    /**
     * 스마트캡 주입 오류 목록
     */
    val smartCapInjectionErrors: SharedFlow<List<SmartCapInjectionError>>

    /**
     * 스마트캡별 추가 슬롯 개수
     */
    val extraSlotCounts: StateFlow<List<SmartCapExtraSlotCount>>

    /**
     * Each registered cap's id with the id of its current mounting.
     */
    val smartCapIdMountingIdMap: Map<String, Int>

    /**
     * Gives the cap's manager the DUID of the cap's last synced injection; the injections the SDK
     * holds after it are read and published as new injections.
     */
    fun setLastDUID(smartCapId: String, duid: Long)

    /**
     * Smart cap SDK 초기화 여부
     */
    val isInitialized: SharedFlow<Boolean>

    /**
     * 초기화(활성화) 할 스마트캡 타입을 설정한다. 해당 메서드를 이용하여 초기화가 필요한 스마트캡 타입을 SDK에 알린다.
     */
    fun initActiveSdks(types: List<SmartCapType>)

    /**
     * 전체 스마트캡 연결을 시도한다.
     */
    fun refresh()

    /**
     * Single-type counterpart of refresh().
     */
    fun refresh(smartCapType: SmartCapType)

    /**
     * 전체 스마트캡을 해제한다.
     */
    fun unregisterAll()

    /**
     * savedSmartCapIds 에 포함된 스마트캡을 제외하고 모두 해제한다.
     */
    fun unregisterAllExcept(savedSmartCapIds: List<String>)

    fun unregister(smartCapId: String)

    /**
     * isScanning is one Boolean shared by all types, so it cannot tell which type is scanning.
     */
    fun scan(smartCapType: SmartCapType)

    fun stopScan(smartCapType: SmartCapType)

    /**
     * Addresses the drug by smartCapId together with mountingId and duid; the other overload uses
     * the type and smartCapId instead.
     */
    fun setDrug(
        smartCapId: String,
        mountingId: Int,
        duid: Long,
        drug: SmartCapDrug
    )

    fun setDrug(
        smartCapType: SmartCapType,
        smartCapId: String,
        drug: SmartCapDrug
    )
}

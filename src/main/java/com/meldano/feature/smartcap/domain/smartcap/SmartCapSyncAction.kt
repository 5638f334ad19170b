package com.meldano.feature.smartcap.domain.smartcap

/**
 * The database list is the source of truth, and SDK caps absent from it are removed.
 */
class SmartCapSyncAction(private val monitor: SmartCapMonitor) {

    /**
     * DB에 없는 Smart Cap을 SDK에서 해제하는 sync 함수
     */
    suspend operator fun invoke(jwtExpired: Boolean) {
        // DB에 등록된 Smart Cap ID 목록 가져오기
        val registeredSmartCaps = monitor.smartCapRepository.loadAllRegisteredSmartCapIds()

        // sdk에서 현재 등록된 Smart Cap 목록과 비교하여 DB에 등록되지 않은 Smart Cap을 SDK에서 해제
        monitor.smartCapManagerCollection.currentRegisteredSmartCaps.forEach { smartCap ->
            if (!registeredSmartCaps.contains(smartCap.id)) {
                // An empty ID list from the database unregisters every cap the SDK currently
                // holds.
                monitor.smartCapManagerCollection.unregister(smartCap.id)
            }
        }

    }
}

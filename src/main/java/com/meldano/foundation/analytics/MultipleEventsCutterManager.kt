package com.meldano.foundation.analytics

/**
 * The block runs later on the collector's coroutine, not inside processEvent.
 */
interface MultipleEventsCutterManager {
    /**
     * 클릭 이벤트 발생 시 호출.
     * 클릭 판단 기준 : 0.3초 안에 재호출되었을 경우 끝난 호출을 우선한다.
     * event block 내부에 수행할 코드 삽입.
     */
    fun processEvent(event: () -> Unit)
}

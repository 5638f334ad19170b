/*
 * Handles a tap on the graph's plus button. It builds analytics properties from the record id,
 * logs the diary_graph_plus event with them, then switches to input mode for the member id.
 */
package com.meldano.feature.diary.presentation.screen

import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver

// Compose 이벤트 핸들러: 그래프 +버튼 클릭 처리
class DiaryGraphPlusHandler(
    private val getAnalyticsPropertyMap: (recordId: String) -> Map<String, String>,
    private val onInputMode: (memberId: Long) -> Unit,
) : (String, Long) -> Unit {
    override fun invoke(
        recordId: String,
        memberId: Long,
    ) {
        val analyticsPropertyMap = getAnalyticsPropertyMap(recordId)
        AnalyticsEventType.diary_graph_plus.trackWithReceiver(analyticsPropertyMap)
        onInputMode(memberId)
    }
}

package com.meldano.feature.diary.presentation.screen

import kotlinx.coroutines.flow.FlowCollector

/**
 * BLE 오류 확인 시점이 전달될 때마다
 * 센서 상태 배너를 갱신하는 Observer
 *
 * @param viewModel DiaryViewModel
 */
class BleErrorCheckTimingCollector(
    private val viewModel: DiaryViewModel
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // The Unit value carries no data. Each emission only triggers a banner refresh.
        viewModel.updateSensorStateBanners()
    }
}

package com.meldano.feature.diary.presentation.screen

import com.meldano.global.data.cgm.model.CgmSensor
import kotlinx.coroutines.flow.FlowCollector

/**
 * Sensor 정보(CgmSensor)를 수집하고 센서 변경 시 플래그를 업데이트하는 Collector
 * - 센서 ID를 비교하여 센서가 변경되었는지 확인
 * - 센서 변경 시 _isCgmSensorChanged 플래그를 true로 설정
 *
 * @param viewModel 다이어리 뷰모델
 */
class CurrentSensorCollector(
    private val viewModel: DiaryViewModel
) : FlowCollector<CgmSensor> {
    override suspend fun emit(value: CgmSensor) {
        // 센서ID가 다르면 = 센서를 변경한 경우
        if (value.id != viewModel.currentSensorId) {
            // The id is stored before the flag is set, so repeating the same sensor id does
            // nothing. This collector never clears the flag.
            viewModel.currentSensorId = value.id
            viewModel._isCgmSensorChanged.value = true
        }
    }
}

package com.meldano.feature.diary.presentation.screen

import com.meldano.global.data.cgm.model.CgmReading
import kotlinx.coroutines.flow.StateFlow

/**
 * CgmReading 목록을 수집하여,
 * updatePredicate 가 true 일 때 ViewModel 의 포인트 목록을 갱신하는 유틸 함수
 *
 * @param updatePredicate : 네트워크 연결 상태 등을 확인하기 위한 함수
 * @param viewModel : DiaryViewModel
 */
suspend fun StateFlow<List<CgmReading>>.collectAndUpdatePoints(
    updatePredicate: suspend () -> Boolean,
    viewModel: DiaryViewModel,
) = collect(PointUpdateCollector(updatePredicate, viewModel))

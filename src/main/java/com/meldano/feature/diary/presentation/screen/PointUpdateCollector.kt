package com.meldano.feature.diary.presentation.screen

import com.meldano.global.data.cgm.model.CgmReading
import kotlinx.coroutines.flow.FlowCollector

/**
 *  FlowCollector<List<CgmReading>> 구현 클래스
 *  updatePredicate 가 true 일 때 'updatePointList' 를 호출
 *
 * @property updatePredicate : 포인트 목록 갱신 여부 판단
 * @property viewModel : DiaryViewModel
 */
class PointUpdateCollector(
    private val updatePredicate: suspend () -> Boolean,
    private val viewModel: DiaryViewModel
) : FlowCollector<List<CgmReading>> {
    override suspend fun emit(value: List<CgmReading>) {
        // The predicate is checked on every emission. A list that arrives while it is false is not
        // kept, so the next emission must carry the full list.
        if (updatePredicate()) {
            viewModel.updatePointList(value)
        }
    }
}

package com.meldano.feature.lifelog.presentation.screen.meal.detail

import com.meldano.global.domain.RefreshViewModel
import com.meldano.global.domain.usecase.DiaryLandingData

/**
 * 식사 시작 시각을 랜딩 데이터로 전달하고 화면 갱신을 요청한 뒤 닫습니다.
 */
fun mealDetailRefreshAndClose(
    refreshViewModel: RefreshViewModel,
    viewModel: MealDetailViewModel,
    onClose: () -> Unit,
) {
    // Landing data is set before changed() signals the refresh, and the screen closes only after
    // both steps.
    refreshViewModel.setLandingData(
        DiaryLandingData(
            landingTime = viewModel.startedAtLocalDateTime,
        ),
    )
    refreshViewModel.changed()
    onClose()
}

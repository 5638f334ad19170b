package com.meldano.feature.diary.presentation.screen

import com.meldano.common_ui.util.DeepLinkData
import com.meldano.common_ui.util.DeepLinkHolder

/**
 * 딥 링크 데이터를 수집하는 헬퍼함수
 * - DeepLinkHolder를 통해 딥링크 데이터를 받아오고 처리함
 * - 걸음 수 권한 요청 파라미터(requestStepCounterPermission) 처리
 *
 * @param value 딥링크 데이터
 * @param viewModel 다이어리 뷰모델
 */
suspend fun collectDeepLinkHolder(value: DeepLinkData, viewModel: DiaryViewModel) {
    (DeepLinkHolder.disposeDeepLink("diary")?.let { deepLinkData ->
        deepLinkData["requestStepCounterPermission"]?.toBoolean()?.let {
            // Only a present "requestStepCounterPermission" entry changes the flag. Any value
            // other than a case-insensitive "true" sets it to false.
            viewModel.requestStepCounterPermission = it
        }
    })
}

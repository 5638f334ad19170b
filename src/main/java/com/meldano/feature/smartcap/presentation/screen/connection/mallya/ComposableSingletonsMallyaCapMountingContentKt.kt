package com.meldano.feature.smartcap.presentation.screen.connection.mallya

import androidx.compose.runtime.Composable
import com.meldano.feature.smartcap.presentation.model.MallyaCapConnectionStep

/**
 * MallyaCapMountingContent 를 실행하기 위한 ComposableSingletonsClass 입니다.
 */

/**
 * 말리아캡 - 마운팅 화면 실행용 함수입니다.
 */
val mallyaCapMountingContentLambda1: @Composable () -> Unit = {
    MallyaCapMountingContent(
        strConnectStep = MallyaCapConnectionStep.Mounting,
        bEnableExposeBluetoothHelpDevice = false,
        onClickClose = {},
        onClickCommonMountingGuideLinkArrow = { _ -> },
        onClickNextStep = {}
    )
}

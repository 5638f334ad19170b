package com.meldano.feature.smartcap.presentation.screen.connection.mallya

import androidx.compose.runtime.Composable

/**
 * MallyaCapConnectSuccessContent 를 실행하기 위한 ComposableSingletonsClass 입니다.
 */

/**
 * 말리아캡 - 연결성공 화면 실행용 함수입니다.
 */
val mallyaCapConnectSuccessContentLambda1: @Composable () -> Unit = {
    MallyaCapConnectSuccessContent { }
}

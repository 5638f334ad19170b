package com.meldano.feature.smartcap.presentation.screen.connection.mallya

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.meldano.common_ui.UiState
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.feature.smartcap.presentation.model.MallyaCapConnectionStep
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * MallyaCapPairingContent 를 실행하기 위한 ComposableSingletonsClass 입니다.
 */

/**
 * 말리아캡 - 기기 페어링 입장화면 실행용 함수입니다.
 */
val mallyaCapPairingContentLambda1: @Composable () -> Unit = {
    MallyaCapPairingContent(
        currentConnectionStep = MallyaCapConnectionStep.Pairing,
        bWithSkip = false,
        pairingUiEffectFlow = MutableSharedFlow(),
        bleScanListStateFlow = MutableStateFlow(UiState.Idle),
        onClickClose = {},
        onClickVitalConfirm = {},
        getAlarmSerialNumber = { "" },
        onRequestPermissionBle = {},
        onRequestLocationService = {},
        onRequestOpenBluetoothSetting = {},
        onRequestOpenAppSetting = {},
        onRequestInitAllStep = {},
        onClickPairingBleItem = { _ -> }
    )
}

/**
 * mallyaCapPairingContentLambda1 을 화면 전체 크기의 Surface 위에 표시하는 composable function 입니다.
 */
val mallyaCapPairingContentLambda2: @Composable () -> Unit = {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = VCTheme.colors.surface,
        content = mallyaCapPairingContentLambda1
    )
}

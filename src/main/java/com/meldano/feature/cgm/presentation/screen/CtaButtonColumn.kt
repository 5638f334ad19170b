/*
 * Shows a full-width confirm button in the caller's column and, on click, sends the entered serial
 * number and PIN to the view model for validation before leaving the screen. Whether the button is
 * enabled is read from the isCtaEnabled state, so the button redraws when that state changes.
 * Navigation runs only when validateSensorInfo returns true, and it gets the same two values that
 * were checked.
 */
package com.meldano.feature.cgm.presentation.screen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.feature.cgm.presentation.viewmodel.ConnectCareSensCgmInsertSensorInfoViewModel

/**
 * 확인 버튼을 구성할 컬럼 내용입니다.
 *
 * @property viewModel ViewModel
 * @property navigateToScanCgm (시리얼넘버, 핀코드) 를 넘기며 "CGM 스캔" 화면으로 이동하는 함수
 * @property serialNo 시리얼넘버
 * @property pinCode 핀코드
 * @property isCtaEnabled Cta 버튼 활성화 여부
 */
class CtaButtonColumn(
    private val viewModel: ConnectCareSensCgmInsertSensorInfoViewModel,
    private val navigateToScanCgm: (serialNo: String, pinCode: String) -> Unit,
    private val serialNo: State<String>,
    private val pinCode: State<String>,
    private val isCtaEnabled: State<Boolean>
) {
    /**
     * Takes the ColumnScope as a parameter because this is a member function, not an extension on
     * the scope.
     */
    @Composable
    fun Content(columnScope: ColumnScope) {
        with(columnScope) {
            VCButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.confirm),
                style = ButtonStyle.Filled,
                size = ButtonSize.Large,
                enabled = isCtaEnabled.value
            ) {
                // The .value reads happen when the click lambda runs, so the latest input is
                // checked, not the input from when the button was drawn.
                if (viewModel.validateSensorInfo(
                        serialNo.value,
                        pinCode.value
                    )
                ) {
                    // If validation returns false, this lambda does nothing more.
                    navigateToScanCgm(serialNo.value, pinCode.value)
                }
            }
        }
    }
}

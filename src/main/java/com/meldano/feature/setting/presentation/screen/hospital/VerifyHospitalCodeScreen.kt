/*
 * Shows a form where the user enters a hospital code and verifies it, then hands the result to
 * navigation. The view model's uiState holds the code and the flags for validity and pending
 * verification, and both the field and the confirm button read them. On entry, a one-time effect
 * may fill the code from a deeplink staff code and logs an analytics event. Tapping confirm calls
 * the view model, which reports back through success and failure callbacks.
 */
package com.meldano.feature.setting.presentation.screen.hospital

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.R
import com.meldano.common_ui.SingleToast
import com.meldano.common_ui.composable.AnimatedToolbarLazyColumn
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.IconBox
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.common_ui.design_system.widget.VCTextField
import com.meldano.common_ui.design_system.widget.layout.FloatingTransparentGradientBackgroundLayout
import com.meldano.feature.setting.presentation.model.ConnectionType
import com.meldano.feature.setting.presentation.model.VerifyStaffCodeRouteArgs
import com.meldano.feature.setting.presentation.viewmodel.hospital.VerifyHospitalCodeViewModel
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
/**
 * target and staffCode come from the caller; staffCode is used as the hospital code only when
 * target equals ConnectionType.HOSPITAL.type.
 */
@Composable
fun VerifyHospitalCodeScreen(
    viewModel: VerifyHospitalCodeViewModel = hiltViewModel(),
    target: String?,
    staffCode: String?,
    popBack: () -> Unit,
    navigateToConnectHospital: (VerifyStaffCodeRouteArgs) -> Unit
) {
    // Read lifecycle-aware, so the flow is only collected while the screen is at least started;
    // hospitalCode, isVerifyingHospitalCode and isValidHospitalCode all come from this value.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // 서버 응답에 따른 에러 메시지를 관리하는 상태
    var errorMessage by remember { mutableStateOf("") }

    // SingleToast 를 사용하기 위한 context
    val context = LocalContext.current

    // 화면 진입 시 로그 수집
    LaunchedEffect(Unit) {

        // properties  정의
        val properties = mutableMapOf<String, String>()

        // Keyed on Unit, this branch runs once per composition entry. For example, a hospital
        // target with a null staffCode sets the code to "" and logs staffCode as "". For any other
        // target, the event is sent with an empty properties map.
        if (target == ConnectionType.HOSPITAL.type) {

            // staffCode 를 병원 코드로 설정
            uiState.hospitalCode = staffCode.orEmpty()

            // origin is only added in the deeplink branch, so events without it come from a plain
            // entry.
            properties["origin"] = "deeplink"

            // staffCode 추가
            properties["staffCode"] = staffCode.orEmpty()
        }

        // 로그 수집
        trackForEventType(AnalyticsEventType.pro_connect_enter_code_page, properties)
    }

    // The confirm button floats over the scrolling content rather than sitting inside the list.
    FloatingTransparentGradientBackgroundLayout(
        floatingContent = {
            VCButton(
                text = stringResource(R.string.confirm_code),
                modifier = Modifier.fillMaxWidth(),
                size = ButtonSize.Large,
                style = ButtonStyle.Filled,
                enabled = uiState.hospitalCode.isNotEmpty() && !uiState.isVerifyingHospitalCode,
                textStyle = VCTheme.typo.bodyB,
                isSingle = true,
            ) {
                // The button is enabled only when the code is non-empty and no verification is
                // running, so it can't start a second request while one is pending. On success,
                // the route args go straight to navigateToConnectHospital.
                viewModel.verifyHospitalCode(
                    onSuccess = navigateToConnectHospital,
                    onFailure = { shouldShowSingleToast, errorMsg ->
                        if (shouldShowSingleToast) {
                            // In the toast case, errorMessage is left unchanged, so the field's
                            // inline message is not updated.
                            SingleToast.show(context, errorMsg)
                        } else {
                            // 받아온 errorMsg 를 errorMessage 에 할당
                            errorMessage = errorMsg
                        }
                    }
                )
            }
        }
    ) { topPadding ->
        AnimatedToolbarLazyColumn(
            modifier = Modifier.fillMaxSize(),
            listState = rememberLazyListState(),
            navigationButton = NavigationButton.Back,
            onNavigationClick = popBack,
            // title with stringResource
            title = stringResource(R.string.connect_hospital_title),
        ) {
            item { Image()}

            // The field shows an error when isValidHospitalCode is false. Clearing it empties the
            // code, which disables the confirm button, and resets validity to true.
            item {
                Spacer(Modifier.height(24.dp))
                // 병원 ID 코드 텍스트 필드
                VCTextField(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth(),
                    value = uiState.hospitalCode,
                    isError = !uiState.isValidHospitalCode,
                    onValueChange = { uiState.hospitalCode = it },
                    hint = stringResource(R.string.connect_hospital_hint),
                    errorMessage = errorMessage,
                    onClearClick = {
                        uiState.hospitalCode = ""
                        uiState.isValidHospitalCode = true
                    }
                )
                Spacer(Modifier.height(48.dp))
            }

        }
    }
}

/** The header icon above the hospital code field. */
@Composable
private fun Image() {
    // Padding is applied before size, so the 48 dp box sits inside a 16 dp horizontal inset and
    // takes 80 dp of width in total.
    IconBox(
        modifier = Modifier.padding(horizontal = 16.dp).size(48.dp),
        drawable = R.drawable.ic_building,
    )
}

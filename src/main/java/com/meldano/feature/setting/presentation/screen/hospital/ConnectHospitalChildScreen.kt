/*
 * Renders the form for linking a child's records to one hospital, then connects once guardian
 * identity verification returns a result. The screen collects the view model's UI state and asks
 * for the hospital terms once while that state is still idle. A successful state shows the
 * description, the name and guardian phone fields, an optional patient number field and the terms
 * agreement. Loading and error states draw an overlay on top of the list. The floating button
 * leads to identity verification, and each later resume reads the result from the saved state
 * handle and calls the view model's connect step.
 */
package com.meldano.feature.setting.presentation.screen.hospital

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.text.isDigitsOnly
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.R
import com.meldano.common_ui.SingleToast
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.AnimatedToolbarLazyColumn
import com.meldano.common_ui.composable.ProgressIndicator
import com.meldano.common_ui.design_system.model.VCButtonArgs
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.common_ui.design_system.widget.VCFallback
import com.meldano.common_ui.design_system.widget.VCTextField
import com.meldano.common_ui.design_system.widget.layout.FloatingTransparentGradientBackgroundLayout
import com.meldano.common_ui.util.toAnnotatedString
import com.meldano.feature.setting.presentation.composable.PatientNumberTextField
import com.meldano.feature.setting.presentation.composable.SelectAllTermsAgreement
import com.meldano.feature.setting.presentation.composable.SettingDescription
import com.meldano.feature.setting.presentation.viewmodel.hospital.ConnectHospitalState
import com.meldano.feature.setting.presentation.viewmodel.hospital.ConnectHospitalViewModel

/**
 * Shows the child version of the hospital connection form. The isEHRLinked flag picks the
 * description text, adds the patient number field and changes the phone field's IME action.
 * hospitalCode is used for loading terms and for retrying them. The navigation lambdas are only
 * invoked, never stored.
 */
@Composable
fun ConnectHospitalChildScreen(
    viewModel: ConnectHospitalViewModel = hiltViewModel(),
    popBack: () -> Unit,
    savedStateHandle: SavedStateHandle,
    navigateIdVerification: () -> Unit,
    handleDeepLink: (String) -> Unit,
    navigateToHospitalList: () -> Unit,
    hospitalCode: String,
    hospitalName: String,
    isEHRLinked: Boolean,
) {
    // Lifecycle-aware collection stops reading the flow while the screen is below the started
    // state. Every branch below reads this value.
    val connectHospitalUiState by viewModel.connectHospitalUiState.collectAsStateWithLifecycle()

    // The description is rebuilt on every recomposition. The HTML in the chosen string resource is
    // converted to styled text with the hospital name filled in.
    val description = buildAnnotatedString {
        if (isEHRLinked) {
            appendLine(HtmlCompat.fromHtml(stringResource(R.string.input_connect_hospital_data_with_ehr_description_for_child, hospitalName), HtmlCompat.FROM_HTML_MODE_LEGACY).toAnnotatedString())
        } else {
            appendLine(HtmlCompat.fromHtml(stringResource(R.string.input_connect_hospital_data_description_for_child, hospitalName), HtmlCompat.FROM_HTML_MODE_LEGACY).toAnnotatedString())
        }
        // The guardian identity verification note always follows the variant line chosen above, on
        // its own line because appendLine adds a newline.
        append(stringResource(R.string.need_guardian_id_verify_description))
    }

    // Runs on first composition and again whenever hospitalCode changes.
    LaunchedEffect(hospitalCode) {
        // Loading only from the idle state means a recomposition or re-entry that finds terms
        // already loaded, loading or failed does not start another request.
        if (connectHospitalUiState is UiState.Idle) {
            viewModel.loadTerms(hospitalCode)
        }
    }

    val context = LocalContext.current
    // The block runs on each ON_RESUME, so a value left in the saved state handle while the user
    // was on another destination is handled when this screen comes back to the foreground.
    LifecycleResumeEffect(Unit) {
        // A missing key yields null, and nothing happens. A non-empty value is treated as a
        // success token, and an empty value is treated as a failed verification.
        savedStateHandle.get<String>("KEY_MDL_TOKEN")?.let {
            when {
                // 성공값 처리
                it.isNotEmpty() -> {
                    // 병원연동
                    viewModel.connectHospital(
                        it,
                        {
                            navigateToHospitalList()
                            SingleToast.show(context, R.string.complete_connect_hospital)
                        },
                        { msg -> SingleToast.show(context, msg) },
                    )
                    // The key is removed right after the connect call is started, so a later
                    // resume does not send the same token again.
                    savedStateHandle.remove<String>("KEY_MDL_TOKEN")
                }

                // 실패값 처리
                it.isEmpty() -> {
                    // ContextCompat.getString resolves the message here because this block is not
                    // composable and stringResource cannot be called.
                    SingleToast.show(
                        context,
                        ContextCompat.getString(context, R.string.id_verify_failed_message),
                    )
                    // Clearing the empty result stops the failure toast from showing again on the
                    // next resume.
                    savedStateHandle.remove<String>("KEY_MDL_TOKEN")
                }

                else -> Unit
            }
        }
        // Nothing needs undoing on pause, but the effect API requires this closing callback.
        onPauseOrDispose { }
    }

    // The derived state is remembered without keys and recomputes whenever snapshot state read
    // inside it changes, such as the collected UI state. The button stays disabled until terms
    // have loaded.
    val submitEnabled = remember {
        derivedStateOf {
            if (connectHospitalUiState is UiState.Success<ConnectHospitalState>) {
                // The second argument is passed as the constant true, so only isEHRLinked varies
                // from this screen.
                viewModel.isSubmitEnabled(isEHRLinked, true)
            } else {
                false
            }
        }
    }

    val focusManager = LocalFocusManager.current

    // The button floats over the scrolling content. The layout passes the height of its gradient
    // to the content lambda so the list can reserve space for it.
    FloatingTransparentGradientBackgroundLayout(
        floatingContent = {
            VCButton(
                stringResource(R.string.guardian_id_verify_button),
                modifier = Modifier
                    .fillMaxWidth(),
                size = ButtonSize.Large,
                style = ButtonStyle.Filled,
                textStyle = VCTheme.typo.bodyB,
                enabled = submitEnabled.value,
                isSingle = true,
                onClick = {
                    focusManager.clearFocus()
                    navigateIdVerification()
                },
            )
        },
    ) { gradientHeight ->
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            // The list body has items only in the success state. Loading and error draw their own
            // views in the surrounding Box.
            AnimatedToolbarLazyColumn(
                modifier = Modifier
                    .fillMaxSize(),
                listState = rememberLazyListState(),
                navigationButton = NavigationButton.Back,
                onNavigationClick = popBack,
                title = stringResource(R.string.input_connect_hospital_data_title),
            ) {
                if (connectHospitalUiState is UiState.Success<ConnectHospitalState>) {
                    // The explicit cast is needed because Kotlin cannot smart-cast a property read
                    // through a delegate.
                    val uiState = (connectHospitalUiState as UiState.Success<ConnectHospitalState>).data
                    item {
                        Spacer(modifier = Modifier.height(4.dp))
                        SettingDescription(description = description)
                        Spacer(modifier = Modifier.height(24.dp))
                    }
                    // 아이 이름
                    item {
                        // Typing writes the text straight into the state object's mutable name
                        // property and clears any earlier name validation error. The clear button
                        // calls the same reset with true.
                        VCTextField(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp),
                            value = uiState.name,
                            isError = !viewModel.validationState.name.isValid,
                            hint = stringResource(R.string.insert_name_hint_for_child),
                            errorMessage = viewModel.validationState.name.errorMessage,
                            onValueChange = {
                                uiState.name = it
                                viewModel.resetNameValidationState()
                            },
                            onClearClick = { viewModel.resetNameValidationState(true) },
                            keyboardOptions = KeyboardOptions.Default.copy(
                                keyboardType = KeyboardType.Text,
                                imeAction = ImeAction.Next,
                            ),
                            keyboardActions = KeyboardActions(onDone = {
                                focusManager.moveFocus(FocusDirection.Next)
                            }),
                        )
                    }
                    // 보호자 연락처
                    item {
                        Spacer(modifier = Modifier.height(12.dp))
                        // Input is accepted only if it has fewer than 12 characters and all are
                        // digits. Otherwise the previous number is kept and the validation state
                        // is left alone. For example, 01012345678 (11 digits) is stored, while
                        // 010123456789 (12 digits) or 010-1234 leaves the field unchanged.
                        VCTextField(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp),
                            value = uiState.guardianPhoneNumber,
                            hint = stringResource(R.string.input_guardian_phone_number_hint),
                            isError = !viewModel.validationState.guardianPhoneNumber.isValid,
                            errorMessage = viewModel.validationState.guardianPhoneNumber.errorMessage,
                            onValueChange = {
                                uiState.guardianPhoneNumber =
                                    it.takeIf { it.length < 12 && it.isDigitsOnly() }
                                        ?.also { viewModel.resetPhoneNumberValidationState() }
                                        ?: uiState.guardianPhoneNumber
                            },
                            onClearClick = { viewModel.resetPhoneNumberValidationState(true) },
                            keyboardOptions = KeyboardOptions.Default.copy(
                                keyboardType = KeyboardType.Number,
                                imeAction = if (isEHRLinked) ImeAction.Next else ImeAction.Done,
                            ),
                            keyboardActions = KeyboardActions(onDone = {
                                focusManager.moveFocus(FocusDirection.Next)
                            }),
                        )
                    }
                    // 환자번호
                    if (isEHRLinked) {
                        // Only EHR-linked hospitals ask for a patient number. The field gets the
                        // shared focus manager so its own keyboard actions can move or clear
                        // focus.
                        item {
                            Spacer(modifier = Modifier.height(12.dp))
                            PatientNumberTextField(
                                uiState.patientNumber,
                                viewModel.validationState.patientNumber,
                                focusManager,
                            )
                        }
                    }
                    // The terms list comes from the loaded state. Links inside it are sent to
                    // handleDeepLink rather than opened here.
                    item {
                        Spacer(modifier = Modifier.height(24.dp))
                        // 약관 동의
                        SelectAllTermsAgreement(
                            terms = uiState.hospitalConnectTerms,
                            handleDeepLink = handleDeepLink,
                        )
                        // The bottom space is the gradient height plus 48dp, so the last terms row
                        // can scroll clear of the floating button. For example, an 80dp gradient
                        // gives 128dp.
                        Spacer(
                            modifier = Modifier
                                .height(gradientHeight + 48.dp),
                        )
                    }
                }
            }
            // These overlays are drawn after the list, inside the same Box, so they appear above
            // it.
            when (connectHospitalUiState) {
                is UiState.Loading -> {
                    // matchParentSize makes the indicator cover the Box without changing the Box's
                    // own measured size.
                    ProgressIndicator(Modifier.matchParentSize())
                }

                is UiState.Error -> {
                    (connectHospitalUiState as UiState.Error).also {
                        // The fallback shows the error message with one refresh button that calls
                        // loadTerms for the same hospital code again.
                        VCFallback(
                            message = it.message,
                            buttons = listOf(
                                VCButtonArgs(
                                    text = stringResource(R.string.refresh),
                                    style = ButtonStyle.Outline,
                                    size = ButtonSize.Small,
                                    onClick = {
                                        viewModel.loadTerms(hospitalCode)
                                    },
                                ),
                            ),
                        )
                    }
                }

                else -> Unit
            }
        }
    }
}

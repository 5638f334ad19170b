/*
 * Shows the form for connecting to a hospital: a description, a patient number field only when the
 * hospital is EHR-linked, a terms agreement section and a floating submit button. State flows one
 * way, from ConnectHospitalViewModel's connectHospitalUiState into the list, which adds items only
 * once the state is Success. Terms are requested through loadTerms, and submission goes through
 * connectHospital, whose callbacks either navigate or show a toast. The EHR flag chooses the title
 * and the description text, decides whether the patient number field appears, and is also passed
 * to the view model's submit check.
 */
package com.meldano.feature.setting.presentation.screen.hospital

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import androidx.hilt.navigation.compose.hiltViewModel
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
import com.meldano.common_ui.design_system.widget.layout.FloatingTransparentGradientBackgroundLayout
import com.meldano.common_ui.util.toAnnotatedString
import com.meldano.feature.setting.presentation.composable.PatientNumberTextField
import com.meldano.feature.setting.presentation.composable.SelectAllTermsAgreement
import com.meldano.feature.setting.presentation.composable.SettingDescription
import com.meldano.feature.setting.presentation.viewmodel.hospital.ConnectHospitalViewModel

/**
 * Navigation is left to the caller through popBack, navigateToHospitalList and handleDeepLink. By
 * default the view model is the Hilt-provided instance for the current ViewModelStoreOwner.
 */
@Composable
fun ConnectHospitalScreen(
    viewModel: ConnectHospitalViewModel = hiltViewModel(),
    popBack: () -> Unit,
    handleDeepLink: (String) -> Unit,
    navigateToHospitalList: () -> Unit,
    hospitalCode: String,
    hospitalName: String,
    isEHRLinked: Boolean
) {
    // Collection pauses while the lifecycle is below STARTED, so state updates arrive only while
    // the screen is visible.
    val connectHospitalUiState by viewModel.connectHospitalUiState.collectAsStateWithLifecycle()
    // Both branches put hospitalName into an HTML string resource and parse it in legacy mode,
    // which separates block elements with blank lines; only the resource changes with isEHRLinked.
    val description =
        if (isEHRLinked) {
            HtmlCompat.fromHtml(
                stringResource(id = R.string.input_connect_hospital_data_with_ehr_description, hospitalName),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        } else {
            HtmlCompat.fromHtml(
                stringResource(id = R.string.input_connect_hospital_data_description, hospitalName),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        }

    // Keyed on hospitalCode, this runs on first composition and again if the code changes. The
    // Idle check stops a second request when the view model already holds Loading, Success or
    // Error state from an earlier composition.
    LaunchedEffect(hospitalCode) {
        if (connectHospitalUiState is UiState.Idle) {
            viewModel.loadTerms(hospitalCode)
        }
    }

    // remember has no keys, so one derived state lasts for the screen's lifetime and recomputes
    // when the snapshot state it reads changes. It yields false until the terms have loaded,
    // whatever isSubmitEnabled would return.
    val isSubmitEnabled by remember {
        derivedStateOf { connectHospitalUiState is UiState.Success && viewModel.isSubmitEnabled(isEHRLinked, true) }
    }

    val context = LocalContext.current
    val focusManager = LocalFocusManager.current

    // The button floats above the content. onClick clears focus first, so the keyboard closes and
    // the text field loses focus before connectHospital runs. On success the hospital list opens
    // before the completion toast appears, and on failure the returned message is shown as a
    // toast.
    FloatingTransparentGradientBackgroundLayout(
        floatingContent = {
            VCButton(
                text = stringResource(id = R.string.connect_hospital_button),
                modifier = Modifier.fillMaxWidth(),
                size = ButtonSize.Large,
                style = ButtonStyle.Filled,
                textStyle = VCTheme.typo.bodyB,
                enabled = isSubmitEnabled,
                isSingle = true,
                onClick = {
                    focusManager.clearFocus()
                    viewModel.connectHospital(
                        onSuccess = {
                            navigateToHospitalList()
                            SingleToast.show(context, R.string.complete_connect_hospital)
                        },
                        onFailure = { message -> SingleToast.show(context, message) }
                    )
                }
            )
        },
        content = { gradientHeight ->
            Box(modifier = Modifier.fillMaxSize()) {
                // The content lambda returns early unless the state is Success, so during Idle,
                // Loading and Error the list gets no items and the overlay below provides what the
                // user sees.
                AnimatedToolbarLazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    listState = rememberLazyListState(),
                    navigationButton = NavigationButton.Back,
                    onNavigationClick = popBack,
                    title = if (isEHRLinked) stringResource(R.string.input_connect_hospital_data_title) else stringResource(R.string.connect_hospital_data_agreement_title),
                    content = {
                        if (connectHospitalUiState !is UiState.Success) return@AnimatedToolbarLazyColumn
                        val connectHospitalData = (connectHospitalUiState as UiState.Success).data

                        item {
                            Spacer(modifier = Modifier.height(4.dp))

                            // The Spanned returned by fromHtml is converted here so that Compose
                            // can render its styling.
                            SettingDescription(description = description.toAnnotatedString())
                        }

                        if (isEHRLinked) {
                            // Only EHR-linked hospitals collect a patient number. Its validation
                            // state is read from the view model, apart from the Success data.
                            item {
                                Spacer(modifier = Modifier.height(24.dp))

                                PatientNumberTextField(
                                    patientNumberState = connectHospitalData.patientNumber,
                                    validationState = viewModel.validationState.patientNumber,
                                    focusManager = focusManager
                                )
                            }
                        }

                        item {
                            Spacer(modifier = Modifier.height(24.dp))

                            SelectAllTermsAgreement(
                                terms = connectHospitalData.hospitalConnectTerms,
                                handleDeepLink = handleDeepLink
                            )

                            // The bottom padding is the floating area's gradient height plus
                            // 48.dp, so the last terms row can scroll clear of the button. With a
                            // gradientHeight of 80.dp, the spacer is 128.dp.
                            Spacer(modifier = Modifier.height(gradientHeight + 48.dp))
                        }
                    }
                )

                // Loading and error states are drawn over the list
                when (val uiState = connectHospitalUiState) {
                    is UiState.Loading ->
                        ProgressIndicator(modifier = Modifier.matchParentSize())
                    is UiState.Error ->
                        VCFallback(
                            message = uiState.message,
                            buttons = listOf(
                                VCButtonArgs(
                                    text = stringResource(R.string.refresh),
                                    style = ButtonStyle.Outline,
                                    size = ButtonSize.Small,
                                    onClick = { viewModel.loadTerms(hospitalCode) }
                                )
                            )
                        )
                    else -> {}
                }
            }
        }
    )
}

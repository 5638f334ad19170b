/*
 * Builds a screen where the user enters a phone number and password, accepts terms and connects an
 * account through ConnectInbodyViewModel. The composable reads the view model's flows for terms,
 * connection result, inputs and progress. Effects keyed on those values copy results into local
 * state (terms list, all-checked flag, alert text) or show toasts. A successful connection passes
 * the returned string to onConnectSuccess and then leaves through onBack, while the bottom button
 * stays disabled until the input and terms checks in isBtnEnabled pass.
 */
package com.meldano.feature.setting.presentation.screen.healthdata

import android.text.TextUtils
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.R
import com.meldano.common_ui.SingleToast
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.AnimatedToolbarLazyColumn
import com.meldano.common_ui.composable.ProgressDialog
import com.meldano.common_ui.composable.model.TermsUiModel
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.Agreement
import com.meldano.common_ui.design_system.widget.SelectAllTermsAgreement
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.common_ui.design_system.widget.VCTextField
import com.meldano.common_ui.design_system.widget.drawTransparentGradientBackground
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog
import com.meldano.common_ui.util.singleClickable
import com.meldano.feature.setting.presentation.viewmodel.ConnectInbodyViewModel
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver

/**
 * 인바디 연결 스크린
 */
@Composable
fun ConnectInbodyScreen(
    handleDeepLink: (deepLink: String) -> Unit,
    onConnectSuccess: (String) -> Unit,
    onBack: () -> Unit,
    viewModel: ConnectInbodyViewModel = hiltViewModel()
) {
    // Terms loading state; besides filling the agreement list, the connect button needs it to be
    // Success, because an empty terms list would otherwise pass the required-terms check (all on
    // an empty list is true).
    val inbodyTermsUiState by viewModel.inbodyTerms.collectAsStateWithLifecycle()
    val connectUiState by viewModel.connectUiState.collectAsStateWithLifecycle()
    // Local copy of the loaded terms, empty until the terms effect receives Success; checked state
    // lives inside each TermsUiModel and is changed through updateCheckedUiState rather than by
    // replacing this list.
    var terms by remember { mutableStateOf(listOf<TermsUiModel>()) }
    val phoneNumber by viewModel.phoneNumber.collectAsStateWithLifecycle()
    val password by viewModel.password.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Select-all flag, recomputed from every term after loading and after each single toggle so it
    // matches the individual checkboxes.
    var isAllTermsChecked by remember { mutableStateOf(false) }
    // Shared dialog text: any non-empty value shows the alert dialog, and resetting it to "" hides
    // it; both connect errors and the temp password notice write here.
    var alertDialogText by remember { mutableStateOf("") }
    // Resolved during composition because stringResource is composable and cannot be called from
    // inside the collecting coroutine below.
    val tempPasswordDescMessage = stringResource(id = R.string.connect_inbody_temp_password_desc)
    val showProgress by viewModel.showProgress.collectAsStateWithLifecycle()
    // 필수 약관 동의, 약관 로드 성공, 휴대폰 번호 10~11자리, 비밀번호 입력 시 활성화
    val isBtnEnabled = terms.all { it.isRequiredChecked }
            && inbodyTermsUiState is UiState.Success
            && phoneNumber.length in 10..11
            && password.isNotEmpty()

    // The progress dialog is drawn whenever the view model reports work in progress, independent
    // of the other states.
    if (showProgress) {
        ProgressDialog()
    }

    // Reruns each time a different connect state arrives. On Success the result string goes to
    // onConnectSuccess before onBack, so the caller gets the value before the screen closes.
    LaunchedEffect(connectUiState) {
        when (val state = connectUiState) {
            is UiState.Success -> {
                onConnectSuccess(state.data)
                onBack.invoke()
            }

            is UiState.Error -> {
                // A null message shows nothing; network errors become a toast, any other error
                // opens the alert dialog.
                state.message?.let { errorMessage ->
                    if (state.isNetworkError) {
                        SingleToast.show(context, errorMessage)
                    } else {
                        alertDialogText = errorMessage
                    }
                }
            }

            else -> {}
        }
    }

    // Collects the temp password flow directly instead of as state, so every emission is handled;
    // the key is the flow object, so collection lasts as long as the screen does.
    LaunchedEffect(viewModel.postTempPasswordUiState) {
        viewModel.postTempPasswordUiState.collect { state ->
            when (state) {
                is UiState.Success -> {
                    // Success only shows the prepared description text in the alert dialog; no
                    // field is changed.
                    alertDialogText = tempPasswordDescMessage
                }

                is UiState.Error -> {
                    state.message?.let { SingleToast.show(context, it) }
                }

                else -> {}
            }
        }
    }

    // On Success the list is copied and the select-all flag derived: two loaded terms both checked
    // gives true, one unchecked gives false. Errors with a message show a toast.
    LaunchedEffect(inbodyTermsUiState) {
        when (val state = inbodyTermsUiState) {
            is UiState.Success -> {
                terms = state.data
                isAllTermsChecked = terms.all { it.isCheckedUiState }
            }

            is UiState.Error -> {
                state.message?.let { SingleToast.show(context, it) }
            }

            else -> {}
        }
    }

    if (alertDialogText.isNotEmpty()) {
        VCAlertDialog(
            text = alertDialogText,
            confirmButtonText = stringResource(id = R.string.confirm),
            onDismissRequest = { alertDialogText = "" },
            onConfirmButtonClick = { alertDialogText = "" }
        )
    }

    val listState = rememberLazyListState()

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The lazy list's scroll state is handed to the toolbar column, which uses it to animate
        // the title bar.
        AnimatedToolbarLazyColumn(
            listState = listState,
            navigationButton = NavigationButton.Back,
            onNavigationClick = onBack,
            title = stringResource(id = R.string.connect_inbody_title)
        ) {
            item {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                ) {
                    Spacer(modifier = Modifier.height(4.dp))

                    Text(
                        text = stringResource(id = R.string.connect_inbody_description),
                        modifier = Modifier.fillMaxWidth(),
                        color = VCTheme.colors.onSurface0,
                        style = VCTheme.typo.body
                    )

                    Spacer(modifier = Modifier.height(24.dp))

                    // Phone input keeps at most 11 digits: an edit longer than that or containing
                    // a non-digit is dropped and the old value stays. An empty string passes
                    // isDigitsOnly, so deleting the last digit still works.
                    VCTextField(
                        modifier = Modifier.fillMaxWidth(),
                        value = phoneNumber,
                        hint = stringResource(id = R.string.connect_inbody_phone_number_hint),
                        onValueChange = { newPhoneNumber ->
                            if (newPhoneNumber.length <= 11 && TextUtils.isDigitsOnly(newPhoneNumber)) {
                                viewModel.setPhoneNumber(newPhoneNumber)
                            }
                        },
                        onClearClick = {
                            viewModel.setPhoneNumber("")
                        },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.NumberPassword,
                            imeAction = ImeAction.Next
                        )
                    )

                    Spacer(modifier = Modifier.height(12.dp))

                    VCTextField(
                        modifier = Modifier.fillMaxWidth(),
                        value = password,
                        hint = stringResource(id = R.string.connect_inbody_password_hint),
                        onValueChange = {
                            viewModel.setPassword(it)
                        },
                        onClearClick = {
                            viewModel.setPassword("")
                        },
                        keyboardOptions = KeyboardOptions(
                            imeAction = ImeAction.Done
                        ),
                        isPassword = true
                    )

                    // Requests a temporary password for whatever phone number is currently
                    // entered; no length check is applied here, unlike the connect button.
                    Text(
                        text = stringResource(id = R.string.connect_inbody_temp_password),
                        modifier = Modifier
                            .padding(vertical = 12.dp)
                            .singleClickable {
                                AnalyticsEventType.inbody_tempauth.trackWithReceiver()
                                viewModel.postTempPassword(phoneNumber)
                            },
                        color = VCTheme.colors.onSurface40,
                        style = VCTheme.typo.subhead.copy(textDecoration = TextDecoration.Underline)
                    )

                    Spacer(modifier = Modifier.height(28.dp))

                    if (terms.isNotEmpty()) {
                        // Select-all flips the flag and pushes the new value to every term; with
                        // some terms checked the flag is false, so one tap checks all of them.
                        SelectAllTermsAgreement(
                            title = stringResource(id = R.string.all_agree),
                            checked = isAllTermsChecked,
                            onCheckedChange = {
                                isAllTermsChecked = !isAllTermsChecked
                                terms.forEach {
                                    it.updateCheckedUiState(isAllTermsChecked)
                                }
                            }
                        )

                        Spacer(modifier = Modifier.height(4.dp))

                        // Each row toggles only its own term and then recomputes the select-all
                        // flag; "more" opens the term's deep link only when it has one.
                        terms.forEach { term ->
                            Agreement(
                                title = term.title,
                                more = stringResource(id = R.string.details),
                                checked = term.isCheckedUiState,
                                onCheckedChange = {
                                    term.updateCheckedUiState(!term.isCheckedUiState)
                                    isAllTermsChecked =
                                        terms.all { it.isCheckedUiState }
                                },
                                onClickMore = {
                                    term.deepLink?.let { deepLink -> handleDeepLink.invoke(deepLink) }
                                }
                            )
                        }
                    }

                    // Reserves room equal to the large button's height, its bottom padding and
                    // 24dp, so the last agreement can scroll clear of the button overlaid at the
                    // bottom.
                    Spacer(
                        modifier = Modifier
                            .height(
                                ButtonSize.Large.contentPadding.calculateBottomPadding() + ButtonSize.Large.height + 24.dp
                            )
                    )
                }
            }
        }
        // Drawn after the list inside the Box, so the button column sits above the list content at
        // the bottom, over a gradient background.
        Column(
            modifier = Modifier
                .drawTransparentGradientBackground(
                    backgroundColor = VCTheme.colors.surface,
                    gradientColor = VCTheme.colors.onSurfaceGradation
                )
                .align(Alignment.BottomCenter)
        ) {
            VCButton(
                text = stringResource(id = R.string.connect_inbody_button),
                modifier = Modifier
                    .fillMaxWidth(),
                size = ButtonSize.Large,
                style = ButtonStyle.Filled,
                enabled = isBtnEnabled
            ) {
                // Logs the analytics event before starting the connection, which sends the phone
                // number as the id together with the password.
                AnalyticsEventType.inbody_login.trackWithReceiver()
                viewModel.connectInbody(id = phoneNumber, password = password)
            }
        }
    }
}

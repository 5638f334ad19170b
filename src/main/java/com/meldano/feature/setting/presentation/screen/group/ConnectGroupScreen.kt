/*
 * Shows a form for connecting to a group. On first composition it asks the view model to load the
 * terms for the group code. Once the state is Success, it shows the name field, a read-only
 * birthdate and the terms agreement. The floating connect button calls connectGroup; on success it
 * navigates to the group list and shows a toast. A Loading state draws a progress overlay, and an
 * Error state draws a fallback whose refresh button reloads the same terms.
 */
package com.meldano.feature.setting.presentation.screen.group

import android.text.TextUtils
import android.widget.Toast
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
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.R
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
import com.meldano.feature.setting.presentation.composable.SelectAllTermsAgreement
import com.meldano.feature.setting.presentation.composable.SettingDescription
import com.meldano.feature.setting.presentation.viewmodel.group.ConnectGroupViewModel
import com.meldano.feature.setting.presentation.viewmodel.group.NameType

@Composable
fun ConnectGroupScreen(
    viewModel: ConnectGroupViewModel = hiltViewModel(),
    popBack: () -> Unit,
    handleDeepLink: (String) -> Unit,
    navigateToGroupList: () -> Unit,
    groupCode: String,
    groupName: String,
) {
    // Collection is lifecycle-aware: it pauses while the lifecycle is below STARTED, so the screen
    // reflects the latest value when it becomes visible again.
    val connectGroupUiState by viewModel.connectGroupUiState.collectAsStateWithLifecycle()
    // The group name is HTML-escaped before it goes into the resource string, so markup in the
    // name is shown as literal text and not parsed by fromHtml. For example, a name containing
    // "<b>" appears with its angle brackets.
    val description = HtmlCompat.fromHtml(
        stringResource(R.string.input_connect_group_data_description, TextUtils.htmlEncode(groupName)),
        HtmlCompat.FROM_HTML_MODE_LEGACY
    )

    // The effect reruns only when groupCode changes or the screen re-enters composition. The Idle
    // check stops a second fetch when the view model already holds a Loading, Success or Error
    // state.
    LaunchedEffect(groupCode) {
        if (connectGroupUiState is UiState.Idle) {
            viewModel.loadTerms(groupCode)
        }
    }

    val context = LocalContext.current
    val focusManager = LocalFocusManager.current

    FloatingTransparentGradientBackgroundLayout(
        floatingContent = {
            (connectGroupUiState as? UiState.Success)?.let {
                // The button is enabled only when every term is checked and the name has at least
                // two characters. A one-letter name such as "A" keeps it disabled.
                VCButton(
                    text = stringResource(R.string.connect_group),
                    modifier = Modifier.fillMaxWidth(),
                    size = ButtonSize.Large,
                    style = ButtonStyle.Filled,
                    textStyle = VCTheme.typo.bodyB,
                    enabled = it.data.isAllChecked() && it.data.name.length > 1,
                    isSingle = true,
                    onClick = {
                        focusManager.clearFocus()
                        viewModel.connectGroup(
                            onSuccess = {
                                navigateToGroupList()
                                Toast.makeText(context, R.string.complete_connect_group, Toast.LENGTH_SHORT).show()
                            },
                            onFailure = { code, message ->
                                if (code) {
                                    // The Boolean decides whether the failure is reported. When it
                                    // is false, nothing is shown here and the form stays as it
                                    // was.
                                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                                }
                            }
                        )
                    }
                )
            }
        }
    ) { innerPadding ->
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // The list renders items only for a Success state. In every other state it is just the
            // toolbar, with the overlay below drawn on top.
            AnimatedToolbarLazyColumn(
                modifier = Modifier.fillMaxSize(),
                listState = rememberLazyListState(),
                navigationButton = NavigationButton.Back,
                onNavigationClick = popBack,
                title = stringResource(R.string.input_connect_group_data),
                content = {
                    // The form is only shown once the terms have been loaded
                    (connectGroupUiState as? UiState.Success)?.let { uiState ->
                        val data = uiState.data
                        item {
                            Spacer(modifier = Modifier.height(4.dp))
                            SettingDescription(description = description.toAnnotatedString())
                        }
                        item {
                            Spacer(modifier = Modifier.height(24.dp))

                            // Edits are written straight onto the data object held by the Success
                            // state instead of going through a view model call. Any edit,
                            // including clearing, resets nameType to VALID_NAME, so an earlier
                            // error disappears as soon as the user types. When nameType has no
                            // error resource, the error message falls back to an empty string.
                            VCTextField(
                                modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp),
                                value = data.name,
                                isError = !data.nameType.isProper,
                                hint = stringResource(R.string.connect_group_insert_name_hint),
                                errorMessage = data.nameType.errorResource?.let { stringResource(it) } ?: "",
                                onValueChange = { value ->
                                    data.name = value
                                    data.nameType = NameType.VALID_NAME
                                },
                                onClearClick = {
                                    data.name = ""
                                    data.nameType = NameType.VALID_NAME
                                },
                                keyboardOptions = KeyboardOptions.Default.copy(
                                    keyboardType = KeyboardType.Text,
                                    imeAction = ImeAction.Next
                                ),
                                keyboardActions = KeyboardActions(
                                    onDone = { focusManager.moveFocus(FocusDirection.Next) }
                                )
                            )
                        }
                        item {
                            Spacer(modifier = Modifier.height(12.dp))

                            // Birthdate is display-only
                            VCTextField(
                                modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp),
                                value = data.birthdate.toBirthDateFormat(),
                                enabled = false,
                                hint = stringResource(R.string.insert_birthdate_hint),
                                onValueChange = { },
                                onClearClick = { }
                            )
                        }
                        // Together with the spacer in the next item, this leaves a 24dp gap
                        // between the birthdate field and the terms.
                        item {
                            Spacer(modifier = Modifier.height(12.dp))
                        }
                        item {
                            Spacer(modifier = Modifier.height(12.dp))

                            // The deep-link handler from the caller is passed through to the terms
                            // composable unchanged.
                            SelectAllTermsAgreement(data.groupConnectTerms, handleDeepLink)

                            Spacer(modifier = Modifier.height(48.dp))
                        }
                    }
                }
            )

            // This block comes after the list inside the same Box, so it draws over the list. Idle
            // and Success add nothing here.
            when (val uiState = connectGroupUiState) {
                is UiState.Loading -> {
                    // matchParentSize makes the indicator cover the Box without affecting its
                    // measured size.
                    ProgressIndicator(modifier = Modifier.matchParentSize())
                }
                is UiState.Error -> {
                    // Refresh calls loadTerms again with the same group code and skips the Idle
                    // check used on first composition.
                    VCFallback(
                        message = uiState.message,
                        buttons = listOf(
                            VCButtonArgs(
                                text = stringResource(R.string.refresh),
                                style = ButtonStyle.Outline,
                                size = ButtonSize.Small,
                                onClick = { viewModel.loadTerms(groupCode) }
                            )
                        )
                    )
                }
                else -> { }
            }
        }
    }
}

/**
 * Only an eight-character, non-blank string is split into 4-2-2 parts joined by dots; for example,
 * "19900102" becomes "1990.01.02". The characters are not checked, so "abcdefgh" becomes
 * "abcd.ef.gh".
 */
private fun String.toBirthDateFormat(): String {
    return if (isNotBlank() && length == 8) {
        "${substring(0, 4)}.${substring(4, 6)}.${substring(6, 8)}"
    } else {
        // Any other length, including an empty string, is returned unchanged.
        this
    }
}

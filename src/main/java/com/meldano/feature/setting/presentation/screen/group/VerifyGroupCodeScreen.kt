/*
 * Shows a screen where the user enters a group code and confirms it. Confirming calls the view
 * model's verifyGroupCode; on success the screen navigates on with the returned code and name, and
 * on failure it shows either a toast or an inline error. On first composition, when the target
 * matches the group connection type, the given staffCode is prefilled and recorded as a deeplink
 * origin in the page-view analytics event. The field and button read groupCode from the collected
 * ui state object and assign its fields directly, without going through the view model.
 */
package com.meldano.feature.setting.presentation.screen.group

import android.widget.Toast
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.meldano.common_ui.R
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
import com.meldano.feature.setting.presentation.viewmodel.group.VerifyGroupCodeViewModel
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
/**
 * target and staffCode default to null; in that case nothing is prefilled and the analytics event
 * is sent with an empty property map.
 */
@Composable
fun VerifyGroupCodeScreen(
    viewModel: VerifyGroupCodeViewModel = hiltViewModel(),
    target: String? = null,
    staffCode: String? = null,
    popBack: () -> Unit,
    navigateToConnectGroup: (String, String) -> Unit
) {
    // Captured here because the Toast is created inside the onFailure callback, which runs outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current
    // Collection runs only while the lifecycle is at least started, and each read of uiState.value
    // makes the screen recompose on a new emission.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    // Held across recompositions and starts empty; only a failure with isValid false sets it, and
    // clearing the field does not reset it.
    val errorMessage = remember { mutableStateOf("") }

    // Keyed on Unit, so it runs once per entry into composition and does not rerun if target or
    // staffCode change later.
    LaunchedEffect(Unit) {
        val propertyMap = mutableMapOf<String, String>()
        // For example, a group target with staffCode "A1" sets groupCode to "A1" and adds
        // origin=deeplink and staffCode=A1; a null staffCode leaves groupCode empty, so the
        // confirm button stays disabled.
        if(target == ConnectionType.GROUP.type) {
            uiState.value.groupCode = staffCode ?: ""
            propertyMap.put("origin", "deeplink")
            propertyMap.put("staffCode", staffCode ?: "")
        }
        // Sent on every entry, including the non-deeplink case, with an empty map there.
        trackForEventType(
            eventType = AnalyticsEventType.group_connect_enter_code_page,
            properties = propertyMap
        )
    }

    // The button is enabled only while a code is entered and no verification is running, which
    // blocks a second submission until the first one finishes.
    FloatingTransparentGradientBackgroundLayout(
        floatingContent = {
            VCButton(
                text = stringResource(R.string.confirm_code),
                modifier = Modifier.fillMaxWidth(),
                size = ButtonSize.Large,
                style = ButtonStyle.Filled,
                textStyle = VCTheme.typo.bodyB,
                enabled = uiState.value.groupCode.isNotEmpty() && !uiState.value.isVerifyingGroupCode,
                isSingle = true,
                onClick = {
                    viewModel.verifyGroupCode(
                        onSuccess = { groupCode, groupName ->
                            navigateToConnectGroup(groupCode, groupName)
                        },
                        onFailure = { isValid, message ->
                            if(isValid) {
                                // When isValid is true the message appears as a short toast;
                                // otherwise it is shown under the field.
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                            } else {
                                errorMessage.value = message
                            }
                        }
                    )
                }
            )
        },
        content = {
            AnimatedToolbarLazyColumn(
                modifier = Modifier.fillMaxSize(),
                listState = rememberLazyListState(),
                navigationButton = NavigationButton.Back,
                onNavigationClick = popBack,
                title = stringResource(R.string.connect_group),
                content = {
                    item {
                        IconBox(
                            modifier = Modifier.size(48.dp),
                            drawable = R.drawable.ic_building,
                            description = null
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        Text(
                            text = stringResource(R.string.enter_group_code_sub_title),
                            style = VCTheme.typo.body,
                            color = VCTheme.colors.onSurface40
                        )
                    }
                    item {
                        Spacer(Modifier.height(24.dp))
                        // The error state comes from isValidGroupCode in the ui state, and the
                        // error text comes from the local errorMessage, so the two are set
                        // separately.
                        VCTextField(
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .fillMaxWidth(),
                            value = uiState.value.groupCode,
                            isError = !uiState.value.isValidGroupCode,
                            hint = stringResource(R.string.connect_group_hint),
                            errorMessage = errorMessage.value,
                            onValueChange = { uiState.value.groupCode = it },
                            onClearClick = {
                                uiState.value.groupCode = ""
                                uiState.value.isValidGroupCode = true
                            }
                        )
                        Spacer(Modifier.height(48.dp))
                    }
                }
            )
        }
    )
}

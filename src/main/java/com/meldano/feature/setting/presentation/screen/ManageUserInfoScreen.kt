/*
 * Shows the user-information settings screen and routes its outcomes to navigation callbacks. It
 * reads user, account, terms and dialog state from ManageUserInfoViewModel, and reads an
 * ID-verification token and a revision-agreement flag passed back through the SavedStateHandle.
 * One-time effects turn a returned token into a toast or an authentication call, forward each
 * account result to AccountInfoResultHandler, and show error toasts. The list items appear only
 * when both the user and account states are Success. Logout, duplicated-ID and terms dialogs are
 * driven by local or view-model flags, and the Logout and Leave links are drawn on every pass.
 */
package com.meldano.feature.setting.presentation.screen

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.R
import com.meldano.common_ui.SingleToast
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.AnimatedToolbarLazyColumn
import com.meldano.common_ui.composable.ProgressIndicator
import com.meldano.common_ui.composable.bottomsheet.TermsSetBottomSheet
import com.meldano.common_ui.composable.model.TermsUiModel
import com.meldano.common_ui.design_system.model.VCButtonArgs
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.Fallback
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog
import com.meldano.common_ui.util.singleClickable
import com.meldano.feature.setting.presentation.viewmodel.ManageUserInfoViewModel
import com.meldano.global.data.RevisionTermsType
import kotlinx.coroutines.flow.collectLatest

@Composable
internal fun ManageUserInfoScreen(
    viewModel: ManageUserInfoViewModel = hiltViewModel(),
    popBack: () -> Unit,
    savedStateHandle: SavedStateHandle,
    navigateToLeaveService: () -> Unit,
    navigateToInsertUserInfoSimple: () -> Unit,
    navigateIdVerification: () -> Unit,
    navigateToConnectHospital: (Boolean) -> Unit,
    navigateToConnectedHospital: () -> Unit,
    navigateToConnectGroup: (Boolean) -> Unit,
    navigateToConnectedGroup: () -> Unit,
    navigateToTermsAgreementRevision: (List<TermsUiModel>, RevisionTermsType) -> Unit,
    navigateToDiagnosisTypeSetting: () -> Unit,
    handleDeepLink: (String) -> Unit,
) {
    // The user and account states together decide the screen's branch: both Success shows the
    // list, either Error shows the fallback, and otherwise either Loading shows the progress
    // indicator.
    val userState by viewModel.user.collectAsStateWithLifecycle()
    val accountState by viewModel.accountState.collectAsStateWithLifecycle()
    // This is a plain property read at composition time, not a collected flow, so it is not
    // collected as state here the way the other inputs are.
    val hasConnectedCgm = viewModel.hasConnectedCgm
    val hasSmartCaps by viewModel.hasSmartCaps.collectAsStateWithLifecycle()
    var showLogoutDialog by remember { mutableStateOf(false) }
    var isShownSensorDialog by remember { mutableStateOf(false) }
    val showIdVerifyBottomSheet by viewModel.showIdVerifyBottomSheet.collectAsStateWithLifecycle()
    val isShownDuplicatedIdDialog by viewModel.showDuplicatedIdDialog.collectAsStateWithLifecycle()
    val terms by viewModel.terms.collectAsStateWithLifecycle()
    // These stay as State objects rather than delegated values, so the handler can read the
    // current terms and type each time it handles a result, not the values captured when it was
    // built.
    val revisionTerms = viewModel.revisionTerms.collectAsStateWithLifecycle()
    val termsType = viewModel.termsType.collectAsStateWithLifecycle()
    // The result screen sets this key to true after the user agrees to revised terms; it is false
    // when absent.
    val revisionAgreed by
        savedStateHandle.getStateFlow("revisionResult", false).collectAsStateWithLifecycle()
    val context = LocalContext.current

    // Keyed on the flow instance, so the collector restarts only if the view model exposes a
    // different flow.
    LaunchedEffect(viewModel.errorToast) {
        viewModel.errorToast.collect {
            SingleToast.show(context, it)
        }
    }

    // Runs once each time the screen enters composition. The token key is removed after use, so
    // coming back to this screen does not process the same verification result again.
    LaunchedEffect(Unit) {
        val mdlToken = savedStateHandle.get<String>("KEY_MDL_TOKEN")

        // A present token means the user returned from verification: empty is treated as failure
        // and any other value is sent for authentication. Neither branch loads account info here;
        // that happens only when the key is absent.
        mdlToken?.let {
            if (mdlToken.isEmpty()) { // Failure case
                val message = ContextCompat.getString(context, R.string.id_verify_failed_message)
                SingleToast.show(context, message)
                savedStateHandle.remove<String>("KEY_MDL_TOKEN")
            }
            if (mdlToken.isNotEmpty()) { // Successful case
                viewModel.postAuthenticateInfo(mdlToken)
                savedStateHandle.remove<String>("KEY_MDL_TOKEN")
            }
        } ?: run {
            viewModel.getAccountConnectedInfo(revisionAgreed)
            // Resetting the flag makes a later visit fetch with false unless a new agreement is
            // passed back.
            if (revisionAgreed) savedStateHandle["revisionResult"] = false
        }
    }

    // A new handler is built on each recomposition, but the effect below is keyed on the flow, so
    // its collector keeps the instance from when it started.
    val accountInfoResultHandler = AccountInfoResultHandler(
        navigateIdVerification = navigateIdVerification,
        navigateToConnectedHospital = navigateToConnectedHospital,
        navigateToConnectHospital = navigateToConnectHospital,
        navigateToConnectedGroup = navigateToConnectedGroup,
        navigateToConnectGroup = navigateToConnectGroup,
        navigateToTermsAgreementRevision = navigateToTermsAgreementRevision,
        revisionTerms = revisionTerms,
        termsType = termsType,
    )
    LaunchedEffect(viewModel.accountInfoResult) {
        // collectLatest cancels an unfinished handle call when a newer result arrives.
        viewModel.accountInfoResult.collectLatest(accountInfoResultHandler::handle)
    }

    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        AnimatedToolbarLazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.TopCenter),
            listState = rememberLazyListState(),
            navigationButton = NavigationButton.Back,
            onNavigationClick = popBack,
            title = stringResource(R.string.user_info),
        ) {
            // Both states must be Success; if only one has loaded, the list stays empty and the
            // loading or error overlay covers the screen.
            if (userState is UiState.Success && accountState is UiState.Success) {
                val user = (userState as UiState.Success).data
                item { with(UserProfileItem(user)) { Content() } }
                item { with(DiagnosisTypeItem(viewModel, navigateToDiagnosisTypeSetting)) { Content() } }
                item { with(BodyInfoItem(user, navigateToInsertUserInfoSimple)) { Content() } }
                item { with(HospitalItem(viewModel)) { Content() } }
                item { ManageUserInfoItem(viewModel) }
            }
        }
        // This row is drawn whatever the load state, and the Fallback or progress overlay declared
        // after it is drawn on top of it.
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = stringResource(R.string.logout),
                modifier = Modifier
                    .singleClickable { showLogoutDialog = true }
                    .wrapContentHeight(),
                color = VCTheme.colors.onSurface40,
                style = VCTheme.typo.body.copy(
                    textDecoration = TextDecoration.Underline
                ),
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = stringResource(R.string.leave),
                modifier = Modifier
                    .singleClickable { navigateToLeaveService() }
                    .wrapContentHeight(),
                color = VCTheme.colors.onSurface40,
                style = VCTheme.typo.body.copy(
                    textDecoration = TextDecoration.Underline
                ),
            )
        }
        if (userState is UiState.Error || accountState is UiState.Error) {
            // When both states failed, the user error message is shown. Refresh retries each
            // request that is currently in Error, so one tap can reload both.
            Fallback(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .matchParentSize(),
                description = if (userState is UiState.Error) (userState as UiState.Error).message else {
                    (accountState as UiState.Error).message
                },
                buttons = listOf(
                    VCButtonArgs(
                        text = stringResource(R.string.refresh),
                        style = ButtonStyle.Outline,
                        size = ButtonSize.Small,
                        onClick = {
                            if (userState is UiState.Error) viewModel.getUser()
                            if (accountState is UiState.Error) viewModel.getAccountConnectedInfo(
                                revisionAgreed
                            )
                        }
                    )
                )
            )
        } else if (userState is UiState.Loading || accountState is UiState.Loading) {
            ProgressIndicator(Modifier.matchParentSize())
        }
    }

    // Term links open through handleDeepLink. onUserSet records the visit before
    // navigating to ID verification.
    if (showIdVerifyBottomSheet) {
        // onUserSet does not clear the view-model flag; only onDismiss sets it back to false.
        TermsSetBottomSheet(
            title = stringResource(R.string.bottomsheet_id_verify_agreement_title),
            subtitle = stringResource(R.string.bottomsheet_id_verify_agreement_subtitle),
            terms = terms,
            handleDeepLink = handleDeepLink,
            onUserSet = {
                viewModel.hasVisitedIdVerificationScreen = true
                navigateIdVerification()
            },
            onDismiss = {
                viewModel.updateShowIdVerifyBottomSheetFlag(false)
            }
        )
    }

    if (showLogoutDialog) {
        // Keyed only on isShownSensorDialog, so the message is recomputed when that flag flips but
        // not when hasConnectedCgm or hasSmartCaps change. With a CGM connected and the flag
        // false, the CGM text wins over the smart-cap text.
        val message by remember(isShownSensorDialog) {
            mutableIntStateOf(
                when {
                    hasConnectedCgm && !isShownSensorDialog -> R.string.dialog_force_logout_message_cgm
                    hasSmartCaps -> R.string.dialog_force_logout_message_smart_cap
                    else -> R.string.dialog_logout_message
                }
            )
        }
        // On confirm, the first check sets the flag unless both hasConnectedCgm and hasSmartCaps
        // are true. That state write is visible at once, so the same click reaches the logout
        // branch. With both true, the first click only sets the flag, which switches the message
        // to the smart-cap text, and a second click logs out. Dismissing or cancelling resets both
        // flags, so the next open starts from the first message.
        VCAlertDialog(
            text = stringResource(message),
            confirmButtonText = stringResource(R.string.confirm),
            dismissButtonText = stringResource(R.string.cancel),
            onOutsideClick = {},
            onDismissRequest = {
                showLogoutDialog = false
                isShownSensorDialog = false
            },
            onConfirmButtonClick = {
                if (!hasConnectedCgm || !hasSmartCaps) isShownSensorDialog = true
                if (!isShownSensorDialog) isShownSensorDialog = true
                else {
                    showLogoutDialog = false
                    isShownSensorDialog = false
                    // Both flags are cleared before calling logout, so the dialog closes whether
                    // or not logout succeeds.
                    viewModel.logout(ManageUserInfoErrorToast(context))
                }
            },
            onDismissButtonClick = {
                showLogoutDialog = false
                isShownSensorDialog = false
            }
        )
    }

    // The pair's first value controls visibility and its second value is the text shown. Both
    // buttons only ask the view model to clear the flag.
    if (isShownDuplicatedIdDialog.first) {
        VCAlertDialog(
            text = isShownDuplicatedIdDialog.second,
            confirmButtonText = stringResource(R.string.confirm),
            onDismissRequest = {
                viewModel.dismissDuplicatedIdDialog()
            },
            onConfirmButtonClick = {
                viewModel.dismissDuplicatedIdDialog()
            }
        )
    }
}

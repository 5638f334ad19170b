/*
 * Lists the sensors a user can connect, each row starting the chosen sensor's connection path
 * through ConnectCgmSensorAction, which gets the remembered flags, the view models and the
 * navigation callbacks. The CGM terms are fetched on entry and again whenever the revision result
 * changes, and revised terms from revisionViewModel are handed to the revision screen. Agreeing in
 * the terms sheet moves termsAgreementUiState to Success, and an effect then closes the sheet and
 * navigates for the remembered device: the G7-type sensor through the sign-in check, any other
 * straight to navigateToOtpCge.
 */
package com.meldano.feature.cgm.presentation.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.bottomsheet.TermsSetBottomSheet
import com.meldano.common_ui.composable.component.StripBanner
import com.meldano.common_ui.composable.model.TermsUiModel
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.TitleBar
import com.meldano.feature.cgm.presentation.R
import com.meldano.feature.cgm.presentation.model.CgmSensorDevice
import com.meldano.feature.cgm.presentation.viewmodel.CgmTermsAgreementRevisionViewModel
import com.meldano.feature.cgm.presentation.viewmodel.SelectCgmViewModel
import com.meldano.feature.cgm.presentation.viewmodel.fendaria.FendariaAuthViewModel
import com.meldano.shared_feature.cgm.ui.composable.UpdateVersionGuideDialog

/**
 * The CGM choice: one row per sensor (the test sensor only while the simulator is on), the
 * bottom banner, the CGM terms sheet and the update guide. A G7-type sensor needs its account
 * sign-in first; the others go straight to their connection path.
 */
@Composable
fun SelectCgmScreen(
    onNavigateUp: () -> Unit,
    fromOnboarding: Boolean,
    savedStateHandle: SavedStateHandle,
    handleDeepLink: (String) -> Unit,
    navigateToDiary: () -> Unit,
    navigateToOtpCge: (CgmSensorDevice) -> Unit,
    navigateToFendariaLogin: () -> Unit,
    navigateToTermsAgreementRevision: (List<TermsUiModel>) -> Unit,
    viewModel: SelectCgmViewModel = hiltViewModel(),
    revisionViewModel: CgmTermsAgreementRevisionViewModel = hiltViewModel(),
    authViewModel: FendariaAuthViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val cgmTerms = viewModel.cgmTerms.collectAsStateWithLifecycle()
    val cgmTermsErrMsg = viewModel.cgmTermsErrorMsg.collectAsStateWithLifecycle()
    val banner by viewModel.banner.collectAsStateWithLifecycle()
    val isCgmSimulatorEnabled by viewModel.isCgmSimulatorEnabled.collectAsStateWithLifecycle()
    val termsState by viewModel.termsAgreementUiState.collectAsStateWithLifecycle()
    // Starts as CareSensAir and is handed to the row action, so the terms effect below knows which
    // device's path to continue after agreement.
    val selectedCgmDevice = remember { mutableStateOf(CgmSensorDevice.CareSensAir) }
    val showAgreeTermsBottomSheet = remember(calculation = ShowAgreeTermsBottomSheetState)
    val showUpdateVersionGuideDialog = remember { mutableStateOf(false) }
    // Shared by the terms effect and the row actions; isAuthenticated is asked when the lambda
    // runs, not when the screen composes, so a sign-in finished meanwhile is seen.
    val checkFendariaAuthAndNavigate = {
        if (authViewModel.isAuthenticated()) navigateToOtpCge(CgmSensorDevice.FendariaG7) else navigateToFendariaLogin()
    }
    // Read from the saved state on every composition; because it keys the effect below, a change
    // such as null to true refetches the terms.
    val revisionResult = savedStateHandle.get<Boolean>(com.meldano.feature.cgm.presentation.navigation.SelectCgmDestination.revisionResultArgs)

    // Also runs once on first entry, so the terms are always loaded at least once.
    LaunchedEffect(revisionResult) { viewModel.getCgmTerms() }
    // Keyed on Unit, so one collector lives as long as this composition and every emission reaches
    // TermsRevisionCollector.
    LaunchedEffect(Unit) { revisionViewModel.terms.collect(TermsRevisionCollector(navigateToTermsAgreementRevision)) }
    // Once the terms are agreed, the chosen sensor's path goes on.
    LaunchedEffect(termsState) {
        // Both checks are needed: a Success that arrives while the sheet is closed does not
        // navigate. The flag is cleared first, so the sheet disappears before navigation.
        if (termsState is UiState.Success && showAgreeTermsBottomSheet.value) {
            showAgreeTermsBottomSheet.value = false
            if (selectedCgmDevice.value == CgmSensorDevice.FendariaG7) checkFendariaAuthAndNavigate()
            else navigateToOtpCge(selectedCgmDevice.value)
        }
    }

    Column(modifier = Modifier.fillMaxSize()) {
        // Coming from onboarding there is no back button; the trailing skip action gets
        // fromOnboarding and the diary route.
        TitleBar(
            navigationButton = if (fromOnboarding) NavigationButton.None else NavigationButton.Back,
            onNavigationClick = onNavigateUp,
            trailingButtons = { SkipTitleAction(fromOnboarding, navigateToDiary) },
        )
        // The three entries are shown in declaration order; with the simulator off, CustomSensor
        // is filtered out, leaving CareSensAir and FendariaG7.
        CgmSensorDevice.entries
            .filter { it != CgmSensorDevice.CustomSensor || isCgmSimulatorEnabled }
            .forEach { device ->
                Text(
                    text = when (device) {
                        CgmSensorDevice.CareSensAir -> stringResource(R.string.caresens_air)
                        CgmSensorDevice.FendariaG7 -> stringResource(R.string.fendaria_g7)
                        // The test sensor has no string resource and shows its enum name as is.
                        CgmSensorDevice.CustomSensor -> device.name
                    },
                    color = VCTheme.colors.onBackground0,
                    style = VCTheme.typo.body,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(
                            onClick = ConnectCgmSensorAction(
                                device, scope, showUpdateVersionGuideDialog, revisionViewModel, viewModel,
                                checkFendariaAuthAndNavigate, navigateToOtpCge, context, selectedCgmDevice,
                                cgmTermsErrMsg, cgmTerms, showAgreeTermsBottomSheet,
                            )
                        )
                        .padding(20.dp),
                )
            }
        // When the view model has no banner, no banner row is drawn.
        banner?.let {
            StripBanner(
                modifier = Modifier.padding(20.dp),
                imageUrl = it.imageUrl,
                contentDescription = it.accessibilityText,
                onClick = BannerClickAction(it, handleDeepLink),
            )
        }
    }

    // The sheet stays open until it is dismissed or until the terms effect clears the flag; the
    // user's choices go to viewModel.setTerms.
    if (showAgreeTermsBottomSheet.value) {
        TermsSetBottomSheet(
            title = stringResource(R.string.terms_agreement),
            terms = cgmTerms.value,
            handleDeepLink = handleDeepLink,
            onUserSet = { viewModel.setTerms(it) },
            onDismiss = { showAgreeTermsBottomSheet.value = false },
        )
    }
    // The flag is handed to the row action, and dismissing the dialog clears it.
    if (showUpdateVersionGuideDialog.value) {
        UpdateVersionGuideDialog(onDismiss = { showUpdateVersionGuideDialog.value = false })
    }
}

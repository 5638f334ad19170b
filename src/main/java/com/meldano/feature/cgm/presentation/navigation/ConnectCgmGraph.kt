/*
 * Registers every CGM connection screen on the caller's NavGraphBuilder by calling each
 * destination's add function, and hands each one only the callbacks it takes. All destinations but
 * the complete screen receive the NavController and the back callback. navigateToSelectCgm builds
 * the select screen's route string by hand, with fromOnboarding as a query argument.
 */
package com.meldano.feature.cgm.presentation.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.meldano.common_ui.composable.model.TermsUiModel
import com.meldano.feature.cgm.presentation.navigation.CheckFendariaPreconditionDestination.addCheckFendariaPreconditionDestination
import com.meldano.feature.cgm.presentation.navigation.ConnectCareSensCgmInsertSensorInfoDestination.addConnectCareSensCgmInsertSensorInfoDestination
import com.meldano.feature.cgm.presentation.navigation.ConnectCareSensCgmScanDestination.addConnectCareSensCgmScanDestination
import com.meldano.feature.cgm.presentation.navigation.ConnectCareSensCgmTutorialDestination.addConnectCareSensCgmTutorialDestination
import com.meldano.feature.cgm.presentation.navigation.ConnectCareSensCgmWarningsDestination.addConnectCareSensCgmWarningsDestination
import com.meldano.feature.cgm.presentation.navigation.ConnectCgmCheckPermissionDestination.addConnectCgmCheckPermissionDestination
import com.meldano.feature.cgm.presentation.navigation.ConnectCgmCompleteDestination.addConnectCgmCompleteDestination
import com.meldano.feature.cgm.presentation.navigation.ConnectFendariaCgmInsertSensorInfoDestination.addConnectFendariaCgmInsertSensorInfoDestination
import com.meldano.feature.cgm.presentation.navigation.ConnectFendariaCgmScanDestination.addConnectFendariaCgmScanDestination
import com.meldano.feature.cgm.presentation.navigation.ConnectFendariaCgmTutorialDestination.addConnectFendariaCgmTutorialDestination
import com.meldano.feature.cgm.presentation.navigation.ConnectFendariaCgmWarningsDestination.addConnectFendariaCgmWarningsDestination
import com.meldano.feature.cgm.presentation.navigation.DrawPresetDestination.addDrawPresetDestination
import com.meldano.feature.cgm.presentation.navigation.LoginFendariaDestination.addLoginFendariaDestination
import com.meldano.feature.cgm.presentation.navigation.ScanCgmQRCodeDestination.addScanCgmQRCodeDestination
import com.meldano.feature.cgm.presentation.navigation.SelectCgmDestination.addSelectCgmDestination
import com.meldano.feature.cgm.presentation.navigation.SetTestCgmDestination.addSetTestCgmDestination

/** Every screen of the CGM connection paths: select, CareSens, G7-type and the test sensor. */
fun NavGraphBuilder.connectCgmGraph(
    navController: NavController,
    onNavigateToPop: () -> Unit,
    navigateToDiary: () -> Unit,
    onNavigateToAppInfo: () -> Unit,
    onDeepLink: (String) -> Unit,
    navigateToTermsAgreementRevision: (List<TermsUiModel>) -> Unit = {},
) {
    // The select screen is the only one given the diary route together with the terms-revision
    // callback. That callback defaults to doing nothing, so a caller may leave it out.
    addSelectCgmDestination(navController, onNavigateToPop, onDeepLink, navigateToDiary, navigateToTermsAgreementRevision)
    // The two warnings screens are where the CareSensAir and FendariaG7 entries of CgmSensorDevice
    // lead. Along with the select screen and the precondition check, they are the screens that
    // receive onDeepLink.
    addConnectCareSensCgmWarningsDestination(navController, onNavigateToPop, onDeepLink)
    addConnectFendariaCgmWarningsDestination(navController, onNavigateToPop, onDeepLink)
    // A single permission-check screen serves both brands.
    addConnectCgmCheckPermissionDestination(navController, onNavigateToPop)
    addConnectCareSensCgmTutorialDestination(navController, onNavigateToPop)
    addConnectFendariaCgmTutorialDestination(navController, onNavigateToPop)
    // The QR scan screen gets only navigation and back, the same as the tutorial and sensor-info
    // screens around it.
    addScanCgmQRCodeDestination(navController, onNavigateToPop)
    addConnectCareSensCgmInsertSensorInfoDestination(navController, onNavigateToPop)
    addConnectFendariaCgmInsertSensorInfoDestination(navController, onNavigateToPop)
    addCheckFendariaPreconditionDestination(navController, onNavigateToPop, onDeepLink)
    addLoginFendariaDestination(navController, onNavigateToPop)
    // Only the CareSens scan screen is given onNavigateToAppInfo.
    addConnectCareSensCgmScanDestination(navController, onNavigateToPop, onNavigateToAppInfo)
    addConnectFendariaCgmScanDestination(navController, onNavigateToPop)
    // The complete screen gets no NavController and no back callback. Its only way out is
    // navigateToDiary.
    addConnectCgmCompleteDestination(navigateToDiary)
    // The test sensor screen is where the CustomSensor entry of CgmSensorDevice leads.
    addSetTestCgmDestination(navController, onNavigateToPop)
    addDrawPresetDestination(navController, onNavigateToPop)
}

/** Opens the CGM choice; from onboarding its skip leads to the diary. */
fun navigateToSelectCgm(navController: NavController, fromOnboarding: Boolean) =
    navController.navigate("select-cgm?fromOnboarding=$fromOnboarding")

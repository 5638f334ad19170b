/*
 * Builds the settings section of the app's navigation as one nested graph whose start screen is
 * the settings menu. The caller supplies navigation callbacks, and this builder passes them down
 * to the screens. Moves inside the section (terms, app info, label, notice, test) go straight
 * through navController, while moves to other parts of the app go through the callbacks.
 * Sub-graphs for health data, notifications, user and terms are attached inside the same nested
 * graph, so their destinations sit under SETTING_GRAPH. The network state flow is read only by the
 * notice screen.
 */
package com.meldano.feature.setting.presentation.navigation

import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navigation

import com.meldano.common_ui.composable.model.TermsUiModel
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.setting.presentation.navigation.healthdata.HealthConnectDestination
import com.meldano.feature.setting.presentation.navigation.healthdata.connectHealthDataGraph
import com.meldano.feature.setting.presentation.navigation.notification.notificationSettingGraph
import com.meldano.feature.setting.presentation.navigation.terms.TermsAndPolicyDestination
import com.meldano.feature.setting.presentation.navigation.terms.termsGraph
import com.meldano.feature.setting.presentation.navigation.user.userGraph
import com.meldano.feature.setting.presentation.screen.AppInfoScreen
import com.meldano.feature.setting.presentation.screen.ConnectedSensorScreen
import com.meldano.feature.setting.presentation.screen.NoticeWebViewScreen
import com.meldano.feature.setting.presentation.screen.SettingScreen
import com.meldano.feature.setting.presentation.screen.StepCounterScreen
import com.meldano.feature.setting.presentation.screen.healthdata.HealthConnectScreen
import com.meldano.feature.setting.presentation.screen.label.LabelScreen
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.TrackPageView
import com.meldano.global.domain.navigation.createDeepLinks

import kotlinx.coroutines.flow.StateFlow

/**
 * Route of the nested graph; navigating to this string opens the section at its start destination.
 */
const val SETTING_GRAPH = "settingGraph"

/**
 * Extension on NavGraphBuilder, so it must be called inside a NavHost or graph builder block;
 * every parameter is required and none has a default.
 */
fun NavGraphBuilder.settingGraph(
    navController: NavController,
    popBack: () -> Unit,
    handleDeepLink: (String) -> Unit,
    networkState: StateFlow<Boolean>,
    navigateToStepCounter: () -> Unit,
    navigateToConnectHealthDevice: () -> Unit,
    navigateToConnectHealthData: () -> Unit,
    navigateToSelectCgm: () -> Unit,
    navigateToCalibration: () -> Unit,
    navigateToNotificationSetting: () -> Unit,
    navigateToCgmDeviceInfo: () -> Unit,
    navigateToManageUserInfo: () -> Unit,
    navigateToPastaPoint: () -> Unit,
    navigateIdVerification: () -> Unit,
    addIdVerificationDestination: () -> Unit,
    navigateToFriend: () -> Unit,
    navigateToFriendDiary: (memberId: Long) -> Unit,
    navigateToCheckPermission: (String, String, String) -> Unit,
    navigateToScanSensor: (String, String, String) -> Unit,
    navigateToCheckFendariaPrecondition: (String, String) -> Unit,
    navigateToDeviceConnection: () -> Unit,
    navigateToTermsAgreementRevision: (List<TermsUiModel>) -> Unit,
    navigateToDiagnosisTypeSetting: () -> Unit,
) {
    // Because startDestination is SettingDestination.route, navigating to SETTING_GRAPH shows the
    // settings screen first.
    navigation(startDestination = SettingDestination.route, route = SETTING_GRAPH) {
        // The lambda's backStackEntry gives SettingScreen the SavedStateHandle tied to this entry,
        // so it reads state stored on the settings entry of the back stack.
        animatedComposable(SettingDestination) { backStackEntry ->
            TrackPageView(AnalyticsEventType.more_page)

            // Five of these callbacks are built here from navController rather than taken from the
            // caller. The test one uses the literal "testGraph" instead of a constant, so it works
            // only if that string is the route the testGraph builder registers.
            SettingScreen(
                savedStateHandle = backStackEntry.savedStateHandle,
                navigateToConnectHealthDevice = navigateToConnectHealthDevice,
                navigateToStepCounter = navigateToStepCounter,
                navigateToConnectHealthData = navigateToConnectHealthData,
                navigateToSelectCgm = navigateToSelectCgm,
                navigateToNotificationSetting = navigateToNotificationSetting,
                navigateToCgmDeviceInfo = navigateToCgmDeviceInfo,
                navigateToManageUserInfo = navigateToManageUserInfo,
                navigateToPastaPoint = navigateToPastaPoint,
                navigateToTermsAndPolicy = { navController.navigate(TermsAndPolicyDestination.route) },
                navigateToAppInfo = { navController.navigate(AppInfoDestination.route) },
                navigateToFriend = navigateToFriend,
                navigateToFriendDiary = navigateToFriendDiary,
                navigateToCheckPermission = navigateToCheckPermission,
                navigateToScanSensor = navigateToScanSensor,
                navigateToCheckFendariaPrecondition = navigateToCheckFendariaPrecondition,
                navigateToCalibration = navigateToCalibration,
                navigateToLabel = { navController.navigate(LabelDestination.route) },
                navigateToNotice = { navController.navigate(NoticeDestination.route) },
                navigateToDeviceConnection = navigateToDeviceConnection,
                navigateToTermsAgreementRevision = navigateToTermsAgreementRevision,
                navigateToTest = { navController.navigate("testGraph") },
                handleDeepLink = handleDeepLink,
            )
        }

        // Step counter, like most leaf screens here, receives only popBack as a way to leave.
        animatedComposable(StepCounterDestination) {
            StepCounterScreen(
                onBack = popBack,
            )
        }

        // connectHealthDataGraph is given navController so it can move between its own screens,
        // plus popBack and handleDeepLink.
        connectHealthDataGraph(
            navController = navController,
            handleDeepLink = handleDeepLink,
            onBack = popBack,
        )

        // HealthConnectDestination comes from the healthdata package but is registered directly in
        // this graph, not through connectHealthDataGraph.
        animatedComposable(HealthConnectDestination) {
            HealthConnectScreen(
                onBack = popBack,
            )
        }

        notificationSettingGraph(
            navController = navController,
            popBack = popBack,
        )

        // This is the only destination in this file given deep links here, built from "setting/"
        // plus the destination's route, so an incoming link can open the connected sensor screen
        // directly.
        animatedComposable(
            destination = ConnectedSensorDestination,
            deepLinks = createDeepLinks("setting/${ConnectedSensorDestination.route}"),
        ) {
            ConnectedSensorScreen(
                popBack = popBack,
                navigateToCalibration = navigateToCalibration,
            )
        }

        // navigateIdVerification and addIdVerificationDestination are handed to userGraph
        // unchanged.
        userGraph(
            navController = navController,
            popBack = popBack,
            navigateIdVerification = navigateIdVerification,
            navigateToDiagnosisTypeSetting = navigateToDiagnosisTypeSetting,
            addIdVerificationDestination = addIdVerificationDestination,
            handleDeepLink = handleDeepLink,
        )

        animatedComposable(AppInfoDestination) {
            AppInfoScreen(
                onBack = popBack,
            )
        }

        animatedComposable(LabelDestination) {
            LabelScreen(
                popBack = popBack,
                handleDeepLink = handleDeepLink,
            )
        }

        // collectAsStateWithLifecycle collects networkState only while the lifecycle is at least
        // STARTED, and each new Boolean recomposes the screen with the current connection flag.
        animatedComposable(NoticeDestination) {
            NoticeWebViewScreen(
                isNetworkConnected = networkState.collectAsStateWithLifecycle().value,
                popBack = popBack,
            )
        }

        // Unlike the other sub-graphs, termsGraph gets no navController, only popBack and
        // handleDeepLink.
        termsGraph(
            popBack = popBack,
            handleDeepLink = handleDeepLink,
        )
        // Registered last inside the nested graph; SettingScreen reaches it through its
        // navigateToTest callback.
        testGraph(navController, popBack)
    }
}

/*
 * Builds the app's one navigation host, which registers every feature graph against the shared
 * navController in PastaAppState and hands each graph small action objects for back, deep-link and
 * cross-feature navigation. A result launcher for another activity turns the returned record into
 * a one-element JSON array and stores it in a remembered state that the community graph reads. A
 * caller-owned queue of global screens is drained one entry per step by
 * navigateToNextGlobalScreen, and once it is empty the diary becomes the only entry on the back
 * stack. A separate helper picks the sensor-scan route for a CGM from a device type string.
 */
package com.meldano.virtualcare.presentation

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.compose.NavHost

import com.meldano.appwidget.navigation.AppWidgetActionDestination
import com.meldano.feature.cgm.presentation.navigation.ConnectCareSensCgmScanDestination
import com.meldano.feature.cgm.presentation.navigation.ConnectFendariaCgmScanDestination
import com.meldano.feature.cgm.presentation.navigation.connectCgmGraph
import com.meldano.feature.community.presentation.navigation.communityGraph
import com.meldano.feature.diary.presentation.navigation.DiaryDestination
import com.meldano.feature.diary.presentation.navigation.diaryGraph
import com.meldano.feature.friend.presentation.navigation.friendGraph
import com.meldano.feature.lifelog.presentation.navigation.recordBgmGraph
import com.meldano.feature.lifelog.presentation.navigation.recordExerciseGraph
import com.meldano.feature.lifelog.presentation.navigation.recordFavoriteGraph
import com.meldano.feature.lifelog.presentation.navigation.recordInsulinGraph
import com.meldano.feature.lifelog.presentation.navigation.recordMealGraph
import com.meldano.feature.lifelog.presentation.navigation.recordMedicationGraph
import com.meldano.feature.lifelog.presentation.navigation.recordMemoGraph
import com.meldano.feature.lifelog.presentation.navigation.recordSleepGraph
import com.meldano.feature.lifelog.presentation.navigation.recordSpeechGraph
import com.meldano.feature.lifelog.presentation.navigation.recordWeightGraph
import com.meldano.feature.onboarding.presentation.navigation.InsertUserInfoDestination
import com.meldano.feature.onboarding.presentation.navigation.diagnosisTypeGraph
import com.meldano.feature.report.presentation.navigation.reportGraph
import com.meldano.feature.setting.presentation.navigation.connectHealthDeviceGraph
import com.meldano.feature.setting.presentation.navigation.settingGraph
import com.meldano.feature.setting.presentation.navigation.user.TermsAgreementRevisionDestination
import com.meldano.feature.smartcap.presentation.navigation.smartCapGraph
import com.meldano.feature.smartcap.presentation.navigation.SmartCapNavigator
import com.meldano.feature.web.presentation.navigation.InAppBrowserDestination
import com.meldano.virtualcare.presentation.activity.window.addDummyDestination
import com.meldano.virtualcare.presentation.app.GlobalScreenType
import com.meldano.virtualcare.presentation.app.PastaAppState
import com.meldano.virtualcare.presentation.destination.addWebExternalDestination

/**
 * Route of the root graph built by PastaNavHost. navigateToDiaryAndClearBackStack pops up to the
 * controller's graph id, which is this graph when the controller belongs to this host.
 */
const val PASTA_NAV_HOST = "PastaNavHost"

/**
 * globalScreenOrderQueue is not copied: the terms-revision and user-info destinations both remove
 * entries from this same deque, so its contents change as the user moves through those screens.
 */
@Composable
internal fun PastaNavHost(
    modifier: Modifier,
    appState: PastaAppState,
    startDestinationRoute: String,
    globalScreenOrderQueue: ArrayDeque<GlobalScreenType>,
    onInputMode: (Long) -> Unit,
) {
    // Pops the start destination (inclusive) only if it is already on the back stack, so a route
    // that never ran is not targeted. Rebuilt on every recomposition from the back stack at that
    // moment, and used only by the CGM graph's way to the diary.
    val diaryNavOptions = NavOptions.Builder()
        .apply {
            try {
                // The returned entry is ignored. The call only tests for presence, since it throws
                // IllegalArgumentException when the route is absent, and let then adds the pop.
                appState.navController.getBackStackEntry(startDestinationRoute)
                    .let { setPopUpTo(startDestinationRoute, inclusive = true) }
            } catch (e: IllegalArgumentException) {
                // start destination is not on the back stack, nothing to pop
            }
        }
        .build()

    // Captured here because the select-record and deep-link start actions are built inside the
    // NavHost lambda, which is not a composable scope.
    val context= LocalContext.current
    // Remembered across recompositions and null until the first valid result arrives.
    // communityGraph gets the state object itself, so it sees later writes from the launcher
    // callback.
    val selectedPghd = remember { mutableStateOf<String?>(null) }
    // Registered once for the composition. Results with any code other than RESULT_OK, such as a
    // cancel, leave selectedPghd unchanged.
    val launcher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A successful result with no Intent also leaves the state unchanged.
                val data = result.data ?: return@rememberLauncherForActivityResult

                val dataType = data.getStringExtra("dataType")
                // A missing extra reads as 0, and the check below treats 0 as "no record".
                val recordId = data.getLongExtra("recordId", 0L)

                // "AFTER_MEAL_WALK"을 "WORKOUT"으로 변환
                val convertedDataType = if (dataType == "AFTER_MEAL_WALK") {
                    "WORKOUT"
                } else {
                    // Every other type passes through unchanged, null included. A null type is
                    // filtered out by the check below.
                    dataType
                }

                // The check uses the raw dataType. For example, "AFTER_MEAL_WALK" with recordId 42
                // passes and yields [{"type":"WORKOUT","recordId":42}], while any type with
                // recordId 0 is dropped.
                if (dataType != null && recordId != 0L) {
                    val newRecord = """[{"type":"$convertedDataType","recordId":$recordId}]"""
                    // Each accepted result replaces the previous value rather than appending to
                    // it, so the state holds at most one record.
                    selectedPghd.value = newRecord
                }
            }
        }
    // startDestinationRoute must match a route registered by one of the builders below, or the
    // host cannot resolve its start destination.
    NavHost(
        navController = appState.navController,
        startDestination = startDestinationRoute,
        route = PASTA_NAV_HOST,
        modifier = modifier,
    ) {
        // with brings the destination object's extension into scope. Finishing terms agreement
        // here advances the shared global-screen queue.
        with(TermsAgreementRevisionDestination) {
            addTermsAgreementRevisionDestination(
                navController = appState.navController,
                onBackPress = appState.popBack,
                onDeepLink = appState::handleDeepLink,
                onNavigateToNextGlobalScreen = {
                    globalScreenOrderQueue.navigateToNextGlobalScreen(appState)
                }
            )
        }

        addDummyDestination(popBack = appState.popBack)

        addWebExternalDestination(
            navController = appState.navController,
        )

        // After user info is entered, this destination advances the same queue through
        // NavigateToNextGlobalScreenAction, so its order relative to terms revision depends on
        // what the caller put in the queue.
        with(InsertUserInfoDestination) {
            addInsertUserInfoDestination(
                needsOnboarding = true,
                navigateToWelcomeScreen = PastaNavHostNoOp,
                navigateIdVerification = NavigateToIdVerificationAction(appState),
                navigateToNextGlobalScreen = NavigateToNextGlobalScreenAction(globalScreenOrderQueue, appState),
            )
        }

        // reloadDiary, navigateToRecordDetail and the other actions all capture appState, so they
        // navigate through the same controller that this host uses.
        diaryGraph(
            navController = appState.navController,
            popBack = appState.popBack,
            onInputMode = onInputMode,
            reloadDiary = NavigateToDiaryAction(appState),
            navigateToRecordDetail = RecordDetailOrInputMode(onInputMode, appState),
            navigateToAfterMealWalk = NavigateToAfterMealWalk(appState),
            handleDeepLink = HandleDiaryDeepLinkAction(appState),
            navigateToCheckPermission = NavigateToCheckPermissionAction(appState),
            navigateToSelectCgm = PastaNavHostNavigateToSelectCgm(appState),
            navigateToScanSensor = NavigateToScanSensorAction(appState),
            navigateToCheckFendariaPrecondition = NavigateToCheckFendariaPreconditionAction(appState),
            navigateToLoginFendaria = PastaNavHostNavigateToLoginFendaria(appState),
            navigateToMission = PastaNavHostNavigateToMissions(appState),
            navigateToChatBot = PastaNavHostNavigateToChatBot(appState),
            navigateToChatBotNotice = PastaNavHostNavigateToChatBotNotice(appState),
            navigateToExternalDevices = NavigateToExternalDeviceListAction(appState),
            navigateToRecordBgm = PastaNavHostNavigateToRecordBgm(appState),
        )

        reportGraph(
            navController = appState.navController,
            popBack = appState.popBack,
            navigateMealDetail = PastaNavHostNavigateToMealDetail(appState),
            handleDeepLink = HandleDeepLinkAction(appState),
        )
        // The selected-record state and the launcher-backed start action go together. A record
        // picked in the launched activity reaches this graph through selectedPghd.
        communityGraph(
            selectedPghd = selectedPghd,
            navController = appState.navController,
            networkState = appState.isOnline,
            setBottomNavBarVisibility = PastaNavHostSetBottomNavBarVisibility(appState),
            navigateToRecordDetail = PastaNavHostNavigateToRecordDetail(appState),
            startSelectPghdActivity = StartSelectPghdActivityAction(launcher, context),
            startDeepLinkActivity = StartDeepLinkActivityAction(context),
            popBack = appState.popBack,
        )
        // Friend screens get their own set of record-detail, after-meal-walk and deep-link
        // actions, separate from the diary's.
        friendGraph(
            navController = appState.navController,
            isNetworkAvailableState = appState.isOnline,
            popBack = appState.popBack,
            navigateToNotiSetting = PastaNavHostNavigateToNotificationSetting(appState),
            navigateToRecordDetail = PastaNavHostNavigateToRecordDetailAlt(appState),
            navigateToAfterMealWalk = PastaNavHostNavigateToAfterMealWalk(appState),
            sendLogging = PastaNavHostSendLogging,
            handleDeepLink = PastaNavHostHandleDeepLink(appState),
            reloadFriendDiary = PastaNavHostNavigateToFriendDiary(appState),
        )


        // Unlike the other graphs, smart-cap receives no navController, so all its navigation goes
        // through this SmartCapNavigator bundle.
        smartCapGraph(
            smartCapNavigator = SmartCapNavigator(
                navigateToConnectMallyaCap = NavigateToConnectMallyaCapAction(appState),
                navigateToSmartCapDetail = NavigateToSmartCapInfoAction(appState),
                navigateToDeviceDetailAfterPairingComplete = NavigateToSmartCapInfoAfterPairingAction(appState),
                navigateToExternalDeviceList = NavigateToSingleExternalDeviceListAction(appState),
                navigateToMallyaTest = NavigateToMallyaTestAction(appState),
                navigateToChangeDrug = NavigateToSelectDrugAction(appState),
                navigateToTermsAgreementRevision = NavigateToMallyaTermsAgreementRevisionAction(appState),
                popBack = appState.popBack,
                handleDeepLink = HandleSmartCapDeepLinkAction(appState),
            ),
        )
        // AddIdVerificationDestinationAction receives the NavGraphBuilder this, so it can register
        // a destination into this host's graph while the graph is still being built.
        settingGraph(
            navController = appState.navController,
            popBack = appState.popBack,
            handleDeepLink = PastaNavHostHandleDeepLinkReference(appState),
            networkState = appState.isOnline,
            navigateToStepCounter = NavigateToStepCounterAction(appState),
            navigateToConnectHealthDevice = NavigateToConnectHealthDeviceAction(appState),
            navigateToConnectHealthData = NavigateToConnectHealthDataAction(appState),
            navigateToSelectCgm = NavigateToSelectCgmAction(appState),
            navigateToCalibration = NavigateToRecordBgmAction(appState),
            navigateToNotificationSetting = NavigateToNotificationSettingAction(appState),
            navigateToCgmDeviceInfo = NavigateToConnectedSensorAction(appState),
            navigateToManageUserInfo = NavigateToManageUserInfoAction(appState),
            navigateToPastaPoint = NavigateToMissionPointsAction(appState),
            navigateIdVerification = NavigateToIdVerification(appState),
            addIdVerificationDestination = AddIdVerificationDestinationAction(this, appState),
            navigateToFriend = NavigateToFriendAction(appState),
            navigateToFriendDiary = NavigateToFriendDiaryAction(appState),
            navigateToCheckPermission = PastaNavHostNavigateToCheckPermission(appState),
            navigateToScanSensor = PastaNavHostNavigateToScanSensor(appState),
            navigateToCheckFendariaPrecondition = PastaNavHostNavigateToCheckFendariaPrecondition(appState),
            navigateToDeviceConnection = PastaNavHostNavigateToExternalDeviceList(appState),
            navigateToTermsAgreementRevision = NavigateToTermsAgreementRevisionAction(appState),
            navigateToDiagnosisTypeSetting = NavigateToDiagnosisTypeAction(appState),
        )

        // Each record graph gets its own community-write action class, eight in all, rather than
        // one shared instance.
        recordMealGraph(
            navController = appState.navController,
            popBack = appState.popBack,
            navigateToCommunityWrite = NavigateToCommunityWriteFirstAction(appState),
            handleDeepLink = HandleNonNullDeepLinkAction(appState),
        )
        recordExerciseGraph(
            navController = appState.navController,
            popBack = appState.popBack,
            navigateToCommunityWrite = NavigateToCommunityWriteSecondAction(appState),
        )
        recordSleepGraph(
            navController = appState.navController,
            popBack = appState.popBack,
            navigateToCommunityWrite = NavigateToCommunityWriteThirdAction(appState),
        )
        recordInsulinGraph(
            navController = appState.navController,
            popBack = appState.popBack,
            navigateToCommunityWrite = NavigateToCommunityWriteFourthAction(appState),
        )
        recordMedicationGraph(
            navController = appState.navController,
            popBack = appState.popBack,
            navigateToCommunityWrite = NavigateToCommunityWriteFifthAction(appState),
        )
        recordMemoGraph(
            navController = appState.navController,
            popBack = appState.popBack,
            navigateToCommunityWrite = NavigateToCommunityWriteSixthAction(appState),
        )
        recordWeightGraph(
            navController = appState.navController,
            popBack = appState.popBack,
            navigateToCommunityWrite = NavigateToCommunityWriteSeventhAction(appState),
        )
        // The blood-glucose record graph is the only record graph that also takes a deep-link
        // handler and a health-device connection action.
        recordBgmGraph(
            navController = appState.navController,
            popBack = appState.popBack,
            navigateToCommunityWrite = NavigateToCommunityWriteEighthAction(appState),
            handleDeepLink = HandleRecordBgmDeepLinkAction(appState),
            navigateToConnectHealthDevice = NavigateToConnectHealthDevice(appState),
        )

        recordSpeechGraph(
            navController = appState.navController,
            popBack = appState.popBack,
        )
        recordFavoriteGraph(
            navController = appState.navController,
            popBack = appState.popBack,
        )
        // The only user of diaryNavOptions, so reaching the diary from CGM connection removes the
        // start destination when it is still on the stack.
        connectCgmGraph(
            navController = appState.navController,
            onNavigateToPop = PopBack(appState),
            navigateToDiary = NavigateToDiary(appState, diaryNavOptions),
            onNavigateToAppInfo = NavigateToAppInfo(appState),
            onDeepLink = HandleNonNullDeepLinkAction(appState),
            navigateToTermsAgreementRevision = NavigateToTermsAgreementRevision(appState),
        )
        // The smart-BGM add actions take the builder this, like
        // AddIdVerificationDestinationAction, so those destinations join this graph.
        connectHealthDeviceGraph(
            popBack = appState.popBack,
            popBackStackToConnectHealthDevice = PopBackFromConnectHealthDevice(appState),
            navigateToSelectSmartBgm = NavigateToSelectSmartBgm(appState),
            navigateToConnectedHealthDeviceInfo = NavigateToConnectedHealthDeviceInfo(appState),
            addSelectSmartBgmDestination = AddSelectSmartBgmDestination(this, appState),
            addConnectSmartBgmDestination = AddConnectSmartBgmDestination(this, appState),
        )

        // Finishing diagnosis type clears the whole back stack on the way to the diary, the same
        // as an empty global-screen queue.
        diagnosisTypeGraph(
            navigateToDiary = NavigateToDiaryAndClearBackStack(appState),
            onNavigateSelectCgm = PastaNavHostNavigateToSelectCgm(appState),
            navigateBack = appState.popBack,
        )

        with(InAppBrowserDestination) {
            addInAppBrowserDestination(
                networkState = appState.isOnline,
                popBack = appState.popBack,
            )
        }
        with(AppWidgetActionDestination) {
            addAppWidgetActionDestination(
                navController = appState.navController
            )
        }
    }
}

/**
 * Each call removes exactly one entry from the front of the deque. For example, with the queue [A,
 * B], the first call opens A, the second opens B, and the third finds the queue empty and goes to
 * the diary with a cleared stack.
 */
internal fun ArrayDeque<GlobalScreenType>.navigateToNextGlobalScreen(
    state: PastaAppState,
) {
    // removeFirstOrNull returns null on an empty deque, so the null branch is the end of the
    // sequence.
    when (val route = removeFirstOrNull()?.route) {
        null -> {
            state.navController.navigateToDiaryAndClearBackStack()
        }
        else -> {
            // No NavOptions are passed, so the current screen stays beneath the new one on the
            // back stack.
            state.navController.navigate(route)
        }
    }
}

/**
 * Pops up to the controller's root graph id, inclusive, so the diary becomes the only entry and
 * pressing back from it leaves the host.
 */
fun NavHostController.navigateToDiaryAndClearBackStack() {
    this.navigate(DiaryDestination.route) {
        popUpTo(graph.id) {
            inclusive = true
        }
    }
}

fun NavHostController.navigateToScanSensor(
    type: String,
    serialNo : String?,
    pinCode : String,
    ){
    // A type other than "G7" or "CareSens" matches neither branch, and the call does not navigate.
    when(type) {
        "G7" ->{
            // Fendaria's createRoute takes pinCode before serialNo, and serialNo may be null here.
            val route = ConnectFendariaCgmScanDestination.createRoute(pinCode, serialNo)
            this.navigate(route)
        }
        "CareSens" ->{
            // Throws NullPointerException when serialNo is null, so callers must supply a serial
            // number for "CareSens". Note that this route takes serialNo first and pinCode second,
            // the reverse of the Fendaria route.
            val route = ConnectCareSensCgmScanDestination.createRoute(serialNo!!, pinCode)
            this.navigate(route)
        }
    }
}

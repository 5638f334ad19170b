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
 * Route of the top-level NavHost graph.
 */
const val PASTA_NAV_HOST = "PastaNavHost"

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
    // moment, and used only by the CGM graph's health-device shortcut.
    val diaryNavOptions = NavOptions.Builder()
        .apply {
            try {
                // Used only as a presence check: getBackStackEntry throws IllegalArgumentException
                // when no entry matches the route, and the returned entry is ignored.
                appState.navController.getBackStackEntry(startDestinationRoute)
                    .let { setPopUpTo(startDestinationRoute, inclusive = true) }
            } catch (e: IllegalArgumentException) {
                // start destination is not on the back stack, nothing to pop
            }
        }
        .build()

    val context= LocalContext.current
    // Holds the JSON from the exercise-search result for the community graph to read. Plain
    // remember keeps it across recompositions but not across activity recreation.
    val selectedPghd = remember { mutableStateOf<String?>(null) }
    val launcher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A RESULT_OK with no Intent is ignored. Cancelled results never reach this point.
                val data = result.data ?: return@rememberLauncherForActivityResult

                val dataType = data.getStringExtra("dataType")
                val recordId = data.getLongExtra("recordId", 0L)

                // "AFTER_MEAL_WALK"을 "WORKOUT"으로 변환
                val convertedDataType = if (dataType == "AFTER_MEAL_WALK") {
                    "WORKOUT"
                } else {
                    // Every other type passes through unchanged. A null type is filtered out
                    // below.
                    dataType
                }

                // Checks the unconverted dataType. A missing type or a recordId of 0 (the
                // getLongExtra default) drops the result and leaves selectedPghd unchanged.
                if (dataType != null && recordId != 0L) {
                    // Builds a one-element JSON array. For example, "AFTER_MEAL_WALK" with
                    // recordId 42 gives [{"type":"WORKOUT","recordId":42}]. The type is inserted
                    // as-is, without escaping.
                    val newRecord = """[{"type":"$convertedDataType","recordId":$recordId}]"""
                    selectedPghd.value = newRecord
                }
            }
        }
    // The graph is registered under PASTA_NAV_HOST. navigateToDiaryAndClearBackStack pops to this
    // graph's id.
    NavHost(
        navController = appState.navController,
        startDestination = startDestinationRoute,
        route = PASTA_NAV_HOST,
        modifier = modifier,
    ) {
        // with brings the destination's member extension into scope so it can be called on this
        // NavGraphBuilder.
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

        addDummyDestination(onBackPress = appState.popBack)

        addWebExternalDestination(
            navController = appState.navController,
        )

        with(InsertUserInfoDestination) {
            // isDirectTo is fixed to true here, and navigateToDiary is a no-op. Leaving this
            // screen goes through the global-screen queue instead.
            addInsertUserInfoDestination(
                isDirectTo = true,
                navigateToDiary = {},
                navigateToUserInfoStep = { isDirectTo ->
                    appState.navController.navigateToUserInfoStep(
                        isDirectTo = isDirectTo
                    )
                },
                onNavigateToNextGlobalScreen = {
                    globalScreenOrderQueue.navigateToNextGlobalScreen(appState)
                }
            )
        }

        diaryGraph(
            navController = appState.navController,
            onBackPress = appState.popBack,
            onInputMode = onInputMode,
            onNavigateToDiaryDeepLinkGuide = {
                appState.navController.navigateToDiaryDeepLinkGuide()
            },
            navigateToDiary = { timestamp ->
                appState.navController.navigateToDiaryAndClearBackStack()
                onInputMode(timestamp)
            },
            navigateToRecordMeal = {
                appState.navController.navigateToRecordMeal(it)
            },
            navigateToRecordDetailsForDiary = { dataType, recordId ->
                appState.navController.navigateToRecordDetailsForDiary(dataType, recordId)
            },
            navigateToRecordDetailsMedication = { recordId ->
                appState.navController.navigateToRecordDetailsMedication(recordId)
            },
            navigateToRecordDetailsInsulin = { recordId ->
                appState.navController.navigateToRecordDetailsInsulin(recordId)
            },
            navigateToRecordWeight = {
                appState.navController.navigateToRecordWeight()
            },
            navigateToRecordDetailsWeight = { recordId ->
                appState.navController.navigateToRecordDetailsWeight(recordId)
            },
            navigateToRecordAddExercise = {
                appState.navController.navigateToRecordAddExercise(it)
            },
            navigateToRecordEditExercise = { recordId, ts, exerciseType->
                appState.navController.navigateToRecordEditExercise(recordId, ts, exerciseType)
            },
            navigateToRecordSelectExercise = { ts, isFromAfterMealWalk ->
                appState.navController.navigateToRecordSelectExercise(ts, isFromAfterMealWalk)
            },
            navigateToRecordDetailsExercise = { recordId ->
                appState.navController.navigateToRecordDetailsExercise(recordId)
            },
            navigateToExerciseRecommendation = { context, conditionType ->
                appState.navController.navigateToExerciseRecommendation(context, conditionType)
            },
            navigateToRecordWalkSetting = {
                appState.navController.navigateToRecordWalkSetting()
            }
        )

        reportGraph(
            navController = appState.navController,
            onBackPress = appState.popBack,
            onNavigateToDiary = {
                appState.navController.navigateToDiaryAndClearBackStack()
            },
            onNavigateToDiaryDeepLinkGuide = {
                appState.navController.navigateToDiaryDeepLinkGuide()
            }
        )
        communityGraph(
            navController = appState.navController,
            selectedPghdData = selectedPghd,
            isOnline = appState.isOnline,
            onNavigateToDiaryDeepLinkGuide = {
                appState.navController.navigateToDiaryDeepLinkGuide()
            },
            navigateToDiaryAddMedication = { standardMedicationName ->
                appState.navController.navigateToDiaryAddMedication(
                    standardMedicationName
                )
            },
            navigateToDiarySearchExercise = {
                navigateToActivityForResultDiarySearchExercise(launcher, context)
            },
            shareDiary = { commentId, position, recordDate, datatype, commentResponseKey, recordId ->
                context.navigateToShareDiary(commentId, position, recordDate, datatype, commentResponseKey, recordId)

            },
            onBackClick = appState.popBack

        )
        friendGraph(
            navController = appState.navController,
            isOnline = appState.isOnline,
            onBackPress = appState.popBack,
            navigateToSmartCapMain = appState.navController::navigateToSmartCapMain,
            navigateToAddFriend = { friendUserId ->
                appState.navController.navigateToAddFriend(friendUserId)
            },
            navigateToUserInfoStep = { isDirectTo ->
                appState.navController.navigateToUserInfoStep(
                    isDirectTo = isDirectTo
                )
            },
            navigateToWeb = { url, webUrlType, analyticsActionCategory ->
                appState.navController.navigateToWeb(
                    url, webUrlType, analyticsActionCategory
                )
            },
            navigateToDeviceStatus = {},
            navigateToFriendListForRanking = {
                appState.navController.navigateToFriendList()
            }
        )


        smartCapGraph(
            navigator = SmartCapNavigator(
                onBackPress = appState.popBack,
                navigateToSmartCapMain = appState.navController::navigateToSmartCapMain,
                navigateToSmartCapConnectDevice = appState.navController::navigateToSmartCapConnectDevice,
                navigateToSmartCapGuide = appState.navController::navigateToSmartCapGuide,
                navigateToSmartCapInstallTime = appState.navController::navigateToSmartCapInstallTime,
                navigateToSmartCapLongTimeMeasurement = appState.navController::navigateToSmartCapLongTimeMeasurement,
                navigateToSmartCapEatingHabit = appState.navController::navigateToSmartCapEatingHabit,
                navigateToSmartCapAddDevice = appState.navController::navigateToSmartCapAddDevice,
                navigateToSmartCapExampleGuid = appState.navController::navigateToSmartCapExampleGuid,
            )
        )
        settingGraph(
            navController = appState.navController,
            onBackPress = appState.popBack,
            onBackPressWithRefresh = appState::onBackPressWithRefresh,
            isOnline = appState.isOnline,
            navigateToHealthDeviceConnect = {
                appState.navController.navigateToHealthDeviceConnect()
            },
            navigateToScanSensor = { type, serialNo, pinCode ->
                appState.navController.navigateToScanSensor(type, serialNo, pinCode)
            },
            navigateToFingerStickPermissionGuide = {
                appState.navController.navigateToFingerStickPermissionGuide()
            },
            navigateToDiagnosisType = { diagnoseType ->
                appState.navController.navigateToDiagnosisType(diagnoseType)
            },
            navigateToConnectedHealthDevice = {
                appState.navController.navigateToConnectedHealthDevice()
            },
            onClickPersonalSetting = {
                appState.navController.navigateToUserInfoStep(isDirectTo = "true")
            },
            navigateToGoal = {
                appState.navController.navigateToGoal()
            },
            navigateToShowAppInfo = {
                appState.navController.navigateToShowAppInfo()
            },
            navigateToTime = {
                appState.navController.navigateToTime()
            },
            navigateToUserInfoStep = { isDirectTo ->
                appState.navController.navigateToUserInfoStep(
                    isDirectTo = isDirectTo
                )
            },
            navigateToDiagnosisTypeSetting = { diagnoseType ->
                appState.navController.navigateToDiagnosisTypeSetting(diagnoseType)
            },
            navigateToLabValueForm = {
                appState.navController.navigateToLabValueForm()
            },
            navigateToDiary = { isDirectTo ->
                if (isDirectTo) {
                    appState.navController.navigateToDiaryAndClearBackStack()
                } else {
                    appState.popBack()
                }
            },
            navigateToLabValueDetail = { id, bloodTestNameType, recordDate ->
                appState.navController.navigateToLabValueDetail(id, bloodTestNameType, recordDate)
            },
            navigateToLabValueInputSlideShow = {
                appState.navController.navigateToLabValueInputSlideShow()
            },
            navigateToLabValueInputAddItem = { index ->
                appState.navController.navigateToLabValueInputAddItem(index)
            },
            navigateToSettingWebView = { url, webUrlType ->
                appState.navController.navigateToSettingWebView(url, webUrlType)
            },
            navigateToDiagnosisTypeEditTimes = { type->
               appState.navController.navigateToDiagnosisTypeEditTimes(type)
            },
            navigateToDiagnosisTypeTimes = { type->
                appState.navController.navigateToDiagnosisTypeTimes(type)
            }
        )

        recordMealGraph(
            navController = appState.navController,
            onBackPress = appState.popBack,
            navigateToDiary = {
                appState.navController.navigateToDiaryAndClearBackStack()
            },
            navigateToRecordScanPortion = {
                appState.navController.navigateToRecordScanPortion(it)
            },
        )
        recordExerciseGraph(
            navController = appState.navController,
            onBackPress = appState.popBack,
            navigateToDiary = {
                appState.navController.navigateToDiaryAndClearBackStack()
            }
        )
        recordSleepGraph(
            navController = appState.navController,
            onBackPress = appState.popBack,
            navigateToDiary = {
                appState.navController.navigateToDiaryAndClearBackStack()
            }
        )
        recordInsulinGraph(
            navController = appState.navController,
            onBackPress = appState.popBack,
            navigateToDiary = {
                appState.navController.navigateToDiaryAndClearBackStack()
            }
        )
        recordMedicationGraph(
            navController = appState.navController,
            onBackPress = appState.popBack,
            navigateToDiary = {
                appState.navController.navigateToDiaryAndClearBackStack()
            }
        )
        recordMemoGraph(
            navController = appState.navController,
            onBackPress = appState.popBack,
            navigateToDiary = {
                appState.navController.navigateToDiaryAndClearBackStack()
            }
        )
        recordWeightGraph(
            navController = appState.navController,
            onBackPress = appState.popBack,
            navigateToDiary = {
                appState.navController.navigateToDiaryAndClearBackStack()
            }
        )
        recordBgmGraph(
            navController = appState.navController,
            onBackPress = appState.popBack,
            navigateToDiary = {
                appState.navController.navigateToDiaryAndClearBackStack()
            },
            navigateToRecordTagList = {
                appState.navController.navigateToRecordTagList()
            },
            navigateToRecordTagListWithoutSend = {
                appState.navController.navigateToRecordTagListWithoutSend()
            }
        )

        recordSpeechGraph(
            navController = appState.navController,
            onBackPress = appState.popBack,
        )
        recordFavoriteGraph(
            navController = appState.navController,
            onBackPress = appState.popBack,
        )
        connectCgmGraph(
            navController = appState.navController,
            onBackPress = appState.popBack,
            onClickHealthDeviceConnect = {
                appState.navController.navigateToHealthDeviceConnect(
                    navOptions = diaryNavOptions
                )
            },
            navigateToConnectedMedical= { deviceType, isDirectTo ->
                appState.navController.navigateToConnectedMedicalDevice(deviceType, isDirectTo)
            },
            navigateToDiaryUserCgmDetails = {
                appState.navController.navigateToDiaryUserCgmDetails(it)
            },
            navigateToUserInfoStep = { isDirectTo ->
                appState.navController.navigateToUserInfoStep(
                    isDirectTo = isDirectTo
                )
            }

        )
        connectHealthDeviceGraph(
            onBackPress = appState.popBack,
            navigateToRealScanDevice = {
                appState.navController.navigateToRealScanDevice(it)
            },
            navigateToScanSensor = { type, serialNo, pinCode ->
                appState.navController.navigateToScanSensor(type, serialNo, pinCode)
            },
            navigateToFingerStickPermissionGuide = { hospitalType, sensorType, sensorPrice, sensorId ->
                appState.navController.navigateToFingerStickPermissionGuide(hospitalType, sensorType, sensorPrice, sensorId)
                                                   },
            navigateToPairing= { sensorId ->
                appState.navController.navigateToPairing(sensorId)
            },
            navigateToActivation = { friendlyDeviceName ->
                appState.navController.navigateToActivation(friendlyDeviceName)
            }
        )

        diagnosisTypeGraph(
            onBackPress = { appState.popBack() },
            navigateToDiagnosisType = {
                appState.navController.navigateToDiagnosisType(it)
            }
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
 * Each call consumes exactly one queued screen. For example, with [A, B], the first call opens A,
 * the second opens B, and the third finds the queue empty and resets to the diary. The queue is
 * shared by the terms and user-info destinations, so both advance the same sequence.
 */
private fun ArrayDeque<GlobalScreenType>.navigateToNextGlobalScreen(
    state: PastaAppState,
) {
    when (val route = removeFirstOrNull()?.route) {
        null -> {
            state.navController.navigateToDiaryAndClearBackStack()
        }
        else -> {
            state.navController.navigate(route)
        }
    }
}

/**
 * popUpTo(graph.id) with inclusive removes every entry up to and including the root graph, so the
 * diary becomes the only entry. Back from it then leaves the NavHost.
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
    // Only "G7" and "CareSens" are handled. Any other type string does nothing, with no navigation
    // and no error.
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

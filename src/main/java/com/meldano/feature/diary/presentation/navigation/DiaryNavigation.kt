/*
 * Builds the nested diary navigation graph under the route "diaryGraph", starting at the diary
 * screen and adding the alarm center, hospital group message, feed tab and after-meal walk
 * destinations. The caller supplies one set of callbacks, and diaryGraph forwards each to the
 * destinations that take it. Because of this, popBack, handleDeepLink, navigateToRecordDetail and
 * navigateToAfterMealWalk are shared by several screens. A separate NavController extension fills
 * the after-meal walk route template from a guide state and navigates to the result.
 */
package com.meldano.feature.diary.presentation.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navigation
import com.meldano.global.domain.model.AfterMealWalkGuideState

const val DIARY_GRAPH = "diaryGraph"
/**
 * These three argument names appear in route templates wrapped in braces, and
 * navigateToAfterMealWalk replaces them with real values.
 */
const val isFriendDiaryArgs = "isFriendDiary"
const val sharingIdArgs = "sharingId"
const val targetStepArgs = "targetStep"

fun NavGraphBuilder.diaryGraph(
    navController: NavController,
    popBack: () -> Unit,
    onInputMode: (Long) -> Unit,
    reloadDiary: () -> Unit,
    navigateToRecordDetail: (startCalcTime: String, centerTimeMs: Long, goalCarbs: Long) -> Unit,
    navigateToAfterMealWalk: (AfterMealWalkGuideState) -> Unit,
    handleDeepLink: (String) -> Unit,
    navigateToCheckPermission: (deviceTypeCodeValue: String, deviceInputMethod: String, userDeviceId: String) -> Unit,
    navigateToSelectCgm: () -> Unit,
    navigateToScanSensor: (cgmMctId: String, deviceCategory: String, deviceName: String) -> Unit,
    navigateToCheckFendariaPrecondition: (deviceTypeCodeValue: String, userDeviceId: String) -> Unit,
    navigateToLoginFendaria: () -> Unit,
    navigateToMission: () -> Unit,
    navigateToChatBot: () -> Unit,
    navigateToChatBotNotice: () -> Unit,
    navigateToExternalDevices: () -> Unit,
    navigateToRecordBgm: () -> Unit,
) {
    // Navigating to DIARY_GRAPH opens DiaryDestination.route first, because that is the start
    // destination registered inside this block.
    navigation(startDestination = DiaryDestination.route, route = DIARY_GRAPH) {
        // run puts each destination object in scope so that its NavGraphBuilder extension can be
        // called on this nested builder.
        DiaryDestination.run {
            addDiaryDestination(
                onInputMode = onInputMode,
                reloadDiary = reloadDiary,
                navController = navController,
                navigateToRecordDetail = navigateToRecordDetail,
                navigateToAfterMealWalk = navigateToAfterMealWalk,
                handleDeepLink = handleDeepLink,
                navigateToCheckPermission = navigateToCheckPermission,
                navigateToSelectCgm = navigateToSelectCgm,
                navigateToScanSensor = navigateToScanSensor,
                navigateToCheckFendariaPrecondition = navigateToCheckFendariaPrecondition,
                navigateToLoginFendaria = navigateToLoginFendaria,
                navigateToChatBot = navigateToChatBot,
                navigateToChatBotNotice = navigateToChatBotNotice,
                navigateToMission = navigateToMission,
                navigateToExternalDevices = navigateToExternalDevices,
                navigateToRecordBGMPrediction = navigateToRecordBgm,
            )
        }

        AlarmCenterDestination.run {
            addAlarmCenterDestination(
                navController = navController,
                popBack = popBack,
                handleDeepLink = handleDeepLink
            )
        }

        HospitalGroupMessageDestination.run {
            addHospitalGroupMessageDestination(popBack = popBack)
        }

        // nestedGraphs receives this nested builder itself, so the feed tab can add its own
        // destinations into the diary graph. popBack is passed on as onNavigateToRoot.
        FeedTabDestination.run {
            addFeedTabDestination(
                nestedGraphs = this@navigation,
                onNavigateToRoot = popBack,
                navigateToRecordDetail = navigateToRecordDetail,
                navigateToAfterMealWalk = navigateToAfterMealWalk,
            )
        }

        // popBack is the only argument and is passed positionally.
        AfterMealWalkDestination.run {
            addAfterMealWalkDestination(popBack)
        }
    }
}

/**
 * Builds a concrete route by replacing each "{name}" placeholder with the toString of the matching
 * guide state field. For example, a targetStep of 3000 and an isFriendDiary of false put "3000"
 * and "false" where {targetStep} and {isFriendDiary} stood.
 */
fun NavController.navigateToAfterMealWalk(afterMealWalkGuideState: AfterMealWalkGuideState) {
    // replace only changes exact matches, so any placeholder missing from the template leaves the
    // route unchanged.
    val route = AfterMealWalkDestination.route
        .replace("{$targetStepArgs}", afterMealWalkGuideState.targetStep.toString())
        .replace("{$isFriendDiaryArgs}", afterMealWalkGuideState.isFriendDiary.toString())
        .replace("{$sharingIdArgs}", afterMealWalkGuideState.sharingId.toString())
    // No pop or launch options are given, so the walk screen is pushed on top of the current back
    // stack.
    navigate(
        route = route,
    )
}

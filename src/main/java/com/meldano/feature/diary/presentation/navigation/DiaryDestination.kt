/*
 * Defines the diary tab: its route, label and icons, and a NavGraphBuilder extension that
 * registers the screen with three optional arguments and its deep links. Registration wraps the
 * callbacks in a DiaryDestinationContent, which serves as the destination's content.
 * navigateToDiary opens the tab for a given alarm type by appending it as a query parameter.
 */
package com.meldano.feature.diary.presentation.navigation

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import com.meldano.common_ui.R
import com.meldano.common_ui.navigation.TopLevelDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.global.data.alarm.model.AlarmType
import com.meldano.global.domain.model.AfterMealWalkGuideState
import com.meldano.global.domain.navigation.createDeepLinks

/**
 * Top-level diary tab, the start destination of DIARY_GRAPH. The optional arguments entryPoint,
 * content (analytics, from the app link) and alarmType (from the alarm centre) are read by
 * DiaryDestinationContent.
 */
object DiaryDestination : TopLevelDestination {

    override val route: String = "diary"
    /**
     * One string resource serves as the tab label and as the content description of both icons.
     */
    override val iconTextId: Int = R.string.diary

    override val selectedIcon: @Composable () -> Unit = {
        Icon(painter = painterResource(R.drawable.ic_24_diary_on), contentDescription = stringResource(iconTextId))
    }
    override val unselectedIcon: @Composable () -> Unit = {
        Icon(painter = painterResource(R.drawable.ic_24_diary), contentDescription = stringResource(iconTextId))
    }

    /**
     * These names must equal the literal keys DiaryDestinationContent reads from the entry's
     * arguments; renaming one side alone makes that argument always null.
     */
    private const val entryPointArgs = "entryPoint"
    private const val contentArgs = "content"
    private const val alarmTypeArgs = "alarmType"

    /**
     * Most callbacks pass straight through. handleDeepLink runs only for a non-null link. The
     * sensor and precondition callbacks turn null strings into empty ones, e.g. a null phone
     * reaches navigateToScanSensor as an empty string.
     */
    fun NavGraphBuilder.addDiaryDestination(
        onInputMode: (Long) -> Unit,
        reloadDiary: () -> Unit,
        navController: NavController,
        navigateToRecordDetail: (String, Long, Long) -> Unit,
        navigateToAfterMealWalk: (AfterMealWalkGuideState) -> Unit,
        handleDeepLink: (String) -> Unit,
        navigateToCheckPermission: (String, String, String) -> Unit,
        navigateToSelectCgm: () -> Unit,
        navigateToScanSensor: (String, String, String) -> Unit,
        navigateToCheckFendariaPrecondition: (String, String) -> Unit,
        navigateToLoginFendaria: () -> Unit,
        navigateToChatBot: () -> Unit,
        navigateToChatBotNotice: () -> Unit,
        navigateToMission: () -> Unit,
        navigateToExternalDevices: () -> Unit,
        navigateToRecordBGMPrediction: () -> Unit,
    ) {
        // A new DiaryDestinationContent is built each time this content lambda runs and is called
        // at once with the lambda's receiver scope and the back-stack entry.
        animatedComposable(
            destination = this@DiaryDestination,
            arguments = listOf(entryPointArgs, contentArgs, alarmTypeArgs).map {
                // All three are nullable strings defaulting to null, so the diary opens with none,
                // some or all of them.
                navArgument(it) { type = NavType.StringType; nullable = true; defaultValue = null }
            },
            deepLinks = createDeepLinks(DiaryDestination.route, false, entryPointArgs to "{$entryPointArgs}", contentArgs to "{$contentArgs}") +
                navDeepLink { uriPattern = "android-app://androidx.navigation/${DiaryDestination.route}?$alarmTypeArgs={$alarmTypeArgs}" },
            content = { entry -> DiaryDestinationContent(
                onInputMode = onInputMode,
                reloadDiary = reloadDiary,
                navigateToRecordDetail = navigateToRecordDetail,
                navigateToAfterMealWalk = navigateToAfterMealWalk,
                navController = navController,
                handleDeepLink = { deepLink -> deepLink?.let(handleDeepLink) },
                navigateToSelectCgm = navigateToSelectCgm,
                navigateToCheckPermission = navigateToCheckPermission,
                navigateToScanSensor = { name, birth, phone -> navigateToScanSensor(name.orEmpty(), birth.orEmpty(), phone.orEmpty()) },
                navigateToCheckFendariaPrecondition = { birth, phone -> navigateToCheckFendariaPrecondition(birth.orEmpty(), phone.orEmpty()) },
                navigateToLoginFendaria = navigateToLoginFendaria,
                navigateToChatBot = navigateToChatBot,
                navigateToChatBotNotice = navigateToChatBotNotice,
                navigateToMission = navigateToMission,
                navigateToExternalDevices = navigateToExternalDevices,
                navigateToRecordBgm = navigateToRecordBGMPrediction,
            )(this, entry) },
        )
    }

    /** Opens the diary for the alarm tapped in the alarm centre. */
    fun navigateToDiary(navController: NavController, alarmType: AlarmType) {
        // The enum constant's name is sent so that AlarmType.valueOf on the receiving side maps it
        // back; a name that doesn't match falls back to no alarm type there.
        navController.navigate("$route?$alarmTypeArgs=${alarmType.name}")
    }
}

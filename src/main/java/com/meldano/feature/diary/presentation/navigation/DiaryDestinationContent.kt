/*
 * Shows the diary destination: it reads the route arguments from the back stack entry, sends
 * analytics events, resolves an optional alarm type and renders DiaryScreen. The caller supplies
 * the navigation callbacks and the NavController, and this class passes them on to DiaryScreen. A
 * RefreshViewModel is scoped to the hosting activity, and the navigation callbacks use it to clear
 * its landing data before they navigate. Analytics and argument parsing run directly in the
 * composable body, not inside an effect, so they repeat each time invoke is composed.
 */
package com.meldano.feature.diary.presentation.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.meldano.common_ui.util.getAppCompatActivity
import com.meldano.feature.diary.presentation.screen.DiaryScreen
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
import com.meldano.foundation.analytics.manager.AirbridgeManager
import com.meldano.foundation.analytics.manager.AirbridgeStandardEvent
import com.meldano.global.data.alarm.model.AlarmType
import com.meldano.global.domain.RefreshViewModel
import com.meldano.global.domain.model.AfterMealWalkGuideState

/**
 * Implements the composable function type that navigation-compose takes as destination content, so
 * an instance can be handed over directly as a destination body. The constructor only stores the
 * callbacks and navController. None of them runs until DiaryScreen fires the matching callback.
 */
class DiaryDestinationContent(
    private val onInputMode: (skipTabTagType: Long) -> Unit,
    private val reloadDiary: () -> Unit,
    private val navigateToRecordDetail: (
        crNo: String,
        date: Long,
        eventStartTime: Long,
    ) -> Unit,
    private val navigateToAfterMealWalk: (state: AfterMealWalkGuideState) -> Unit,
    private val navController: NavController,
    private val handleDeepLink: (deepLink: String?) -> Unit,
    private val navigateToSelectCgm: () -> Unit,
    private val navigateToCheckPermission: (type: String, serialNo: String, pinCode: String) -> Unit,
    private val navigateToScanSensor: (name: String?, birth: String?, phone: String?) -> Unit,
    private val navigateToCheckFendariaPrecondition: (birth: String?, phone: String?) -> Unit,
    private val navigateToLoginFendaria: () -> Unit,
    private val navigateToChatBot: () -> Unit,
    private val navigateToChatBotNotice: () -> Unit,
    private val navigateToMission: () -> Unit,
    private val navigateToExternalDevices: () -> Unit,
    private val navigateToRecordBgm: () -> Unit
) : @Composable (AnimatedVisibilityScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // A missing bundle or a missing key both become an empty string. For example, a route
        // opened without an entryPoint argument reports entry_point as "".
        val entryPoint =
            backStackEntry.arguments?.getString("entryPoint") ?: ""
        // The content argument gets the same empty-string default, so the analytics map below
        // always holds two non-null values.
        val contentAttribute = backStackEntry.arguments?.getString("content") ?: ""

        // The diary_page event carries both arguments under the keys entry_point and content,
        // whatever the alarm type turns out to be.
        trackForEventType(
            eventType = AnalyticsEventType.diary_page,
            mapOf(
                Pair("entry_point", entryPoint),
                Pair("content", contentAttribute)
            )
        )

        // A second, standard home-view event is sent to the Airbridge manager right after the
        // diary_page event, on the same composition.
        AirbridgeManager.trackAirbridgeStandardEvent(AirbridgeStandardEvent.HOME_VIEW)

        // An unknown alarm type name falls back to no alarm type
        val alarmTypeString = backStackEntry.arguments?.getString("alarmType")
        // valueOf matches constant names exactly, so a name that differs only in letter case also
        // yields null. A missing argument skips the lookup entirely, and runCatching turns the
        // lookup's exception into null.
        val alarmType = runCatching { alarmTypeString?.let { AlarmType.valueOf(alarmTypeString) } }
            .getOrNull()

        // Because the store owner is the activity, this is the same instance other destinations in
        // that activity get. resetLandingData therefore clears activity-wide state, not state tied
        // to this back stack entry.
        val refreshViewModel = viewModel<RefreshViewModel>(
            viewModelStoreOwner = getAppCompatActivity(),
        )
        // Before leaving, every outgoing callback except navigateToAlarmCenter clears the
        // landing data. The route callbacks (record detail, after-meal walk, input mode, reload)
        // only forward their arguments.
        DiaryScreen(
            alarmType = alarmType,
            onInputMode = onInputMode,
            reloadDiary = reloadDiary,
            navigateToRecordDetail = { crNo, date, eventStartTime ->
                navigateToRecordDetail(crNo, date, eventStartTime)
            },
            navigateToAfterMealWalk = { state ->
                navigateToAfterMealWalk(state)
            },
            navigateToAlarmCenter = {
                navController.navigate(AlarmCenterDestination.route)
            },
            navigateToFeedTab = {
                refreshViewModel.resetLandingData()
                navController.navigate(FeedTabDestination.route)
            },
            handleDeepLink = { deepLink ->
                refreshViewModel.resetLandingData()
                handleDeepLink(deepLink)
            },
            navigateToSelectCgm = {
                refreshViewModel.resetLandingData()
                navigateToSelectCgm()
            },
            navigateToCheckPermission = { type, serialNo, pinCode ->
                refreshViewModel.resetLandingData()
                navigateToCheckPermission(type, serialNo, pinCode)
            },
            navigateToScanSensor = { name, birth, phone ->
                refreshViewModel.resetLandingData()
                navigateToScanSensor(name, birth, phone)
            },
            navigateToCheckFendariaPrecondition = { name, phone ->
                refreshViewModel.resetLandingData()
                navigateToCheckFendariaPrecondition(name, phone)
            },
            navigateToLoginFendaria = {
                refreshViewModel.resetLandingData()
                navigateToLoginFendaria()
            },
            navigateToChatBot = {
                refreshViewModel.resetLandingData()
                navigateToChatBot()
            },
            navigateToChatBotNotice = {
                refreshViewModel.resetLandingData()
                navigateToChatBotNotice()
            },
            navigateToMission = {
                refreshViewModel.resetLandingData()
                navigateToMission.invoke()
            },
            navigateToExternalDevices = {
                refreshViewModel.resetLandingData()
                navigateToExternalDevices.invoke()
            },
            navigateToRecordBgm = {
                refreshViewModel.resetLandingData()
                navigateToRecordBgm.invoke()
            }
        )
    }
}

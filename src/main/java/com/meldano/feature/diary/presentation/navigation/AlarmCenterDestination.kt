/*
 * Registers the alarm center screen as a navigation destination with no bottom navigation bar. The
 * screen's back, deep-link and diary callbacks are wired to the caller's handlers and to
 * DiaryDestination.
 */
package com.meldano.feature.diary.presentation.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.diary.presentation.screen.alarmcenter.AlarmCenterScreen

object AlarmCenterDestination : VCNavigationDestination {

    override val route: String = "alarm-center"
    override val showBottomNavigation: Boolean = false

    /**
     * This is an extension on NavGraphBuilder, so it can only be called inside a graph-building
     * scope; diaryGraph brings it into scope through AlarmCenterDestination.run.
     */
    fun NavGraphBuilder.addAlarmCenterDestination(
        navController: NavController,
        popBack: () -> Unit,
        handleDeepLink: (String) -> Unit
    ) {
        // Passing this object as the destination makes "alarm-center" the registered route, and
        // the back-stack entry is ignored. The scheme callback drops empty strings, so
        // handleDeepLink never receives "".
        animatedComposable(destination = this@AlarmCenterDestination) { _ ->
            AlarmCenterScreen(
                onBackClick = popBack,
                navigateToScheme = { deepLink ->
                    if (deepLink.isNotEmpty()) handleDeepLink(deepLink)
                },
                navigateToDiary = { alarmType ->
                    DiaryDestination.navigateToDiary(navController, alarmType)
                }
            )
        }
    }
}

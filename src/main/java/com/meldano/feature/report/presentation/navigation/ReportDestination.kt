/*
 * Declares the report tab as a top-level destination on the route "report", using the shared icon
 * lambdas and the interface defaults for bottom navigation and transitions.
 */
package com.meldano.feature.report.presentation.navigation

import androidx.compose.runtime.Composable
import com.meldano.common_ui.R
import com.meldano.common_ui.navigation.TopLevelDestination
import com.meldano.common_ui.navigation.transition.NavigationTransition

object ReportDestination : TopLevelDestination {

    override val route = "report"
    override val iconTextId: Int = R.string.report

    override val selectedIcon: @Composable () -> Unit = selectedIconContent

    override val unselectedIcon: @Composable () -> Unit = unselectedIconContent
    /**
     * Delegates explicitly to the interface default, so removing this override would not change
     * behavior.
     */
    override val showBottomNavigation: Boolean
        get() = super<TopLevelDestination>.showBottomNavigation

    override fun provideTransition(): NavigationTransition = super<TopLevelDestination>.provideTransition()
}

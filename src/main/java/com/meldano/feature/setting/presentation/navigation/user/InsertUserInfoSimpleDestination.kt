/*
 * Registers the simple user-info entry screen in a navigation graph under a fixed route, with the
 * bottom navigation flag off, and hands the caller's popBack callback straight to the screen as
 * its only way out.
 */
package com.meldano.feature.setting.presentation.navigation.user

import androidx.navigation.NavGraphBuilder
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.setting.presentation.screen.InsertUserInfoSimpleScreen

object InsertUserInfoSimpleDestination : VCNavigationDestination {
    override val route: String = "insert-user-info-simple"

    override val showBottomNavigation: Boolean = false

    fun NavGraphBuilder.addInsertUserInfoSimpleDestination(
        popBack: () -> Unit
    ) {
        animatedComposable(InsertUserInfoSimpleDestination) {
            InsertUserInfoSimpleScreen(
                popBack = popBack
            )
        }
    }
}

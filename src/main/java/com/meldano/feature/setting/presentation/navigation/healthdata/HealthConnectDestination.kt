/*
 * Registers the Health Connect screen as an animated destination at route "health-connect", with
 * the bottom navigation hidden. Only the back callback is wired through, and no analytics event is
 * recorded.
 */
package com.meldano.feature.setting.presentation.navigation.healthdata

import androidx.navigation.NavGraphBuilder
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.setting.presentation.screen.healthdata.HealthConnectScreen

object HealthConnectDestination : VCNavigationDestination {

    override val route: String
        get() = "health-connect"

    override val showBottomNavigation: Boolean
        get() = false

    /**
     * Callable only with the object in scope, as in with(HealthConnectDestination).
     */
    fun NavGraphBuilder.addHealthConnectDestination(
        popBack: () -> Unit,
    ) {
        animatedComposable(destination = this@HealthConnectDestination) {
            HealthConnectScreen(
                onBack = popBack,
            )
        }
    }
}

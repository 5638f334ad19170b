/*
 * Registers the glucose variation range screen at a fixed route with no arguments. The screen
 * receives only popBack, so it can return to its caller but cannot open other destinations.
 */
package com.meldano.feature.setting.presentation.navigation.notification

import androidx.navigation.NavGraphBuilder
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.setting.presentation.screen.notification.GlucoseVariationRangeScreen

object GlucoseVariationRangeDestination : VCNavigationDestination {
    override val route: String = "glucose-variation-range"

    /**
     * Overridden to false, as for the other notification screens that take no arguments.
     */
    override val showBottomNavigation: Boolean = false

    fun NavGraphBuilder.addGlucoseVariationRange(
        popBack: () -> Unit,
    ) {
        animatedComposable(this@GlucoseVariationRangeDestination) {
            GlucoseVariationRangeScreen(
                popBack = popBack,
            )
        }
    }
}

/*
 * Registers the Mallya test screen under a fixed route using animatedComposable, and passes the
 * caller's back-navigation callback through to the screen.
 */
package com.meldano.feature.smartcap.presentation.test.mallya

import androidx.navigation.NavGraphBuilder
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable

object MallyaTestDestination : VCNavigationDestination {
    override val route: String =
        "mallya-test"

    fun NavGraphBuilder.addMallyaTestDestination(
        popBack: () -> kotlin.Unit
    ) = animatedComposable(MallyaTestDestination) { _ ->
            MallyaSdkTestScreen(popBack = popBack)
        }
}

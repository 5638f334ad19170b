/*
 * Declares the glucose notification interval screen, whose route carries a GlucoseType by name.
 * createRoute fills the path placeholder with type.name, and the composable turns that string back
 * into the enum with valueOf.
 */
package com.meldano.feature.setting.presentation.navigation.notification

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.setting.presentation.screen.notification.GlucoseNotificationIntervalScreen
import com.meldano.global.data.cgm.model.GlucoseType

private const val glucoseNotificationIntervalTypeArg = "glucoseNotificationIntervalType"

object GlucoseNotificationIntervalDestination : VCNavigationDestination {
    override val route: String = "glucose-notification-interval/{$glucoseNotificationIntervalTypeArg}"

    /**
     * Each GlucoseType maps to its own path segment, the constant's name.
     */
    fun createRoute(type: GlucoseType) = route.replace("{$glucoseNotificationIntervalTypeArg}", type.name)

    fun NavGraphBuilder.addGlucoseNotificationInterval(popBack: () -> Unit) {
        // The argument is a required path segment. A missing value fails the !!, and a name
        // matching no constant makes valueOf throw.
        animatedComposable(
            destination = this@GlucoseNotificationIntervalDestination,
            arguments = listOf(navArgument(glucoseNotificationIntervalTypeArg) { type = NavType.StringType }),
        ) { backStackEntry ->
            GlucoseNotificationIntervalScreen(
                glucoseType = GlucoseType.valueOf(backStackEntry.arguments?.getString(glucoseNotificationIntervalTypeArg)!!),
                popBack = popBack,
            )
        }
    }
}

/*
 * Registers the glucose notification detail screen in a navigation graph, keyed by a GlucoseType
 * carried as a path segment. createRoute writes the enum constant's name into the route
 * placeholder. The composable block reads that string back and turns it into the enum with
 * valueOf, then passes the enum and the caller's callbacks to the screen.
 */
package com.meldano.feature.setting.presentation.navigation.notification

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.setting.presentation.screen.notification.GlucoseNotificationDetailScreen
import com.meldano.global.data.cgm.model.GlucoseType
import com.meldano.shared_feature.notification.domain.NotificationRingtoneModeType

/**
 * This key is used for the route placeholder, the declared argument and the read-back, so all
 * three must stay identical.
 */
const val glucoseNotificationDetailTypeArg = "glucoseNotificationDetailType"

object GlucoseNotificationDetailDestination : VCNavigationDestination {
    override val route: String = "glucose-notification-detail/{$glucoseNotificationDetailTypeArg}"

    /**
     * A constant named X yields glucose-notification-detail/X, and valueOf below turns that name
     * back into the constant.
     */
    fun createRoute(type: GlucoseType) = route.replace("{$glucoseNotificationDetailTypeArg}", type.name)

    fun NavGraphBuilder.addGlucoseNotificationDetail(
        navigateToGlucoseNotificationInterval: (GlucoseType) -> Unit,
        navigateToGlucoseSetting: (NotificationRingtoneModeType) -> Unit,
        navigateToVariationRange: () -> Unit,
        popBack: () -> Unit,
    ) {
        animatedComposable(
            destination = this@GlucoseNotificationDetailDestination,
            arguments = listOf(navArgument(glucoseNotificationDetailTypeArg) { type = NavType.StringType }),
        ) { backStackEntry ->
            GlucoseNotificationDetailScreen(
                glucoseType = GlucoseType.valueOf(backStackEntry.arguments?.getString(glucoseNotificationDetailTypeArg)!!),
                popBack = popBack,
                navigateToInterval = navigateToGlucoseNotificationInterval,
                navigateToRingtoneMode = navigateToGlucoseSetting,
                navigateToGlucoseVariationRange = navigateToVariationRange,
            )
        }
    }
}

/*
 * Registers the top-level notification settings screen at a fixed route and passes its four
 * callbacks straight through. Two of those callbacks take an enum, matching the GlucoseType and
 * NotificationRingtoneModeType parameters of the createRoute functions in this package.
 */
package com.meldano.feature.setting.presentation.navigation.notification

import androidx.navigation.NavGraphBuilder
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.setting.presentation.screen.notification.NotificationSettingScreen
import com.meldano.global.data.cgm.model.GlucoseType
import com.meldano.shared_feature.notification.domain.NotificationRingtoneModeType

object NotificationSettingDestination : VCNavigationDestination {
    override val route: String = "notification-setting"

    override val showBottomNavigation: Boolean = false

    fun NavGraphBuilder.addNotificationSetting(
        popBack: () -> Unit,
        navigateToGlucoseDetail: (GlucoseType) -> Unit,
        navigateToNightMode: () -> Unit,
        navigateToRingtoneMode: (NotificationRingtoneModeType) -> Unit,
    ) {
        animatedComposable(this@NotificationSettingDestination) {
            NotificationSettingScreen(
                popBack = popBack,
                navigateToGlucoseDetail = navigateToGlucoseDetail,
                navigateToDetailNightMode = navigateToNightMode,
                navigateToRingtoneMode = navigateToRingtoneMode,
            )
        }
    }
}

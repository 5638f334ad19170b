/*
 * Registers the CareSens tutorial as an animated destination without bottom navigation. Back runs
 * the caller's popBack, and continuing opens the QR scan destination with CgmDevice.CareSens, so
 * the scanner later takes the CareSens branch.
 */
package com.meldano.feature.cgm.presentation.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.cgm.presentation.screen.ConnectCareSensCgmTutorialScreen
import com.meldano.global.data.cgm.model.CgmDevice

internal object ConnectCareSensCgmTutorialDestination : VCNavigationDestination {

    /**
     * This is a fixed route with no arguments, so the permission check reaches it with a plain
     * navigate call on this string.
     */
    override val route: String = "tutorial-caresens"
    override val showBottomNavigation: Boolean = false

    fun NavGraphBuilder.addConnectCareSensCgmTutorialDestination(
        navController: NavController,
        popBack: () -> Unit,
    ) {
        animatedComposable(this@ConnectCareSensCgmTutorialDestination) {
            ConnectCareSensCgmTutorialScreen(
                onBackClick = popBack,
                navigateToScanQRCode = { ScanCgmQRCodeDestination.navigateToScanQRCode(navController, CgmDevice.CareSens) },
            )
        }
    }
}

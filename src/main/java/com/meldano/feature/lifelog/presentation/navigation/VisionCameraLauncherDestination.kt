/*
 * Modal route for the vision camera, with no arguments and the bottom navigation hidden.
 */
package com.meldano.feature.lifelog.presentation.navigation

import com.meldano.common_ui.navigation.ModalDestination

object VisionCameraLauncherDestination : ModalDestination {
    override val route = "vision-camera"
    override val showBottomNavigation: Boolean = false
}

/*
 * Registers the health-data hub screen and carries a one-shot dialog message to it.
 * showInbodyDialog stores the message in the previous entry's SavedStateHandle under the shared
 * key. The hub collects that key as state, passes it to the screen, and clears it on dismiss.
 */
package com.meldano.feature.setting.presentation.navigation.healthdata

import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.setting.presentation.screen.healthdata.ConnectHealthDataScreen

private const val KEY_INBODY_DIALOG_MESSAGE = "inbodyDialogMessage"

object ConnectHealthDataDestination : VCNavigationDestination {
    override val route: String = "connect-health-data"

    /** Hands the message to the hub below, which shows it in a dialog once the screen goes back to it. */
    fun showInbodyDialog(navController: NavController, message: String) {
        // Does nothing when there is no previous entry.
        navController.previousBackStackEntry?.savedStateHandle?.set(KEY_INBODY_DIALOG_MESSAGE, message)
    }

    fun NavGraphBuilder.addConnectHealthDataDestination(
        navController: NavController,
        onClickConnectHealthConnect: () -> Unit,
        onClickConnectINBody: () -> Unit,
        popBack: () -> Unit,
    ) {
        animatedComposable(destination = this@ConnectHealthDataDestination) { backStackEntry ->
            val savedStateHandle = backStackEntry.savedStateHandle
            // Starts as "" when nothing is stored. Collection follows the entry's lifecycle, so a
            // value set while this entry was covered is read when it returns.
            val dialogMessage by savedStateHandle.getStateFlow(KEY_INBODY_DIALOG_MESSAGE, "")
                .collectAsStateWithLifecycle()
            // Dismiss writes the default back, so the same message is not served again.
            ConnectHealthDataScreen(
                dialogMessage = dialogMessage,
                onDialogDismiss = { savedStateHandle[KEY_INBODY_DIALOG_MESSAGE] = "" },
                navigateToHealthConnect = onClickConnectHealthConnect,
                navigateToConnectInbody = onClickConnectINBody,
                onBack = popBack,
            )
        }
    }
}

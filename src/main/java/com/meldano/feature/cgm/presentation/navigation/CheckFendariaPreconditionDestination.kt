package com.meldano.feature.cgm.presentation.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navArgument
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.cgm.presentation.screen.fendaria.CheckFendariaPreconditionScreen

object CheckFendariaPreconditionDestination : VCNavigationDestination {
    /**
     * Both values are optional query arguments; navigateToCheckFendariaPrecondition fills the
     * placeholders, and the composable reads them back under the same names.
     */
    override val route: String =
        "check-fendaria-precondition?serialNo={serialNo}&pinCode={pinCode}"

    override val showBottomNavigation: Boolean = false

    fun NavGraphBuilder.addCheckFendariaPreconditionDestination(
        navController: NavController,
        popBack: () -> Unit,
        handleDeepLink: (String) -> Unit
    ) {
        animatedComposable(
            CheckFendariaPreconditionDestination,
            arguments = listOf(
                navArgument("serialNo") {},
                navArgument("pinCode") {}
            )
        ) { backStackEntry ->
            val serialNo = backStackEntry.arguments?.getString("serialNo")
            // The pinCode argument is passed on to the next destinations as pairingCode.
            val pairingCode = backStackEntry.arguments?.getString("pinCode")

            CheckFendariaPreconditionScreen(
                navigateToLoginFendaria = {
                    popBack()
                    with(LoginFendariaDestination) { navController.navigateToLoginFendaria(serialNo, pairingCode) }
                },
                navigateToScanSensor = {
                    popBack()
                    // With a known pairing code the scan starts at once; otherwise the code is typed in first.
                    navController.navigate(
                        if (pairingCode.isNullOrEmpty()) ConnectFendariaCgmInsertSensorInfoDestination.route
                        else ConnectFendariaCgmScanDestination.createRoute(pairingCode = pairingCode, sensorId = serialNo)
                    )
                },
                handleDeepLink = handleDeepLink,
                popBack = popBack,
            )
        }
    }

    /**
     * 덱스컴 연결 사전 조건 확인 화면으로 이동합니다.
     * @param serialNo 일련번호
     * @param pinCode 핀 코드
     */
    fun NavController.navigateToCheckFendariaPrecondition(serialNo: String, pinCode: String) {
        // Values are inserted exactly as given, without any encoding.
        val route = CheckFendariaPreconditionDestination.route
            .replace("{serialNo}", serialNo)
            .replace("{pinCode}", pinCode)
        this.navigate(route)
    }
}

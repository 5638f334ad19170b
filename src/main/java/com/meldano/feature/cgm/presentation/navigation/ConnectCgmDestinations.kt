/*
 * Defines the route patterns and route builders for the CGM connection flow. Each destination
 * registers its screen with string arguments that default to empty, reads them back through arg,
 * and wires the screen's callbacks to the next destination. Control runs from the permission check
 * to a tutorial, the QR scan, the precondition check or the test CGM setup. The QR scan leads to
 * manual entry or a sensor scan screen, and both scan screens end at the complete destination.
 * Pattern placeholders, navArgument keys and builder query names all share the private constants,
 * so they must stay in step.
 */
package com.meldano.feature.cgm.presentation.navigation

import android.net.Uri
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.cgm.presentation.screen.ConnectCareSensCgmScanScreen
import com.meldano.feature.cgm.presentation.screen.ConnectCgmCheckPermissionScreen
import com.meldano.feature.cgm.presentation.screen.ConnectCgmCompleteRoute
import com.meldano.feature.cgm.presentation.screen.ScanCgmQRCodeScreen
import com.meldano.feature.cgm.presentation.screen.fendaria.ConnectFendariaCgmScanScreen
import com.meldano.feature.cgm.presentation.screen.fendaria.LoginFendariaScreen
import com.meldano.global.data.cgm.model.CgmDevice

/**
 * These keys are shared by the route patterns, the argument declarations and the builders. If a
 * builder used a different name, the destination would read the default empty value.
 */
private const val argType = "type"
private const val argSerialNo = "serialNo"
private const val argPinCode = "pinCode"

/**
 * A missing bundle or key yields an empty string, not null, so callers test for emptiness; for
 * example, a reconnection is detected by a non-empty serial number.
 */
private fun NavBackStackEntry.arg(key: String): String = arguments?.getString(key) ?: ""

/**
 * Declares each key as a string argument that defaults to empty, so a query parameter left out of
 * the navigated route still resolves.
 */
private fun stringArgs(vararg keys: String) = keys.map { key -> navArgument(key) { type = NavType.StringType; defaultValue = "" } }

/**
 * The permission check before a sensor is connected. [argType] is the CGM type string
 * ("CareSens", "G7", "TestCareSens", "TestG7"); a serial number makes it a reconnection.
 */
object ConnectCgmCheckPermissionDestination : VCNavigationDestination {
    /**
     * The query form keeps all three arguments optional; the placeholder names match the keys
     * passed to stringArgs below.
     */
    override val route = "connect-check-permission?$argType={$argType}&$argSerialNo={$argSerialNo}&$argPinCode={$argPinCode}"
    override val showBottomNavigation = false

    fun NavGraphBuilder.addConnectCgmCheckPermissionDestination(navController: NavController, popBack: () -> Unit) =
        animatedComposable(this@ConnectCgmCheckPermissionDestination, stringArgs(argType, argSerialNo, argPinCode)) { entry ->
            val serialNo = entry.arg(argSerialNo)
            val pinCode = entry.arg(argPinCode)
            // serialNo and pinCode are captured in the precondition callback, so a reconnection
            // carries them forward; on a first connection both are empty.
            ConnectCgmCheckPermissionScreen(
                onBackClick = popBack,
                navigateToCareSensTutorial = { navController.navigate(ConnectCareSensCgmTutorialDestination.route) },
                navigateToFendariaSensorTutorial = { navController.navigate(ConnectFendariaCgmTutorialDestination.route) },
                navigateToCareSensScanSensor = { ScanCgmQRCodeDestination.navigateToScanQRCode(navController, CgmDevice.CareSens) },
                navigateToFendariaPrecondition = {
                    with(CheckFendariaPreconditionDestination) { navController.navigateToCheckFendariaPrecondition(serialNo, pinCode) }
                },
                navigateToSetTestCgm = { navController.navigate(SetTestCgmDestination.route) },
                isReconnect = serialNo.isNotEmpty(),
                cgmDevice = entry.arg(argType),
            )
        }

    /**
     * Each value is URI-encoded, so an & or = inside a serial number or PIN cannot split the
     * query; type "CareSens" with no serial gives type=CareSens&serialNo=&pinCode=.
     */
    fun NavController.navigateToCheckPermission(type: String, serialNo: String = "", pinCode: String = "") =
        navigate("connect-check-permission?$argType=${Uri.encode(type)}&$argSerialNo=${Uri.encode(serialNo)}&$argPinCode=${Uri.encode(pinCode)}")
}

/** The sensor box QR scan; the device is a [CgmDevice] name. */
object ScanCgmQRCodeDestination : VCNavigationDestination {
    /**
     * Only the device name travels in the route, and the screen receives it as a plain string.
     */
    override val route = "scan-cgm-qr-code?$argType={$argType}"
    override val showBottomNavigation = false

    fun NavGraphBuilder.addScanCgmQRCodeDestination(navController: NavController, popBack: () -> Unit) =
        animatedComposable(this@ScanCgmQRCodeDestination, stringArgs(argType)) { entry ->
            val device = entry.arg(argType)
            // Any value other than the CareSens name, including an empty argument, sends both
            // manual entry and scanning to the Fendaria destinations.
            val isCareSens = device == CgmDevice.CareSens.name
            // The scan callback delivers serialNo and then pinCode, while the Fendaria builder
            // takes the pairing code first, so that branch passes pinCode first to match.
            ScanCgmQRCodeScreen(
                cgmDevice = device,
                onCloseButtonClicked = popBack,
                onManualInsertClicked = {
                    navController.navigate(
                        if (isCareSens) ConnectCareSensCgmInsertSensorInfoDestination.route
                        else ConnectFendariaCgmInsertSensorInfoDestination.route
                    )
                },
                navigateToScanSensor = { serialNo, pinCode ->
                    navController.navigate(
                        if (isCareSens) ConnectCareSensCgmScanDestination.createRoute(serialNo, pinCode)
                        else ConnectFendariaCgmScanDestination.createRoute(pinCode, serialNo)
                    )
                },
            )
        }

    /**
     * device.name is the enum constant's name, for example CareSens, inserted without encoding and
     * compared against CgmDevice.CareSens.name by the destination.
     */
    fun navigateToScanQRCode(navController: NavController, device: CgmDevice) =
        navController.navigate("scan-cgm-qr-code?$argType=${device.name}")
}

/** The BLE scan and connection of a CareSens sensor given its serial number and PIN. */
object ConnectCareSensCgmScanDestination : VCNavigationDestination {
    /**
     * A value missing from the navigated route reaches the screen as an empty string.
     */
    override val route = "connect-scan-caresens?$argSerialNo={$argSerialNo}&$argPinCode={$argPinCode}"
    override val showBottomNavigation = false

    /**
     * Both values are encoded; serial ABC and PIN 1234 give
     * connect-scan-caresens?serialNo=ABC&pinCode=1234.
     */
    fun createRoute(serialNo: String, pinCode: String) =
        "connect-scan-caresens?$argSerialNo=${Uri.encode(serialNo)}&$argPinCode=${Uri.encode(pinCode)}"

    /**
     * The screen passes a device type string to navigateToComplete, and that string becomes the
     * path segment of the complete route. navigateToAppInfo is passed through unchanged from the
     * caller.
     */
    fun NavGraphBuilder.addConnectCareSensCgmScanDestination(
        navController: NavController,
        popBack: () -> Unit,
        navigateToAppInfo: () -> Unit,
    ) = animatedComposable(this@ConnectCareSensCgmScanDestination, stringArgs(argSerialNo, argPinCode)) { entry ->
        ConnectCareSensCgmScanScreen(
            onBackClick = popBack,
            navigateToComplete = { navController.navigate(ConnectCgmCompleteDestination.createRoute(it)) },
            navigateToAppInfo = navigateToAppInfo,
            serialNo = entry.arg(argSerialNo),
            pinCode = entry.arg(argPinCode),
        )
    }
}

/** The BLE scan and pairing of a G7-type sensor given its pairing code (and serial number, if known). */
object ConnectFendariaCgmScanDestination : VCNavigationDestination {
    /**
     * The pairing code travels under the pinCode key and the sensor id under serialNo, reusing the
     * file-wide argument names.
     */
    override val route = "connect-scan-fendaria?$argPinCode={$argPinCode}&$argSerialNo={$argSerialNo}"
    override val showBottomNavigation = false

    /**
     * A null sensorId is sent as an empty value, and the destination maps empty back to null, so
     * null survives the round trip.
     */
    fun createRoute(pairingCode: String, sensorId: String?) =
        "connect-scan-fendaria?$argPinCode=${Uri.encode(pairingCode)}&$argSerialNo=${Uri.encode(sensorId ?: "")}"

    fun NavGraphBuilder.addConnectFendariaCgmScanDestination(navController: NavController, popBack: () -> Unit) =
        animatedComposable(this@ConnectFendariaCgmScanDestination, stringArgs(argPinCode, argSerialNo)) { entry ->
            ConnectFendariaCgmScanScreen(
                onBackClick = popBack,
                navigateToComplete = { navController.navigate(ConnectCgmCompleteDestination.createRoute(it)) },
                pairingCode = entry.arg(argPinCode),
                serialNo = entry.arg(argSerialNo).ifEmpty { null },
            )
        }
}

/** The end of every connection path; the type is a CgmSensorDevice name. */
object ConnectCgmCompleteDestination : VCNavigationDestination {
    /**
     * The type is a path segment, not a query parameter, so every navigation here must supply it;
     * createRoute inserts it as given, without encoding.
     */
    override val route = "connect-complete/{$argType}"
    override val showBottomNavigation = false

    fun createRoute(deviceType: String) = "connect-complete/$deviceType"

    /**
     * navigateToDiary is the only callback this screen receives; no back callback is passed.
     */
    fun NavGraphBuilder.addConnectCgmCompleteDestination(navigateToDiary: () -> Unit) =
        animatedComposable(this@ConnectCgmCompleteDestination, stringArgs(argType)) { entry ->
            ConnectCgmCompleteRoute(navigateToDiary = navigateToDiary, deviceType = entry.arg(argType))
        }
}

/** The G7 account sign-in page; after it the precondition check runs again (or, from settings, it just closes). */
object LoginFendariaDestination : VCNavigationDestination {
    /**
     * This key is private to this destination and is declared as a Boolean argument, unlike the
     * shared string keys.
     */
    private const val argFromSetting = "fromSetting"
    override val route = "login-fendaria?$argSerialNo={$argSerialNo}&$argPinCode={$argPinCode}&$argFromSetting={$argFromSetting}"
    override val showBottomNavigation = false

    fun NavGraphBuilder.addLoginFendariaDestination(navController: NavController, popBack: () -> Unit) =
        animatedComposable(
            this@LoginFendariaDestination,
            stringArgs(argSerialNo, argPinCode) + navArgument(argFromSetting) { type = NavType.BoolType; defaultValue = false }
        ) { entry ->
            val fromSetting = entry.arguments?.getBoolean(argFromSetting) == true
            // fromSetting is read before the screen is built, and a missing bundle also counts as
            // false.
            LoginFendariaScreen(
                onBack = popBack,
                onLoginSuccess = {
                    popBack()
                    if (!fromSetting) {
                        // The login page is popped first. Then, outside the settings flow, the
                        // precondition check opens again with the serial number and pairing code
                        // this page received.
                        with(CheckFendariaPreconditionDestination) {
                            navController.navigateToCheckFendariaPrecondition(entry.arg(argSerialNo), entry.arg(argPinCode))
                        }
                    }
                },
            )
        }

    /**
     * Nulls become empty values and fromSetting is written as true or false for the Boolean
     * argument to parse; called from settings with no sensor, this gives
     * serialNo=&pinCode=&fromSetting=true.
     */
    fun NavController.navigateToLoginFendaria(serialNo: String? = null, pairingCode: String? = null, fromSetting: Boolean = false) =
        navigate("login-fendaria?$argSerialNo=${Uri.encode(serialNo ?: "")}&$argPinCode=${Uri.encode(pairingCode ?: "")}&$argFromSetting=$fromSetting")
}

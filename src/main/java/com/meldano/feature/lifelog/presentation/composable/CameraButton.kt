/*
 * Shows a camera button, as a toolbar icon or inside a dashed box, that opens the food camera
 * behind a permission check. The camera and barcode scanner hand off to each other. A camera
 * result that needs a barcode sets a state flag, which the effect below turns into a scanner
 * launch. A scanner result that needs a food shot reopens the camera directly.
 */
package com.meldano.feature.lifelog.presentation.composable

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.DashedOutlinedBox
import com.meldano.common_ui.composable.permission.launchCameraWithPermission
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.singleClickable
import com.meldano.feature.lifelog.presentation.screen.meal.camera.FoodCameraContract
import com.meldano.feature.lifelog.presentation.screen.meal.scanbarcode.ScanFoodBarcodeContract

@Composable
fun AddPhotoOrScanBarcodeButton(
	onFoodCameraResult: (FoodCameraContract.Result) -> Unit,
	onSearchBarcode: (String) -> Unit,
	modifier: Modifier = Modifier,
	isOnToolbar: Boolean = false,
	onClick: () -> Unit = {}
) {
	// Set by the camera result callback and read by the LaunchedEffect below.
	var launchFoodBarcode by remember { mutableStateOf(false) }
	val foodCameraLauncher = foodCameraLauncher(
		onResult = {
			if (it.requiredScanBarcode) launchFoodBarcode = true
			else onFoodCameraResult(it)
		}
	)
	val launchFoodShot = { foodCameraLauncher.launch(false) }
	// A scanner result that asks for a food shot reopens the camera without the permission check.
	// A null barcode is dropped with no callback.
	val scanFoodBarcodeLauncher = scanFoodBarcodeLauncher(
		onResult = {
			if (it.requiredFoodShot) launchFoodShot()
			else it.barcode?.let(onSearchBarcode)
		}
	)
	// The food camera may ask for a barcode scan instead; start it once the flag is set
	LaunchedEffect(launchFoodBarcode) {
		if (launchFoodBarcode) {
			scanFoodBarcodeLauncher.launch(false)
			// Resetting the flag lets a later camera result set it to true again and trigger
			// another scan.
			launchFoodBarcode = false
		}
	}
	val launchFoodShotWithPermission = launchCameraWithPermission(launchFoodShot)
	// onClick runs right after the permission-gated launch request, not after any camera result.
	val clickAddCameraButton = {
		launchFoodShotWithPermission()
		onClick()
	}
	// Only the boxed variant applies the caller's modifier; the toolbar icon uses its own modifier
	// and a lighter tint.
	if (isOnToolbar) {
		Icon(
			painter = painterResource(id = R.drawable.ic_24_camera),
			contentDescription = null,
			modifier = Modifier.singleClickable(onClick = { clickAddCameraButton() }),
			tint = VCTheme.colors.onSurface40
		)
	} else {
		DashedOutlinedBox(
			modifier = modifier,
			onClick = { clickAddCameraButton() },
			content = {
				val verticalPadding = 12.dp
				Row(modifier = Modifier.padding(vertical = verticalPadding)) {
					Icon(
						painter = painterResource(id = R.drawable.ic_24_camera),
						contentDescription = null,
						tint = VCTheme.colors.onSurface70
					)
				}
			}
		)
	}
}

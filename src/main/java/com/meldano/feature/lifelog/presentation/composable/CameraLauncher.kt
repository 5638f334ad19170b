/*
 * Builds composable factories that each remember an activity-result launcher for one contract
 * (image crop, multi-image pick, food camera, memo camera, barcode scan, vision camera) and pass
 * its result to caller callbacks. The crop, multi-pick and barcode launchers forward the result
 * unchanged. The food and vision launchers split it by result code into success and cancel
 * callbacks. The memo launcher keeps only the returned Uri on success.
 */
package com.meldano.feature.lifelog.presentation.composable

import android.app.Activity
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import com.meldano.feature.lifelog.presentation.crop.CropImageContract
import com.meldano.feature.lifelog.presentation.screen.PghdCameraContract
import com.meldano.feature.lifelog.presentation.screen.meal.camera.FoodCameraContract
import com.meldano.feature.lifelog.presentation.screen.meal.scanbarcode.ScanFoodBarcodeContract
import com.meldano.feature.lifelog.presentation.screen.vision.VisionCameraContract

/**
 * The launcher takes a Uri as input and yields a nullable Uri, so onResult can receive null when
 * the crop contract returns no image.
 */
@Composable
fun cropImageLauncher(
    cameraEnabled: Boolean = false,
    galleryEnabled: Boolean = true,
    onResult: (Uri?) -> Unit
): ManagedActivityResultLauncher<Uri, Uri?> = rememberLauncherForActivityResult(
    contract = CropImageContract(cameraEnabled, galleryEnabled),
    onResult = { onResult(it) }
)

/**
 * GetMultipleContents is launched with a MIME type string and gives an empty list when nothing is
 * picked, so onResult must handle an empty list.
 */
@Composable
fun selectMultiImageLauncher(
    onResult: (List<@JvmSuppressWildcards Uri>) -> Unit
) = rememberLauncherForActivityResult(
    ActivityResultContracts.GetMultipleContents()
) { uris: List<Uri> -> onResult(uris) }

/**
 * multiSelect goes unchanged into FoodCameraContract, and the launcher's input is a Boolean.
 */
@Composable
fun foodCameraLauncher(
    multiSelect: Long? = null,
    onResult: (FoodCameraContract.Result) -> Unit,
    onCanceled: (() -> Unit)? = null
): ManagedActivityResultLauncher<
        Boolean,
        FoodCameraContract.Result
        > = rememberLauncherForActivityResult(
    contract = FoodCameraContract(multiSelect),
    onResult = { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            onResult(result)
        } else if (result.resultCode == Activity.RESULT_CANCELED) {
            // A result code other than OK or CANCELED reaches neither callback, and a cancel is
            // dropped when onCanceled is null.
            onCanceled?.invoke()
        }
    }
)

@Composable
fun memoCameraLauncher(onTakenPhoto: (Uri) -> Unit) =
    rememberLauncherForActivityResult(
        contract = PghdCameraContract(),
        onResult = { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only the returned intent's data Uri is used, so a success with no intent or no
                // Uri calls nothing.
                result.data?.data?.let(onTakenPhoto)
            }
        }
    )

@Composable
fun scanFoodBarcodeLauncher(
    onResult: (ScanFoodBarcodeContract.Result) -> Unit
) = rememberLauncherForActivityResult(
    contract = ScanFoodBarcodeContract(),
    onResult = { onResult(it) }
)

@Composable
fun visionCameraLauncher(
    onResult: (VisionCameraContract.Result) -> Unit,
    onCanceled: () -> Unit = {}
) = rememberLauncherForActivityResult(
    contract = VisionCameraContract(),
    onResult = { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            onResult(result)
        } else if (result.resultCode == Activity.RESULT_CANCELED) {
            // The default onCanceled is an empty lambda, so a cancel is ignored unless the caller
            // passes a handler.
            onCanceled.invoke()
        }
    }
)

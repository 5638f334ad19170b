/*
 * Turns each CameraX frame into an ML Kit image with its rotation and scans it with a scanner
 * limited to the chosen formats. The raw value of the first barcode found goes to the callback,
 * which may fire again for every later frame that shows a code.
 */
package com.meldano.common_ui.composable

import androidx.annotation.OptIn
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import timber.log.Timber

@OptIn(ExperimentalGetImage::class)
class ScannerAnalyzer(
    private val onCodeAnalyzeSuccess: (String) -> Unit,
    private val formatSet: BarcodeFormatSet
) : ImageAnalysis.Analyzer {

    private var scanner: BarcodeScanner
    /**
     * An empty list, as for ALL, keeps the builder's default formats. setBarcodeFormats needs one
     * format plus varargs, so five formats become the first one and a four-element IntArray.
     */
    val options : BarcodeScannerOptions = BarcodeScannerOptions.Builder()
        .apply {
            if (formatSet.formats.isNotEmpty()) {
                if (formatSet.formats.size == 1) {
                    setBarcodeFormats(formatSet.formats.first())
                } else {
                    val restOfFormats = formatSet.formats.drop(1).toIntArray()
                    setBarcodeFormats(formatSet.formats.first(), *restOfFormats)
                }
            }
        }
        .build()



    /**
     * This must stay below options: properties initialize in declaration order, so an earlier init
     * would read options before it is built.
     */
    init {
        scanner = BarcodeScanning.getClient(options)
    }

    override fun analyze(imageProxy: ImageProxy) {
        // Frames without an image are closed at once so that CameraX can deliver the next one.
        val mediaImage = imageProxy.image ?: run {
            imageProxy.close()
            return
        }
        val image = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)

        scanner.process(image)
            .addOnSuccessListener { barcodes ->
                barcodes.firstOrNull()?.rawValue?.let { onCodeAnalyzeSuccess(it) }
            }
            .addOnFailureListener {
                Timber.e(it)
            }
            .addOnCompleteListener {
                // The complete listener runs after either success or failure, so the frame is
                // closed exactly once.
                imageProxy.close()
            }
    }

    enum class BarcodeFormatSet(val formats: List<Int>) {
        ALL(emptyList()),
        CGM_QRCODES(listOf(Barcode.FORMAT_DATA_MATRIX)),
        FOOD_BARCODES(listOf(Barcode.FORMAT_EAN_13, Barcode.FORMAT_EAN_8, Barcode.FORMAT_ITF, Barcode.FORMAT_UPC_A, Barcode.FORMAT_UPC_E)),
    }
}

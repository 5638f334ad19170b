package com.meldano.common_ui.composable

import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import java.util.concurrent.Executors

/**
 * A ScannerAnalyzer for formatSet, kept across recompositions; by default a scanned code is only
 * logged.
 */
@Composable
fun rememberScannerAnalyzer(
    onCodeAnalyzeSuccess: (String) -> Unit = BarcodeScanLogger,
    formatSet: ScannerAnalyzer.BarcodeFormatSet = ScannerAnalyzer.BarcodeFormatSet.ALL,
): ScannerAnalyzer = remember(formatSet) { ScannerAnalyzer(onCodeAnalyzeSuccess, formatSet) }

/**
 * The back camera's preview with analyzer bound to its frames for the composition's lifecycle.
 * Frames are analysed on a single background thread that stops when this leaves composition.
 */
@Composable
fun BarcodeScannerPreview(
    analyzer: ScannerAnalyzer,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val cameraProviderFuture = remember { ProcessCameraProvider.getInstance(context) }
    val cameraExecutor = remember { Executors.newSingleThreadExecutor() }
    val previewState = remember { mutableStateOf(Preview.Builder().build()) }
    DisposableEffect(Unit) {
        onDispose { cameraExecutor.shutdown() }
    }
    val cameraProvider = produceState<ProcessCameraProvider?>(null, cameraProviderFuture) {
        cameraProviderFuture.addListener(
            { value = cameraProviderFuture.get() },
            ContextCompat.getMainExecutor(context),
        )
    }.value
    if (cameraProvider == null) return
    AndroidView(
        modifier = modifier,
        factory = BarcodeScannerPreviewFactory(
            cameraProviderFuture = cameraProviderFuture,
            executor = ContextCompat.getMainExecutor(context),
            cameraProvider = cameraProvider,
            lifecycleOwner = lifecycleOwner,
            cameraExecutor = cameraExecutor,
            analyzer = analyzer,
            previewState = previewState,
        ),
    )
}

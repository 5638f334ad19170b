/*
 * Builds the barcode scanner's camera preview view and binds the back camera to lifecycleOwner
 * once cameraProviderFuture completes. invoke creates the PreviewView and a Preview use case and
 * stores that Preview in previewState. The listener, run on executor, binds whatever Preview
 * previewState holds along with an ImageAnalysis use case that feeds frames to analyzer on
 * cameraExecutor.
 */
package com.meldano.common_ui.composable

import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner

import com.google.common.util.concurrent.ListenableFuture

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

internal class BarcodeScannerPreviewFactory(
    private val cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
    private val executor: Executor,
    private val cameraProvider: ProcessCameraProvider,
    private val lifecycleOwner: LifecycleOwner,
    private val cameraExecutor: ExecutorService,
    private val analyzer: ScannerAnalyzer,
    private val previewState: MutableState<Preview>,
) : (Context) -> PreviewView {
    override fun invoke(ctx: Context): PreviewView {
        val previewView = PreviewView(ctx)
        // Binding is deferred to this listener, so it reads previewState.value when it runs rather
        // than when it is registered.
        cameraProviderFuture.addListener(
            {
                // KEEP_ONLY_LATEST drops frames that arrive while analyzer is busy, so analysis
                // works on recent frames instead of a backlog.
                val analysisUseCase = ImageAnalysis.Builder()
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .build()
                analysisUseCase.setAnalyzer(cameraExecutor, analyzer)

                // Select back camera as a default
                val cameraSelector = CameraSelector.Builder()
                    .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                    .build()

                // Unbind use cases before rebinding
                cameraProvider.unbindAll()

                // Bind use cases to camera
                cameraProvider.bindToLifecycle(
                    lifecycleOwner,
                    cameraSelector,
                    analysisUseCase,
                    previewState.value,
                )
            },
            executor,
        )

        // Preview
        val preview = Preview.Builder()
            .build().also {
                // Attaching the surface provider is what routes camera frames into the returned
                // previewView.
                it.setSurfaceProvider(previewView.surfaceProvider)
            }
        // The listener above finds the use case to bind through this shared state.
        previewState.value = preview

        return previewView
    }
}

/*
 * Wraps CameraX preview and still capture, plus a white shutter flash, around one lifecycle owner.
 * Construction registers the object as a lifecycle observer, so onDestroy stops the orientation
 * listener and shuts down the capture executor. setupCamera binds a preview and the shared lazy
 * ImageCapture as one use-case group and starts the listener that keeps that ImageCapture's target
 * rotation current. takePicture then uses that same ImageCapture and delivers results on a
 * background thread.
 */
package com.meldano.global.domain

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.Rational
import android.view.OrientationEventListener
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.UseCaseGroup
import androidx.camera.core.ViewPort
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.guava.await
import kotlinx.coroutines.launch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import timber.log.Timber

class CameraUtil(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner
) : DefaultLifecycleObserver {
    /**
     * A single instance is shared by binding, rotation updates and capture, so rotation set by the
     * listener applies to every later picture.
     */
    private val imageCapture: ImageCapture by lazy {
        ImageCapture.Builder().build()
    }
    /**
     * One thread, so capture callbacks run one at a time off the main thread.
     */
    private val cameraExecutor: ExecutorService by lazy {
        Executors.newSingleThreadExecutor()
    }
    private var orientationEventListener: OrientationEventListener? = null

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    private fun setOrientationEventListener() {
        // Disables any earlier listener so repeated setupCamera calls leave only one enabled.
        orientationEventListener?.disable()
        orientationEventListener = object : OrientationEventListener(context) {
            @SuppressLint("UnsafeOptInUsageError")
            override fun onOrientationChanged(orientation: Int) {
                // Device angle maps to the opposite surface rotation: orientation 90 falls in 45
                // until 135 and gives ROTATION_270. Angles 315 to 359, 0 to 44 and
                // ORIENTATION_UNKNOWN (-1) all fall through to ROTATION_0.
                val rotation = when (orientation) {
                    in 45 until 135 -> {
                        Surface.ROTATION_270
                    }
                    in 135 until 225 -> {
                        Surface.ROTATION_180
                    }
                    in 225 until 315 -> {
                        Surface.ROTATION_90
                    }
                    else -> {
                        Surface.ROTATION_0
                    }
                }

                imageCapture.targetRotation = rotation
            }
        }.also { it.enable() }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        orientationEventListener?.disable()
        orientationEventListener = null
        // Already queued captures still finish, but no new tasks are accepted.
        cameraExecutor.shutdown()
    }

    @SuppressLint("RestrictedApi")
    fun setupCamera(
        previewView: PreviewView,
        isFacingBack: Boolean = true,
        aspectRatio: Rational = Rational(1, 1)
    ) {
        // Runs in the owner's scope, so a bind still waiting on the provider is cancelled if the
        // owner is destroyed first.
        lifecycleOwner.lifecycleScope.launch {
            val cameraProcessProvider = ProcessCameraProvider.getInstance(context).await()

            // The viewport crops preview and capture to the same ratio, 1:1 by default, so the
            // saved frame matches what was shown.
            val viewPort = ViewPort.Builder(
                aspectRatio,
                Surface.ROTATION_0
            ).build()

            val imageProfileCameraSelector = if (isFacingBack) {
                CameraSelector.DEFAULT_BACK_CAMERA
            } else {
                CameraSelector.DEFAULT_FRONT_CAMERA
            }
            val cPreview = Preview.Builder().build().also {
                it.setSurfaceProvider(previewView.surfaceProvider)
            }

            setOrientationEventListener()

            val useCaseGroup = UseCaseGroup.Builder()
                .addUseCase(cPreview)
                .addUseCase(imageCapture)
                .setViewPort(viewPort)
                .build()

            // Clears earlier bindings first, so calling again, for example to switch cameras,
            // replaces the old group instead of conflicting with it.
            cameraProcessProvider.unbindAll()
            cameraProcessProvider.bindToLifecycle(lifecycleOwner, imageProfileCameraSelector, useCaseGroup)
        }
    }

    fun shutterEffect(layout: ViewGroup, onAnimationEnd: () -> Unit) {
        val flash = View(context)
        flash.setBackgroundColor(flash.context.getColor(android.R.color.white))
        flash.alpha = 0f
        // Added last, so the full-size overlay draws above existing children.
        layout.addView(flash, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        // Alpha rises from 0 to 1 and back to 0 over 300 ms; the overlay is removed and the caller
        // notified only once the animation ends.
        ObjectAnimator.ofFloat(flash, "alpha", 0f, 1f, 0f).apply {
            duration = 300L
            interpolator = DecelerateInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    layout.removeView(flash)
                    onAnimationEnd()
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }.start()
    }

    fun takePicture(onImageCaptured: (ImageProxy) -> Unit, onError: (ImageCaptureException) -> Unit = {}) {
        imageCapture.takePicture(
            cameraExecutor,
            object : ImageCapture.OnImageCapturedCallback() {
                // Called on cameraExecutor; the image is not closed here, so onImageCaptured must
                // close it.
                override fun onCaptureSuccess(image: ImageProxy) {
                    super.onCaptureSuccess(image)
                    onImageCaptured(image)
                }

                override fun onError(exc: ImageCaptureException) {
                    // Logged, then forwarded; the default onError ignores it.
                    Timber.e(exc)
                    onError(exc)
                }
            }
        )
    }

    companion object {
        private const val FILE_NAME_FORMAT = "yyyy-MM-dd-HH-mm-ss-SSS"
        private const val FILE_PATH_NAME = "Pictures/PhotoVault"
        private const val PHOTO_TYPE = "image/jpeg"
    }
}

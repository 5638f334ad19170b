/*
 * Turns a gallery Uri, a list of Uris or a camera ImageProxy into a processed image saved to the
 * cache, and reports the result to the UI through flows. The public entry points decode the image
 * and find its rotation, then hand off to shared steps that rotate, crop to a square, bound the
 * size and save to the cache. A single image ends in either an ImageProcessingResult or an
 * alertDialog event, while a batch gathers its failures into one toast message. isLoading is set
 * to true at the start of each run and back to false at each exit. imageTakenDate is filled in by
 * saveImageTakenDate and cleared by any run with removeOriginalImage.
 */
package com.meldano.feature.lifelog.presentation.screen

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.net.Uri

import androidx.camera.core.ImageProxy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.meldano.common_ui.R
import com.meldano.global.domain.ImageUtil
import com.meldano.global.domain.MediaStoreUtil
import com.meldano.global.domain.cropImageRect
import com.meldano.global.domain.cropWithSquareRatio
import com.meldano.global.domain.getUri
import com.meldano.global.domain.resize
import com.meldano.global.domain.rotated
import com.meldano.global.domain.usecase.AccessResourceUseCase

import dagger.hilt.android.lifecycle.HiltViewModel

import java.io.File
import java.nio.ByteBuffer

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class CameraViewModel @Inject constructor(
    private val imageUtil: ImageUtil,
    private val mediaStoreUtil: MediaStoreUtil,
    private val resource: AccessResourceUseCase,
) : ViewModel() {

    /**
     * Not a Throwable: these objects are emitted as plain values on alertDialog and collected as
     * batch failure reasons.
     */
    sealed class ImageProcessingException {
        /**
         * Only DisqualfiedMinSize has its own message. Every other case, DisqualifedMaxSize
         * included, shares the generic message, so a batch with several such reasons still shows
         * that text once.
         */
        val reasonToastMessageResId: Int
            get() = when (this) {
                DisqualfiedMinSize -> R.string.food_shot_image_processing_error_min_size
                else -> R.string.food_shot_image_processing_error_not_processing
            }

        object UriToBitmap : ImageProcessingException()
        object ImageProxyToBitmap : ImageProcessingException()
        object SavedInCache : ImageProcessingException()
        object DisqualfiedMinSize : ImageProcessingException()
        object DisqualifedMaxSize : ImageProcessingException()
        object Unknown : ImageProcessingException()
    }

    /**
     * processImageCrop reads previewSize as preview width to height, and reads guidelineX,
     * guidelineY and guidelineSize as the top-left corner and side of a square in those same
     * preview coordinates.
     */
    data class Guideline(
        val previewSize: Pair<Int, Int>,
        val guidelineX: Float,
        val guidelineY: Float,
        val guidelineSize: Int,
    )

    /**
     * Written asynchronously by saveImageTakenDate, so it may still be null just after that call;
     * reset to null whenever a run is started with removeOriginalImage.
     */
    var imageTakenDate: Long? = null
        private set

    /**
     * Has no replay and no buffer: an emission with no collector is lost, and with collectors emit
     * suspends until each one receives it.
     */
    private val _imageProcessingResult = MutableSharedFlow<ImageProcessingResult>()
    val imageProcessingResult: SharedFlow<ImageProcessingResult> = _imageProcessingResult.asSharedFlow()

    private val _alertDialog = MutableSharedFlow<ImageProcessingException>()
    val alertDialog: SharedFlow<ImageProcessingException> = _alertDialog.asSharedFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * Lets the UI drive the same loading flag that the processing runs set.
     */
    fun handleLoadingState(isLoading: Boolean): Job = viewModelScope.launch {
        _isLoading.emit(isLoading)
    }

    data class ImageProcessingResult(val imageList: List<Uri>, val toastMessage: String? = null)

    /**
     * Runs in its own coroutine so the processing coroutine goes on without waiting for the dialog
     * collector.
     */
    private fun emitAlertDialog(exception: ImageProcessingException) {
        viewModelScope.launch {
            _alertDialog.emit(exception)
        }
    }

    fun processImage(
        imageUri: Uri,
        removeOriginalImage: Boolean,
        requiredMinSize: Boolean = true,
        requiredResizeToMinSize: Boolean = false,
        guideLine: Guideline? = null,
    ) {
        viewModelScope.launch(Dispatchers.Default) {
            _isLoading.emit(true)

            // A null decode aborts the run, and the loading flag has to be cleared here because
            // the launch returns early.
            val bitmap = imageUtil.decodeBitmap(imageUri, 1900) ?: kotlin.run {
                emitAlertDialog(ImageProcessingException.UriToBitmap)
                _isLoading.emit(false)
                return@launch
            }

            // A Uri whose orientation can't be read is rejected as Unknown rather than processed
            // without rotation, unlike in processImageList.
            val rotateDegree = imageUtil.getOrientationDegrees(imageUri)?.toFloat() ?: kotlin.run {
                emitAlertDialog(ImageProcessingException.Unknown)
                _isLoading.emit(false)
                return@launch
            }

            processImage(
                bitmap,
                rotateDegree,
                removeOriginalImage,
                requiredMinSize,
                requiredResizeToMinSize,
                guideLine,
            )
            // Needed because the private processImage returns early on its failure paths without
            // clearing the flag; on success the flag is cleared twice.
            _isLoading.emit(false)
        }
    }

    fun processImage(
        image: ImageProxy,
        removeOriginalImage: Boolean,
        requiredMinSize: Boolean = true,
        requiredResizeToMinSize: Boolean = false,
        guideLine: Guideline? = null,
    ) {
        viewModelScope.launch(Dispatchers.Default) {
            _isLoading.emit(true)

            // See imageProxyToBitmap; a null means the bytes could not be decoded.
            val bitmap = imageProxyToBitmap(image) ?: kotlin.run {
                emitAlertDialog(ImageProcessingException.ImageProxyToBitmap)
                _isLoading.emit(false)
                return@launch
            }

            // Unlike the Uri path, rotation comes from the frame metadata and has no failure case.
            val rotateDegree = image.imageInfo.rotationDegrees.toFloat()

            processImage(
                bitmap,
                rotateDegree,
                removeOriginalImage,
                requiredMinSize,
                requiredResizeToMinSize,
                guideLine,
            )
            _isLoading.emit(false)
        }
    }

    /**
     * The order matters: the guideline crop is applied to the rotated bitmap, so the guideline
     * coordinates refer to the upright image. A null from the resize step only means the image
     * fell below the minimum size.
     */
    private suspend fun processImage(
        bitmap: Bitmap,
        rotateDegree: Float? = null,
        removeOriginalImage: Boolean,
        requiredMinSize: Boolean = true,
        requiredResizeToMinSize: Boolean = false,
        guideLine: Guideline? = null,
    ) {
        if (removeOriginalImage) imageTakenDate = null

        val modifiedBitmap = withContext(Dispatchers.Default) {
            processImageResize(
                processImageCrop(bitmap.rotated(rotateDegree ?: 0f), guideLine),
                requiredMinSize,
                requiredResizeToMinSize,
            )
        } ?: kotlin.run {
            emitAlertDialog(ImageProcessingException.DisqualfiedMinSize)
            return
        }

        // Saving uses the default deleteOldTempImage = true, unlike the batch path.
        val file = withContext(Dispatchers.IO) {
            processImageCache(modifiedBitmap)
        } ?: kotlin.run {
            emitAlertDialog(ImageProcessingException.SavedInCache)
            return
        }

        _imageProcessingResult.emit(ImageProcessingResult(listOf(file.getUri())))
        _isLoading.emit(false)
    }

    /**
     * The batch counterpart of the private processImage. It reports errors through the callback
     * instead of a dialog and returns null on failure. When cropImage is false the image is only
     * rotated, so no size check applies. When it is true it is cropped square and must be at least
     * the minimum size, with no upscaling.
     */
    private suspend fun Bitmap.getProcessImageCacheUri(
        rotateDegree: Float? = null,
        removeOriginalImage: Boolean,
        cropImage: Boolean,
        addImageProcessingError: (ImageProcessingException) -> Unit,
    ): Uri? {
        if (removeOriginalImage) imageTakenDate = null

        val modifiedBitmap = withContext(Dispatchers.Default) {
            val rotatedBitmap = this@getProcessImageCacheUri.rotated(rotateDegree ?: 0f)

            if (cropImage) processImageResize(processImageCrop(rotatedBitmap, null), true, false)
            else rotatedBitmap
        } ?: kotlin.run {
            addImageProcessingError(ImageProcessingException.DisqualfiedMinSize)
            return null
        }

        val file = withContext(Dispatchers.IO) {
            processImageCache(modifiedBitmap, false)
        } ?: kotlin.run {
            addImageProcessingError(ImageProcessingException.SavedInCache)
            return null
        }

        return file.getUri()
    }

    /**
     * Processes Uris one after another in a single coroutine and emits one result for the whole
     * batch, even when that batch is empty.
     */
    fun processImageList(
        imageUriList: List<Uri>,
        removeOriginalImage: Boolean,
        cropImage: Boolean = false,
    ) {
        viewModelScope.launch(Dispatchers.Default) {
            _isLoading.emit(true)

            val imageList = mutableListOf<Uri>()
            val reasonSet = mutableSetOf<ImageProcessingException>()

            imageUriList.forEach { imageUri ->
                val bitmap = imageUtil.decodeBitmap(imageUri, 1900)
                // The orientation is still queried after a failed decode, so one bad Uri can add
                // both UriToBitmap and Unknown.
                if (bitmap == null) {
                    reasonSet.add(ImageProcessingException.UriToBitmap)
                }

                val rotateDegree = imageUtil.getOrientationDegrees(imageUri)?.toFloat()
                // A decoded bitmap with unknown orientation is still processed, at 0 degrees, but
                // Unknown is recorded, so the toast reports a problem even though the image is
                // kept.
                if (rotateDegree == null) {
                    reasonSet.add(ImageProcessingException.Unknown)
                }

                bitmap?.getProcessImageCacheUri(
                    rotateDegree = rotateDegree,
                    removeOriginalImage = removeOriginalImage,
                    cropImage = cropImage,
                    addImageProcessingError = { reasonSet.add(it) },
                )?.let { processedImageUri ->
                    imageList.add(processedImageUri)
                }
            }

            // Example: the set {UriToBitmap, SavedInCache, DisqualfiedMinSize} maps to two
            // distinct resource ids, giving the generic message, then ", ", then the min-size
            // message.
            val reasonMessage = reasonSet
                .map { it.reasonToastMessageResId }
                .distinct()
                .joinToString(", ") { resource.string(it) }

            // Always formatted with the count of images kept, but used only when there is at least
            // one reason.
            val toastMessage = resource.string(
                R.string.food_shot_multi_image_processing_toast,
                imageList.size,
                reasonMessage,
            )

            _imageProcessingResult.emit(
                ImageProcessingResult(
                    imageList = imageList.toList(),
                    toastMessage = when {
                        reasonMessage.isNotEmpty() -> toastMessage
                        else -> null
                    },
                ),
            )
            _isLoading.emit(false)
        }
    }

    /**
     * Copies every remaining byte of the first plane and decodes them. BitmapFactory returns null
     * unless that plane holds a compressed image.
     */
    private fun imageProxyToBitmap(image: ImageProxy): Bitmap? {
        val buffer: ByteBuffer = image.planes[0].buffer
        val bytes = ByteArray(buffer.remaining())
        buffer.get(bytes)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    private fun processImageCache(
        bitmap: Bitmap,
        deleteOldTempImage: Boolean = true,
    ): File? = imageUtil.saveFileToCache(bitmap, deleteOldTempImage, 1024 * 1024)

    // Maps the guideline square from preview coordinates onto the bitmap, with the scaled preview centered.
    private fun processImageCrop(
        bitmap: Bitmap,
        guideLine: Guideline?,
    ): Bitmap = if (guideLine == null) bitmap.cropWithSquareRatio()
    else {
        // r fits the preview inside the bitmap while keeping its ratio. Example: a 3000x4000
        // bitmap with a 1080x1920 preview gives r = min(2.778, 2.083) = 2.083, so the scaled
        // preview is 2250x4000.
        val afterPreviewRatio = (guideLine.previewSize.first.toFloat() to guideLine.previewSize.second.toFloat()).let { (x, y) ->
            val r = minOf(bitmap.width / x, bitmap.height / y)

            x * r to y * r
        }

        bitmap.cropImageRect(
            rect = run {
                // Adds half the unused margin to the scaled guideline offset. Continuing the
                // example with guideline (140, 560), side 800: x = 375 + 291.7 gives 666, y = 0 +
                // 1166.7 gives 1166, size 1666, so the Rect is (666, 1166, 2332, 2832).
                val x = ((bitmap.width - afterPreviewRatio.first) / 2 + guideLine.guidelineX * minOf(
                    bitmap.width / guideLine.previewSize.first.toFloat(),
                    bitmap.height / guideLine.previewSize.second.toFloat(),
                )).toInt()

                val y = ((bitmap.height - afterPreviewRatio.second) / 2 + guideLine.guidelineY * minOf(
                    bitmap.width / guideLine.previewSize.first.toFloat(),
                    bitmap.height / guideLine.previewSize.second.toFloat(),
                )).toInt()

                val size = (guideLine.guidelineSize * minOf(
                    bitmap.width / guideLine.previewSize.first.toFloat(),
                    bitmap.height / guideLine.previewSize.second.toFloat(),
                )).toInt()

                Rect(
                    x,
                    y,
                    x + size,
                    y + size,
                )
            },
        )
    }

    // Shrinks oversized images; undersized ones are upscaled or rejected (null) when a minimum size is required.
    private fun processImageResize(
        bitmap: Bitmap,
        requiredMinSize: Boolean,
        requiredResizeToMinSize: Boolean,
    ): Bitmap? {
        // The upper limit is checked first, so a 2400x500 image is resized instead of rejected
        // even though one side is under the minimum.
        val maxSize = 1900
        val minSize = 600

        val needResizeToMaxSize = bitmap.width > maxSize || bitmap.height > maxSize
        val needResizeToMinSize = bitmap.width < minSize || bitmap.height < minSize

        // Example with 500x800: returned unchanged when requiredMinSize is false, resize(600, 600)
        // when requiredResizeToMinSize is also true, otherwise null.
        return if (needResizeToMaxSize) bitmap.resize(maxSize, maxSize)
        else if (!(requiredMinSize && needResizeToMinSize)) bitmap
        else if (requiredResizeToMinSize) bitmap.resize(minSize, minSize)
        else null
    }

    /**
     * The lookup runs in the background, and a later run with removeOriginalImage sets the value
     * back to null.
     */
    fun saveImageTakenDate(uri: Uri) {
        viewModelScope.launch {
            imageTakenDate = mediaStoreUtil.getImageTakenDate(uri)
        }
    }
}

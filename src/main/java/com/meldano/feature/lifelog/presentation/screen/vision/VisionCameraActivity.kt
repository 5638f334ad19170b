/*
 * Lets the user pick a photo from the album once permission is granted, pads it into a square JPEG
 * in the cache directory, and sends it through the crop contract. The cropped image goes to
 * CameraViewModel for processing. Images captured in VisionCameraScreen go to the same view model
 * with different flags. When the view model emits a processing result, the activity returns the
 * first image URI to its caller and finishes. Error dialogs come from two places: the view model's
 * alert flow and the local squareImageFailed flag.
 */
package com.meldano.feature.lifelog.presentation.screen.vision

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageDecoder
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore

import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.ProgressDialog
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog
import com.meldano.feature.lifelog.presentation.crop.CropImageContract
import com.meldano.feature.lifelog.presentation.screen.CameraViewModel
import com.meldano.feature.lifelog.presentation.screen.registerForAlbumPermissionResult
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.TrackPageView
import com.meldano.global.domain.LocaleUtil
import com.meldano.global.domain.permission.PermissionManager

import dagger.hilt.android.AndroidEntryPoint

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

import kotlin.math.max

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class VisionCameraActivity : Hilt_VisionCameraActivity() {
    private val viewModel by viewModels<CameraViewModel>()

    /**
     * Set on the main thread when square conversion fails. The LaunchedEffect in initView turns it
     * into a dialog and resets it to false, so the next failure changes the key again and fires
     * once more.
     */
    private var squareImageFailed by mutableStateOf(false)

    private val albumPermissionChecker = registerForAlbumPermissionResult(
        { launchAlbum() },
        ::checkAlbumPermission
    )

    /**
     * A null URI means no image was chosen, and the activity stays open. The taken date is saved
     * before conversion so handleProcessedImage can attach it later. runCatching turns any decode
     * or write exception into null.
     */
    private val albumLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { imageUri ->
        if (imageUri != null) {
            viewModel.saveImageTakenDate(imageUri)
            lifecycleScope.launch(Dispatchers.IO) {
                val image = runCatching { createSquareImage(imageUri) }.getOrNull()
                // Switches back to Main because launching another contract and writing Compose
                // state happen on the UI thread.
                withContext(Dispatchers.Main) {
                    if (image != null) {
                        cropImageLauncher.launch(image)
                    } else {
                        squareImageFailed = true
                    }
                }
            }
        }
    }

    /**
     * A null crop result reopens the permission check and then the album. The user goes back to
     * picking rather than leaving the activity.
     */
    internal val cropImageLauncher = registerForActivityResult(CropImageContract()) { processedImage ->
        if (processedImage != null) {
            viewModel.processImage(processedImage, false)
        } else {
            checkAlbumPermission()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        setContent {
            VirtualCareTheme(getSystemBarColor = { it.secondarySurface }) {
                var handleDialog by remember {
                    mutableStateOf<Int?>(null)
                }
                // Each emitted result ends the activity. If imageList is empty, firstOrNull gives
                // null and the caller receives RESULT_CANCELED.
                LaunchedEffect(viewModel.imageProcessingResult) {
                    viewModel.imageProcessingResult.collectLatest {
                        handleProcessedImage(
                            it.imageList.firstOrNull()
                        )
                    }
                }
                LaunchedEffect(viewModel.alertDialog) {
                    viewModel.alertDialog.collectLatest {
                        // DisqualfiedMinSize maps to the size alert, and every other exception
                        // type maps to the generic processing-failure text.
                        handleDialog = when (it) {
                            CameraViewModel.ImageProcessingException.DisqualfiedMinSize -> R.string.food_image_size_alert
                            else -> R.string.food_image_process_fail
                        }
                    }
                }
                LaunchedEffect(squareImageFailed) {
                    if (squareImageFailed) {
                        handleDialog = R.string.food_image_process_fail
                        squareImageFailed = false
                    }
                }
                // The dialog stays shown while handleDialog holds a string id, and dismissing it
                // clears the id.
                handleDialog?.let {
                    VCAlertDialog(
                        text = stringResource(id = it),
                        confirmButtonText = stringResource(id = R.string.confirm),
                        onDismissRequest = {
                            handleDialog = null
                        }
                    )
                }
                val isLoading by viewModel.isLoading.collectAsStateWithLifecycle()
                if (isLoading) {
                    ProgressDialog()
                }

                TrackPageView(AnalyticsEventType.lens_home)
                // Closing returns RESULT_CANCELED with an intent that has no extras.
                VisionCameraScreen(
                    onCloseClicked = { setResultAndFinish(RESULT_CANCELED) },
                    onAlbumClicked = ::checkAlbumPermission,
                    processImage = {
                        viewModel.processImage(it, true, true)
                    },
                    handleLoadingState = viewModel::handleLoadingState,
                )
            }
        }
    }

    private fun checkAlbumPermission() {
        albumPermissionChecker.launch(PermissionManager.albumPermission)
    }

    private fun launchAlbum() {
        albumLauncher.launch("image/*")
    }

    /**
     * Sets the URI as the result intent's data and adds KEY_TAKEN_DATE only when the view model
     * has a taken date. The activity finishes on both the OK and the canceled path.
     */
    internal fun handleProcessedImage(uri: Uri?) {
        if (uri != null) {
            val data = Intent().apply {
                data = uri
                viewModel.imageTakenDate?.let {
                    putExtra(
                        "KEY_TAKEN_DATE",
                        it
                    )
                }
            }
            setResult(RESULT_OK, data)
        } else {
            setResult(RESULT_CANCELED)
        }
        finish()
    }

    /**
     * Each pair becomes a boolean extra. The close button passes none, so the intent is empty.
     */
    private fun setResultAndFinish(resultCode: Int, vararg extra: Pair<String, Boolean>) {
        val data = Intent().apply {
            extra.forEach { putExtra(it.first, it.second) }
        }
        setResult(resultCode, data)
        finish()
    }

    /**
     * Attaches the context returned by LocaleUtil.getAttachBaseContext rather than base itself.
     * When base is null, super is not called.
     */
    override fun attachBaseContext(base: Context?) {
        if (base != null) {
            super.attachBaseContext(
                LocaleUtil(base).getAttachBaseContext(
                    base = base
                )
            )
        }
    }

    /**
     * Decodes the image and re-encodes it as JPEG at quality 30. It then decodes that lossy copy
     * and centers it on a square canvas filled with a dark color. For example, a 4000x3000 image
     * becomes 4000x4000, drawn at left 0 and top 500. The result is written at quality 100 to a
     * fixed cache file, so each call overwrites the previous one.
     */
    internal suspend fun createSquareImage(imageUri: Uri) : Uri = withContext(Dispatchers.IO) {
        val bitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Requests a mutable bitmap allocated in software rather than a hardware bitmap.
            ImageDecoder.decodeBitmap(ImageDecoder.createSource(contentResolver, imageUri)) { decoder, _, _ ->
                decoder.isMutableRequired = true
                decoder.allocator = ImageDecoder.ALLOCATOR_SOFTWARE
            }
        } else {
            MediaStore.Images.Media.getBitmap(contentResolver, imageUri)
        }
        // 비트맵 압축
        val outputStream = ByteArrayOutputStream()
        val MIME_TYPE_JPEG = Bitmap.CompressFormat.JPEG
        // The low quality shrinks the data, and the canvas then draws the degraded copy decoded
        // from these bytes.
        bitmap.compress(MIME_TYPE_JPEG, 30, outputStream)
        val byteArray = outputStream.toByteArray()
        // 비트맵 정사각형 변환
        val decodeBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
        // The longer side becomes the square's edge, so the image is never cropped, only padded.
        val max =
            max(
                decodeBitmap.width,
                decodeBitmap.height
            ).toFloat()
        val newBitmap = Bitmap.createBitmap(max.toInt(), max.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(newBitmap)
        canvas.drawColor(Color.parseColor("#FF10192E")) // 레이아웃 배경 색상을 설정할때

        // 비트맵을 가운데로 이동하여 캔버스에 그림
        val left = (max - decodeBitmap.width) / 2
        // Half of the leftover space on each axis. One of the two offsets is always 0, and the
        // other splits the padding evenly.
        val top = (max - decodeBitmap.height) / 2
        canvas.drawBitmap(decodeBitmap, left, top, Paint())

        val file = File(cacheDir, "square_image.jpg")

        FileOutputStream(file).use { out ->
            newBitmap.compress(
                MIME_TYPE_JPEG,
                100,
                out
            )
        }

        Uri.fromFile(file)
    }
}

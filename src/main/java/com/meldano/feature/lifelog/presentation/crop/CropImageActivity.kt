/*
 * Hosts an image-cropping screen: the image whose Uri arrives as the intent data is loaded into a
 * crop view with a fixed aspect ratio, and two Compose areas add a close or back icon bar, a
 * rotate control and save buttons. Saving crops the bitmap on the IO dispatcher, scales it and
 * JPEG-compresses it into a file under the app cache, then returns that file's Uri as the result
 * data with RESULT_OK and finishes. initViews must read the intent extras before setting the
 * Compose content, because the composables read isBottomDoubleButton and isButtonEnabled.
 */
package com.meldano.feature.lifelog.presentation.crop

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.canhub.cropper.CropImageOptions
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.model.VCButtonArgs
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.common_ui.design_system.widget.VCDualButton
import com.meldano.common_ui.util.applyDp
import com.meldano.common_ui.util.noRippleClickable
import com.meldano.feature.lifelog.presentation.databinding.ActivityCropImageBinding
import com.meldano.global.domain.LocaleUtil
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import kotlin.io.writeBytes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Cancel, close and back all call finish() without setResult, so the caller gets the Activity
 * default RESULT_CANCELED.
 */
class CropImageActivity : AppCompatActivity() {
    lateinit var binding: ActivityCropImageBinding
    /**
     * Decides whether saving first clears earlier crop files; it defaults to true and initViews
     * replaces it with the KEY_IS_DELETE_OLD_CROP_IMAGE extra.
     */
    var isDeleteOldCropImage = true
    /**
     * Backed by Compose state, so changing it recomposes the save buttons; it is false until the
     * image finishes loading and again once a save starts, which blocks repeated taps while the
     * coroutine runs.
     */
    private var isButtonEnabled by mutableStateOf(false)
    /**
     * A plain field, not Compose state: true gives cancel and save buttons with a back icon, false
     * gives a single register button with a close icon. It is set once before setContent, so a
     * later change would not recompose.
     */
    private var isBottomDoubleButton = false

    override fun attachBaseContext(newBase: Context?) {
        newBase?.let {
            // Attaches the context produced by LocaleUtil instead of newBase; when newBase is
            // null, super is not called at all.
            super.attachBaseContext(LocaleUtil(it).getAttachBaseContext(it))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCropImageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initViews()
    }

    private fun initViews() {
        isBottomDoubleButton = intent.getBooleanExtra("KEY_IS_BOTTOM_DOUBLE_BUTTON", false)
        isDeleteOldCropImage = intent.getBooleanExtra("KEY_IS_DELETE_OLD_CROP_IMAGE", true)
        // With no intent data nothing is loaded, the completion listener never fires and the
        // buttons stay disabled.
        intent.data?.let {
            binding.ivCrop.setImageUriAsync(it)
        }
        binding.ivCrop.setImageCropOptions(
            CropImageOptions(
                progressBarColor = Color.parseColor("#FFFFCA00"),
                fixAspectRatio = true,
                borderLineThickness = 1f.applyDp(),
                borderLineColor = Color.WHITE,
                borderCornerOffset = (-1f).applyDp(),
                borderCornerLength = 22f.applyDp(),
                guidelinesThickness = 0f
            )
        )
        // Enables saving once the async load reports completion; the view, uri and error arguments
        // are ignored, so it also enables after a failed load.
        binding.ivCrop.setOnSetImageUriCompleteListener { _, _, _ ->
            isButtonEnabled = true
        }
        binding.iconBar.setContent {
            VirtualCareTheme {
                IconBar()
            }
        }
        binding.bottomContainer.setContent {
            VirtualCareTheme {
                CropImageBottomContainer()
            }
        }
    }

    @Composable
    fun CropImageBottomContainer() {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .noRippleClickable {
                        // Each tap rotates the image by -90 degrees, and four taps bring it back
                        // to its starting orientation.
                        binding.ivCrop.rotateImage(-90)
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(8.dp))
                Icon(
                    painter = painterResource(id = R.drawable.ic_24_rotate90),
                    contentDescription = null,
                    tint = VCTheme.colors.onSecondarySurface0
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = stringResource(id = R.string.rotate),
                    color = VCTheme.colors.onSecondarySurface0,
                    style = VCTheme.typo.subhead
                )
            }
            Column(
                modifier = Modifier
                    .background(VCTheme.colors.onPrimaryContainer)
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(24.dp))
                if (isBottomDoubleButton) {
                    VCDualButton(
                        negativeText = stringResource(id = R.string.cancel),
                        positiveText = stringResource(id = R.string.save),
                        isPositiveButtonEnabled = isButtonEnabled,
                        onNegativeClick = {
                            finish()
                        },
                        onPositiveClick = {
                            onClickFinish()
                        })
                } else {
                    VCButton(
                        args = VCButtonArgs(
                            text = stringResource(id = R.string.register_image),
                            style = ButtonStyle.Filled,
                            size = ButtonSize.Large,
                            enabled = isButtonEnabled,
                            onClick = { onClickFinish() }),
                        modifier = Modifier.fillMaxWidth()
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }

    @Composable
    fun IconBar() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(VCTheme.colors.onPrimaryContainer),
            contentAlignment = Alignment.CenterStart
        ) {
            val iconRes = if (isBottomDoubleButton) R.drawable.ic_24_back else R.drawable.ic_24_close
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier
                    .padding(16.dp)
                    .noRippleClickable {
                        finish()
                    },
                tint = VCTheme.colors.onSecondarySurface0
            )
        }
    }

    // Lowers the JPEG quality in steps of 5 until the output fits into maxSize bytes.
    private fun compress(bitmap: Bitmap, maxSize: Int): ByteArray {
        var streamLength: Int
        var quality = 100
        val bmpStream = ByteArrayOutputStream()
        // Each pass resets the stream and compresses again, so the returned bytes always come from
        // the last quality tried. Qualities run 100, 95, … 0, for at most 21 passes. For example,
        // if 100 gives 1.5 MB and 95 gives 0.9 MB against 1,048,576, the loop stops after 95. If
        // even quality 0 is larger than maxSize, that quality-0 output is returned anyway.
        do {
            bmpStream.reset()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bmpStream)
            val bmpPicByteArray = bmpStream.toByteArray()
            streamLength = bmpPicByteArray.size
            quality -= 5
        } while (streamLength > maxSize && quality >= 0)
        return bmpStream.toByteArray()
    }

    fun getUriSavedToCache(bitmap: Bitmap, isDeleteOldCropImage: Boolean): Uri? {
        return try {
            saveFileToCache(bitmap, isDeleteOldCropImage)?.let { Uri.fromFile(it) }
        } catch (e: IOException) {
            Timber.e(e)
            return null
        }
    }

    private fun onClickFinish() {
        isButtonEnabled = false
        lifecycleScope.launch {
            // Cropping, scaling, compressing and writing all run on Dispatchers.IO; the result is
            // then handled on lifecycleScope's main dispatcher, and the coroutine is cancelled if
            // the activity is destroyed first.
            val uri = withContext(Dispatchers.IO) {
                binding.ivCrop.getCroppedImage()
                    ?.let { getUriSavedToCache(it, isDeleteOldCropImage) }
            }
            // RESULT_OK is set even when uri is null because the crop or the save failed, so
            // callers must check the result data for null.
            val intent = Intent()
            intent.data = uri
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    /**
     * maxSize defaults to 1024 * 1024 = 1,048,576 bytes. Any exception inside runCatching is
     * logged and yields null, which reaches onClickFinish as a null uri.
     */
    private fun saveFileToCache(bitmap: Bitmap, isDeleteOldCropImage: Boolean, maxSize: Int = 1024 * 1024): File? {
        return kotlin.runCatching {
            val path = File(cacheDir, "Pasta")
            if (!path.exists()) path.mkdirs()

            // Removes earlier crop results from the cache folder.
            if (isDeleteOldCropImage) {
                // The filter deletes each matching file as a side effect, and the returned array
                // is discarded. Names are matched by substring, so any file whose name contains
                // the prefix is removed.
                path.list { _, name ->
                    if (name.contains(CACHE_FILE_NAME)) {
                        File(path, name).delete()
                        return@list true
                    }
                    return@list false
                }
            }

            // The millisecond timestamp gives each save a new name of the form
            // temp_crop_image<millis>.jpg.
            val file = File(path, "$CACHE_FILE_NAME${System.currentTimeMillis()}.jpg")
            file.apply {
                this.createNewFile()
                // Large images are scaled down to 1900 x 1900 before compressing.
                val changeBitmap = if (bitmap.width > 1900 || bitmap.height > 1900) {
                    // Both sides are set to 1900 whenever either one exceeds it; for example, 2400
                    // x 2400 becomes 1900 x 1900, while 1500 x 1500 is kept as it is.
                    Bitmap.createScaledBitmap(bitmap, 1900, 1900, true)
                } else {
                    bitmap
                }
                this.writeBytes(compress(changeBitmap, maxSize))
            }
        }.onFailure { Timber.e(it) }.getOrNull()
    }

    companion object {
        /**
         * The same prefix is used for new file names and for the deletion filter in
         * saveFileToCache.
         */
        const val CACHE_FILE_NAME = "temp_crop_image"
    }
}

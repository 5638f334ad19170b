package com.meldano.feature.lifelog.presentation.crop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

/**
 * Opens CropImageActivity on the given image and returns the cropped copy in the cache, or null
 * when cancelled or cropping failed. cameraEnabled gives the cancel/save button pair; galleryEnabled
 * lets the crop remove earlier crop results, so a caller that keeps several crops passes false.
 */
class CropImageContract(
    private val cameraEnabled: Boolean = false,
    private val galleryEnabled: Boolean = true,
) : ActivityResultContract<Uri, Uri?>() {

    override fun createIntent(context: Context, input: Uri): Intent =
        Intent(context, CropImageActivity::class.java)
            .setData(input)
            .putExtra("KEY_IS_BOTTOM_DOUBLE_BUTTON", cameraEnabled)
            .putExtra("KEY_IS_DELETE_OLD_CROP_IMAGE", galleryEnabled)

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? =
        intent?.data.takeIf { resultCode == Activity.RESULT_OK }
}

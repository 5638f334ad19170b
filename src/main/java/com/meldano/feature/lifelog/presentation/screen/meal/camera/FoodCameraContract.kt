/*
 * Launches FoodCameraActivity for a result and turns what it returns into a typed Result.
 * createIntent passes the Boolean input under KEY_SEARCHABLE_FOOD. parseResult reads the image
 * URIs, taken date and two request flags from the returned intent, then adds the recordAt value
 * given at construction.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.camera

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.activity.result.contract.ActivityResultContract

class FoodCameraContract(private val recordAt: Long?) : ActivityResultContract<Boolean, FoodCameraContract.Result>() {

    override fun createIntent(context: Context, input: Boolean): Intent {
        return Intent(context, FoodCameraActivity::class.java).apply {
            putExtra(KEY_SEARCHABLE_FOOD, input)
        }
    }

    /**
     * A null intent yields null URIs, a null taken date and false flags; a taken date of 0 counts
     * as absent, so a real timestamp of exactly 0 also becomes null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Result {
        return Result(
            resultCode = resultCode,
            imageUriList = intent?.getStringArrayListExtra(KEY_IMAGE_URI_LIST)
                ?.map { Uri.parse(it) }?.toList(),
            takenDate = intent?.getLongExtra(KEY_TAKEN_DATE, 0L)?.takeIf { it != 0L },
            recordDate = recordAt,
            requiredSearchFood = intent?.getBooleanExtra(KEY_REQUIRED_SEARCH_FOOD, false) ?: false,
            requiredScanBarcode = intent?.getBooleanExtra(KEY_REQUIRED_SCAN_BARCODE, false) ?: false,
        )
    }

    data class Result(
        val resultCode: Int,
        val imageUriList: List<Uri>?,
        val takenDate: Long?,
        val recordDate: Long?,
        val requiredSearchFood: Boolean,
        val requiredScanBarcode: Boolean,
    )

    /**
     * The returned intent must carry its extras under these exact names for parseResult to find
     * them.
     */
    companion object {
        const val KEY_IMAGE_URI_LIST = "KEY_IMAGE_URI_LIST"
        const val KEY_TAKEN_DATE = "KEY_TAKEN_DATE"
        const val KEY_REQUIRED_SCAN_BARCODE = "KEY_REQUIRED_SCAN_BARCODE"
        const val KEY_REQUIRED_SEARCH_FOOD = "KEY_REQUIRED_SEARCH_FOOD"
        const val KEY_SEARCHABLE_FOOD = "KEY_SEARCHABLE_FOOD"
    }
}

/*
 * Turns launching the barcode-scan activity into a typed call: the Boolean input becomes the
 * switcher extra, and the returned intent's extras become a Result. The shared key constants tie
 * the activity and this contract together.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.scanbarcode

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class ScanFoodBarcodeContract : ActivityResultContract<Boolean, ScanFoodBarcodeContract.Result>() {

    companion object {
        const val KEY_SWITCHABLE_FOOD_SHOT = "KEY_SWITCHABLE_FOOD_SHOT"
        const val KEY_BARCODE_VALUE = "KEY_BARCODE_VALUE"
        const val KEY_REQUIRED_FOOD_SHOT = "KEY_REQUIRED_FOOD_SHOT"
    }

    data class Result(
        val barcode: String?,
        val requiredFoodShot: Boolean,
    )

    override fun createIntent(context: Context, input: Boolean): Intent {
        return Intent(context, ScanFoodBarcodeActivity::class.java)
            .putExtra(KEY_SWITCHABLE_FOOD_SHOT, input)
    }

    /**
     * resultCode is ignored; closing without a result gives a null intent, which parses to
     * Result(null, false).
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Result {
        return Result(
            barcode = intent?.getStringExtra(KEY_BARCODE_VALUE),
            requiredFoodShot = intent?.getBooleanExtra(KEY_REQUIRED_FOOD_SHOT, false) ?: false,
        )
    }

}

/*
 * Launches VisionCameraActivity through the Activity Result API and packs its reply into Result:
 * the result code, the image Uri from the returned intent's data and a date from the
 * KEY_TAKEN_DATE extra.
 */
package com.meldano.feature.lifelog.presentation.screen.vision

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

class VisionCameraContract : ActivityResultContract<Any, VisionCameraContract.Result>() {
    companion object {
        const val KEY_TAKEN_DATE = "KEY_TAKEN_DATE"
    }

    override fun createIntent(context: Context, input: Any): Intent {
        return Intent(context, VisionCameraActivity::class.java)
    }

    /**
     * A null intent yields a null Uri and a null date, and a missing or zero date extra also
     * becomes null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Result {
        return Result(
            resultCode = resultCode,
            imageUri = intent?.data,
            selectedImageDate = intent?.getLongExtra(KEY_TAKEN_DATE, 0L)?.takeIf { it != 0L },
        )
    }

    data class Result(val resultCode: Int, val imageUri: Uri?, val selectedImageDate: Long?)
}

/*
 * Opens PghdCameraActivity whatever the input and hands back the raw result code and intent
 * unparsed, so interpreting the result is left to the caller.
 */
package com.meldano.feature.lifelog.presentation.screen

import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract

class PghdCameraContract : ActivityResultContract<Any, ActivityResult>() {
    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult =
        ActivityResult(resultCode, intent)

    override fun createIntent(context: Context, input: Any): Intent =
        Intent(context, PghdCameraActivity::class.java)
}

/*
 * Turns a file chooser's activity result into a sealed outcome: a picked file with its URI, or
 * Empty in every other case.
 */
package com.meldano.feature.web.presentation.model

import android.app.Activity
import android.content.Intent
import android.net.Uri

internal sealed interface FileChooserResult {
    data object Empty : FileChooserResult
    data class File(val resultCode: Int, val data: Intent, val uri: Uri) : FileChooserResult

    companion object {
        fun parse(resultCode: Int, data: Intent?): FileChooserResult = when {
            data == null -> Empty
            // A pick that is cancelled or has no data URI falls through to Empty.
            data.data != null && resultCode == Activity.RESULT_OK -> File(resultCode, data, data.data!!)
            else -> Empty
        }
    }
}
